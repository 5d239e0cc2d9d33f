package com.melvovel.webservice.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.melvovel.webservice.entity.ErrBundle;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter that reads the reply envelope first: a code other than ErrBundle.SUCCESS is
 * thrown as an ErrBundle before the data is parsed, so a failure reply's data may take any shape.
 * Request bodies are written as JSON.
 */
public class CustomizeGsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    /** ObjEntity<Void> carries no data: whatever stands there is skipped (Gson can't make a Void). */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
        @Override
        public void write(JsonWriter out, Void value) throws IOException {
            out.nullValue();
        }

        @Override
        public Void read(JsonReader in) throws IOException {
            in.skipValue();
            return null;
        }
    }).create();

    public static CustomizeGsonConverterFactory create() {
        return new CustomizeGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            try {
                JsonObject reply = new JsonParser().parse(body.string()).getAsJsonObject();
                String code = text(reply.get("code"));
                if (!ErrBundle.SUCCESS.equals(code)) {
                    throw new ErrBundle(code, text(reply.get("msg")));
                }
                return gson.getAdapter(TypeToken.get(type)).fromJsonTree(reply);
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return value -> RequestBody.create(JSON, gson.toJson(value, type));
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
