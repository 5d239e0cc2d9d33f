/*
 * Holds one user's profile values: eleven fields, all strings except gender, each with a getter
 * and setter and no validation. The strings start null and gender starts at 0 until set.
 */
package com.dalvolix.broker.model.entity;

public class PersonalUserInfo {
    private String headIcon;
    private String realName;
    private String enCode;
    /**
     * An int code. The class assigns no meaning to particular values and accepts any int,
     * including negatives.
     */
    private int gender;
    /**
     * Stored as given; no address format check is made.
     */
    private String email;
    private String telephone;
    private String oicq;
    private String weChat;
    /**
     * Free text with no length limit imposed here.
     */
    private String signature;
    private String postName;
    /**
     * Separate from telephone above. The two fields are independent, so setting one leaves the
     * other as it was.
     */
    private String tel;

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEnCode() {
        return enCode;
    }

    public void setEnCode(String enCode) {
        this.enCode = enCode;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
