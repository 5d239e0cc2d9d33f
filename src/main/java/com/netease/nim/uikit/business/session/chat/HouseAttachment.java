// The chat's house card: cover, title, description, price and link. Nothing in the
// app sends one yet, so it has no type code of its own.
package com.netease.nim.uikit.business.session.chat;

import com.alibaba.fastjson.JSONObject;
import com.dalvolix.broker.chat.CustomAttachment;

public class HouseAttachment extends CustomAttachment {
    private String cover;
    private String title;
    private String desc;
    private String price;
    private String link;

    public HouseAttachment(int type) {
        super(type);
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("cover", cover);
        data.put("title", title);
        data.put("desc", desc);
        data.put("price", price);
        data.put("link", link);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        cover = data.getString("cover");
        title = data.getString("title");
        desc = data.getString("desc");
        price = data.getString("price");
        link = data.getString("link");
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public String getLink() {
        return link;
    }
}
