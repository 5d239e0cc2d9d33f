// The chat's estate share card: icon, title, description and link.
package com.netease.nim.uikit.business.session.chat;

import com.alibaba.fastjson.JSONObject;
import com.dalvolix.broker.chat.CustomAttachment;

/**
 * Carries the four card fields under type 111: packData writes them to the data object and
 * parseData reads them back under the same keys, so a packed card parses to the same values.
 */
public class EstateAttachment extends CustomAttachment {
    private String imageIcon;
    private String title;
    private String description;
    private String url;

    public EstateAttachment(int type) {
        super(type);
    }

    @Override
    public JSONObject packData() {
        // These keys must match those in parseData, or the field arrives null on the other side.
        JSONObject data = new JSONObject();
        data.put("imageIcon", imageIcon);
        data.put("title", title);
        data.put("description", description);
        data.put("url", url);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // getString yields null for an absent key, so a partial card leaves those fields null;
        // data itself must not be null.
        imageIcon = data.getString("imageIcon");
        title = data.getString("title");
        description = data.getString("description");
        url = data.getString("url");
    }

    public String getImageIcon() {
        return imageIcon;
    }

    public void setImageIcon(String imageIcon) {
        this.imageIcon = imageIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
