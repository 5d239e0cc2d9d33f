/*
 * Wraps an SDK RecentContact with display state for a chat list. That state covers whether a badge
 * shows, whether the contact is stuck to the top, its top position and stick time, and the contact
 * id. All values are supplied at once through the constructor and can be changed later through
 * setters. The class adds no logic of its own and is not Parcelable.
 */
package com.dalvolix.broker.model.entity;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RecentChatContact {
    private boolean isShowBadge;
    private boolean isStickTop;
    private int stickTopIndex;
    private String contactId;
    private long stickTime;
    /**
     * Assigned by reference in the constructor, so changes made elsewhere to the same
     * RecentContact object show through this wrapper.
     */
    private RecentContact recentContact;

    /**
     * The arguments follow field order. The two adjacent booleans have the same type, so swapping
     * them still compiles and silently flips the badge and stick-top flags.
     */
    public RecentChatContact(boolean isShowBadge,
                             boolean isStickTop,
                             int stickTopIndex,
                             String contactId,
                             long stickTime,
                             RecentContact recentContact) {
        this.isShowBadge = isShowBadge;
        this.isStickTop = isStickTop;
        this.stickTopIndex = stickTopIndex;
        this.contactId = contactId;
        this.stickTime = stickTime;
        this.recentContact = recentContact;
    }

    public boolean isShowBadge() {
        return isShowBadge;
    }

    public void setShowBadge(boolean showBadge) {
        isShowBadge = showBadge;
    }

    public boolean isStickTop() {
        return isStickTop;
    }

    public void setStickTop(boolean stickTop) {
        isStickTop = stickTop;
    }

    public int getStickTopIndex() {
        return stickTopIndex;
    }

    public void setStickTopIndex(int stickTopIndex) {
        this.stickTopIndex = stickTopIndex;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public long getStickTime() {
        return stickTime;
    }

    public void setStickTime(long stickTime) {
        this.stickTime = stickTime;
    }

    public RecentContact getRecentContact() {
        return recentContact;
    }

    public void setRecentContact(RecentContact recentContact) {
        this.recentContact = recentContact;
    }
}
