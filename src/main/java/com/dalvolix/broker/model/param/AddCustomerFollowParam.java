/*
 * Mutable holder for one customer follow-up: the customer, the time, the type, the text contents
 * and a list of picture strings, all stored as given without checks.
 */
package com.dalvolix.broker.model.param;

import java.util.List;

public class AddCustomerFollowParam {
    private String customerId;
    private String followTime;
    private String followType;
    private String contents;
    /**
     * The setter keeps the caller's list object itself and the getter returns that same object, so
     * later changes to the list show through this field; it stays null, not empty, until set.
     */
    private List<String> pictureList;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getFollowTime() {
        return followTime;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }

    public String getFollowType() {
        return followType;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }
}
