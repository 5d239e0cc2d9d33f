/*
 * Holds one post of a contact circle feed and carries it through an Android Parcel. A post has its
 * author, a message with a picture or a shared article, its likes and replies, and a display type.
 * writeToParcel writes all twenty fields with writeValue in declaration order, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in exactly that order. The two list
 * fields go through the same writeValue and readValue path as the scalar fields, so their elements
 * must be types a Parcel can write.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class ContactCircle implements Parcelable {
    private String momentsId;
    private String userId;
    private String userName;
    private String headIcon;
    /**
     * type, isLikes, isOneself, likesNum, replyNum and viewAllContentType are plain ints. The
     * class gives their values no meaning and leaves them at 0 until set.
     */
    private int type;
    private String msg;
    private String picture;
    private String createDateStr;
    private String articleId;
    private String articleTitle;
    private String articleContent;
    /**
     * ariticlePicture and its neighbours describe a shared article. They are independent of msg
     * and picture, and nothing here requires either group to be empty.
     */
    private String ariticlePicture;
    private String articleUrl;
    private int isLikes;
    private int isOneself;
    /**
     * likesNum and likesList are set separately, and nothing here keeps the count equal to the
     * list's size, so a caller that changes one must update the other.
     */
    private int likesNum;
    private List<String> likesList;
    private int replyNum;
    /**
     * The elements are Review objects, and Parcel.writeValue must be able to write each one, or
     * writeToParcel throws a RuntimeException.
     */
    private List<Review> replyList;
    private int viewAllContentType;

    public ContactCircle() {
    }

    public String getMomentsId() {
        return momentsId;
    }

    public void setMomentsId(String momentsId) {
        this.momentsId = momentsId;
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

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public String getAriticlePicture() {
        return ariticlePicture;
    }

    public void setAriticlePicture(String ariticlePicture) {
        this.ariticlePicture = ariticlePicture;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public int getIsLikes() {
        return isLikes;
    }

    public void setIsLikes(int isLikes) {
        this.isLikes = isLikes;
    }

    public int getIsOneself() {
        return isOneself;
    }

    public void setIsOneself(int isOneself) {
        this.isOneself = isOneself;
    }

    public int getLikesNum() {
        return likesNum;
    }

    public void setLikesNum(int likesNum) {
        this.likesNum = likesNum;
    }

    public List<String> getLikesList() {
        return likesList;
    }

    public void setLikesList(List<String> likesList) {
        this.likesList = likesList;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public List<Review> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<Review> replyList) {
        this.replyList = replyList;
    }

    public int getViewAllContentType() {
        return viewAllContentType;
    }

    public void setViewAllContentType(int viewAllContentType) {
        this.viewAllContentType = viewAllContentType;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. If a field were added to one
     * method but not the other, every later read would shift by one, and the first mismatched cast
     * would fail with a ClassCastException. For example, an extra String written before type would
     * be read as type and fail the Integer cast.
     */
    protected ContactCircle(Parcel in) {
        momentsId = (String) in.readValue(ContactCircle.class.getClassLoader());
        userId = (String) in.readValue(ContactCircle.class.getClassLoader());
        userName = (String) in.readValue(ContactCircle.class.getClassLoader());
        headIcon = (String) in.readValue(ContactCircle.class.getClassLoader());
        // writeValue boxed the int to an Integer, so the cast and unboxing restore it.
        type = (Integer) in.readValue(ContactCircle.class.getClassLoader());
        msg = (String) in.readValue(ContactCircle.class.getClassLoader());
        picture = (String) in.readValue(ContactCircle.class.getClassLoader());
        createDateStr = (String) in.readValue(ContactCircle.class.getClassLoader());
        articleId = (String) in.readValue(ContactCircle.class.getClassLoader());
        articleTitle = (String) in.readValue(ContactCircle.class.getClassLoader());
        articleContent = (String) in.readValue(ContactCircle.class.getClassLoader());
        ariticlePicture = (String) in.readValue(ContactCircle.class.getClassLoader());
        articleUrl = (String) in.readValue(ContactCircle.class.getClassLoader());
        isLikes = (Integer) in.readValue(ContactCircle.class.getClassLoader());
        isOneself = (Integer) in.readValue(ContactCircle.class.getClassLoader());
        likesNum = (Integer) in.readValue(ContactCircle.class.getClassLoader());
        // readValue rebuilds the list as an ArrayList and uses this class's loader to find element
        // classes such as Review. The raw List cast is unchecked, so element types are not
        // verified here.
        likesList = (List) in.readValue(ContactCircle.class.getClassLoader());
        replyNum = (Integer) in.readValue(ContactCircle.class.getClassLoader());
        replyList = (List) in.readValue(ContactCircle.class.getClassLoader());
        viewAllContentType = (Integer) in.readValue(ContactCircle.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(momentsId);
        dest.writeValue(userId);
        dest.writeValue(userName);
        dest.writeValue(headIcon);
        dest.writeValue(type);
        dest.writeValue(msg);
        dest.writeValue(picture);
        dest.writeValue(createDateStr);
        dest.writeValue(articleId);
        dest.writeValue(articleTitle);
        dest.writeValue(articleContent);
        dest.writeValue(ariticlePicture);
        dest.writeValue(articleUrl);
        dest.writeValue(isLikes);
        dest.writeValue(isOneself);
        dest.writeValue(likesNum);
        // A null list is written as a null value and read back as null, not as an empty list.
        dest.writeValue(likesList);
        dest.writeValue(replyNum);
        dest.writeValue(replyList);
        dest.writeValue(viewAllContentType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when it rebuilds ContactCircle instances or arrays of them
     * from a Parcel.
     */
    public static final Creator<ContactCircle> CREATOR = new Creator<ContactCircle>() {
        @Override
        public ContactCircle createFromParcel(Parcel in) {
            return new ContactCircle(in);
        }

        @Override
        public ContactCircle[] newArray(int size) {
            return new ContactCircle[size];
        }
    };
}
