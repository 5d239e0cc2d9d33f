/*
 * Holds a user's profile: identifiers, name and icon, several contact fields, address, post name,
 * signature and a list of picture strings. It is a plain bean with no Parcelable support and no
 * checks. Each getter returns whatever its setter stored, or null if it was never set.
 */
package com.dalvolix.broker.model.entity;

import java.util.List;

public class UserInfoResult {
    private String userId;
    private String imId;
    private String realName;
    private String headIcon;
    /**
     * gender is a String, not an enum or an int, so it holds whatever text is supplied.
     */
    private String gender;
    private String mobile;
    private String email;
    private String oicq;
    private String weChat;
    private String address;
    private String postName;
    private String signature;
    /**
     * pictureList is kept by reference. The setter stores the caller's list and the getter hands
     * back the same object, so edits made through either are shared. It is null until set.
     */
    private List<String> pictureList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOicq() {
        return oicq;
    }

    public void setOicq(String oicq) {
        this.oicq = oicq;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }
}
