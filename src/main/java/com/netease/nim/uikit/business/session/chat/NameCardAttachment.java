// The chat's name card: a colleague's avatar, company, id and name.
package com.netease.nim.uikit.business.session.chat;

import com.alibaba.fastjson.JSONObject;
import com.dalvolix.broker.chat.CustomAttachment;

/**
 * Carries a colleague's card under type 7: packData and parseData use the same four keys, so what
 * one writes the other reads back unchanged.
 */
public class NameCardAttachment extends CustomAttachment {
    private String avatar;
    private String company;
    private String userId;
    private String userName;

    public NameCardAttachment(int type) {
        super(type);
    }

    @Override
    public JSONObject packData() {
        // A key renamed here but not in parseData leaves the receiver's field null, because
        // parseData looks it up under the old name.
        JSONObject data = new JSONObject();
        data.put("avatar", avatar);
        data.put("company", company);
        data.put("userId", userId);
        data.put("userName", userName);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // Keys missing from data come back as null from getString; data itself must be non-null.
        avatar = data.getString("avatar");
        company = data.getString("company");
        userId = data.getString("userId");
        userName = data.getString("userName");
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
