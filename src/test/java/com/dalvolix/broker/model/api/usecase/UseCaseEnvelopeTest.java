/*
 * Runs the app's use cases and the image-browse presenter against the test server to check how
 * reply envelopes become callbacks. The view field is a dynamic proxy that records, per method
 * name, the first argument of the latest call, so tests poll the calls map instead of implementing
 * the view interface. callback() puts whatever either callback method receives into a one-slot
 * array, so a test can wait on a success entity and an ErrBundle alike. One test covers a logged
 * upload, the presenter's uploader text and a failing lookup. The other sets an unknown token and
 * expects the presenter to ask for the token-lost screen.
 */
package com.dalvolix.broker.model.api.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.MyApplication;
import com.dalvolix.broker.common.contract.IImgBrowseContract;
import com.dalvolix.broker.common.presenter.ImgBrowsePresenter;
import com.dalvolix.broker.estate.bean.LoginBean;
import com.dalvolix.broker.main.view.TokenLostActivity;
import com.dalvolix.broker.model.param.PathParam;
import com.melvovel.webservice.entity.ErrBundle;
import com.melvovel.webservice.usecase.NetRequestCallback;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The reply envelope through the app's use cases against stubs/server: data on code "200", the
 * server's msg on another code, and on "401" TokenLost reaching BasePresenter, which opens the
 * application's login class.
 */
public class UseCaseEnvelopeTest extends JobTest {

    /** The screen's view: records each call by method name. */
    private final Map<String, Object> calls = new HashMap<>();
    private final IImgBrowseContract.IImgBrowseView view = (IImgBrowseContract.IImgBrowseView) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{IImgBrowseContract.IImgBrowseView.class},
            (proxy, method, args) -> {
                // A call with no arguments still adds its name as a key with a null value, so
                // containsKey detects it. A repeated call overwrites the earlier argument.
                calls.put(method.getName(), args == null ? null : args[0]);
                return null;
            });

    @Test
    public void successReplyGivesDataAndFailureReplyGivesServerMessage() throws Exception {
        signIn("13800000001");
        AddPicLogUseCase add = new AddPicLogUseCase();
        add.setParam(new PathParam("/pics/a.jpg"));
        Object[] added = new Object[1];
        add.execute(callback(added));
        await(() -> added[0] != null);
        // The assertion message prints the actual result, which shows the ErrBundle when the
        // request failed instead.
        assertTrue(String.valueOf(added[0]), added[0] instanceof com.melvovel.webservice.entity.ObjEntity);

        // The path matches the one just logged, so the presenter finds a record and passes
        // setPicInfo a text that starts with the uploader label followed by the signed-in user's
        // name.
        new ImgBrowsePresenter(view).initPicInfo("/pics/a.jpg");
        await(() -> calls.containsKey("setPicInfo"));
        assertTrue(((String) calls.get("setPicInfo")).startsWith("上传者：张伟"));

        GetPicLogUseCase get = new GetPicLogUseCase();
        // No log exists for this path. The failure callback therefore receives the server's code
        // 400 and its message unchanged.
        get.setParam(new PathParam("/pics/none.jpg"));
        Object[] got = new Object[1];
        get.execute(callback(got));
        await(() -> got[0] != null);
        assertEquals("400", ((ErrBundle) got[0]).getCode());
        assertEquals("没有该图片的记录", ((ErrBundle) got[0]).getMsg());
    }

    @Test
    public void lostTokenOpensTheLoginClass() {
        // LoginInfo is an inner class, so it needs an enclosing LoginBean instance. No sign-in
        // happens here, so the server does not know the token.
        LoginBean.LoginInfo info = new LoginBean().new LoginInfo();
        info.setToken("unknown");
        MyApplication.Companion.setLoginInfo(info);
        new ImgBrowsePresenter(view).initPicInfo("/pics/a.jpg");
        await(() -> calls.containsKey("toActivity"));
        // toActivity receives the class object itself, which the proxy stores as its first
        // argument.
        assertEquals(TokenLostActivity.class, calls.get("toActivity"));
    }

    /**
     * Success and failure land in the same slot, so callers tell them apart by type. The slot
     * stays null until a reply arrives, which is what await polls.
     */
    private static <T> NetRequestCallback<T> callback(Object[] result) {
        return new NetRequestCallback<T>() {
            @Override
            public void onRequestSuccess(T entity) {
                result[0] = entity;
            }

            @Override
            public void onRequestFail(ErrBundle errBundle) {
                result[0] = errBundle;
            }
        };
    }
}
