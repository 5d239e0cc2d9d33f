/*
 * Holds one approval entry as thirteen plain fields with getters and setters, and carries it
 * between Android components through a Parcel. writeToParcel writes the fields in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. The two sequences must stay aligned whenever a field is added, removed or moved.
 * Strings may travel as null, while the three int fields are boxed to Integer on the way out and
 * unboxed on the way in.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Approval implements Parcelable {
    private String examineId;
    private String title;
    private String typeName;
    private String userName;
    private String createDate;
    private String startTime;
    private String endTime;
    private String content;
    private String content2;
    /**
     * state, isRead and urgentNum are primitives, so a freshly built Approval reports 0 for each
     * until a setter runs.
     */
    private int state;
    private String stateName;
    private int isRead;
    private int urgentNum;

    /**
     * The public no-argument constructor leaves every String null and every int 0, and it is
     * independent of the Parcel constructor below.
     */
    public Approval() {
    }

    public String getExamineId() {
        return examineId;
    }

    public void setExamineId(String examineId) {
        this.examineId = examineId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getUrgentNum() {
        return urgentNum;
    }

    public void setUrgentNum(int urgentNum) {
        this.urgentNum = urgentNum;
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them.
     * readValue returns Object, so each result is cast to its field type. If one read is moved out
     * of step, later fields receive the wrong values or a ClassCastException is thrown.
     */
    protected Approval(Parcel in) {
        examineId = (String) in.readValue(Approval.class.getClassLoader());
        title = (String) in.readValue(Approval.class.getClassLoader());
        typeName = (String) in.readValue(Approval.class.getClassLoader());
        userName = (String) in.readValue(Approval.class.getClassLoader());
        createDate = (String) in.readValue(Approval.class.getClassLoader());
        startTime = (String) in.readValue(Approval.class.getClassLoader());
        endTime = (String) in.readValue(Approval.class.getClassLoader());
        content = (String) in.readValue(Approval.class.getClassLoader());
        content2 = (String) in.readValue(Approval.class.getClassLoader());
        // The Integer result is unboxed into an int. This holds because writeToParcel writes state
        // from a primitive, so the stored value is an Integer rather than null.
        state = (Integer) in.readValue(Approval.class.getClassLoader());
        stateName = (String) in.readValue(Approval.class.getClassLoader());
        isRead = (Integer) in.readValue(Approval.class.getClassLoader());
        urgentNum = (Integer) in.readValue(Approval.class.getClassLoader());
    }

    /**
     * Writes the thirteen fields with writeValue, which tags each value with its type so null
     * Strings survive the round trip. The ints are autoboxed to Integer here, matching the Integer
     * casts on the read side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(examineId);
        dest.writeValue(title);
        dest.writeValue(typeName);
        dest.writeValue(userName);
        dest.writeValue(createDate);
        dest.writeValue(startTime);
        dest.writeValue(endTime);
        dest.writeValue(content);
        dest.writeValue(content2);
        dest.writeValue(state);
        dest.writeValue(stateName);
        dest.writeValue(isRead);
        dest.writeValue(urgentNum);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR. createFromParcel rebuilds an Approval
     * through the protected constructor, and newArray allocates a typed array whose slots start
     * null.
     */
    public static final Creator<Approval> CREATOR = new Creator<Approval>() {
        @Override
        public Approval createFromParcel(Parcel in) {
            return new Approval(in);
        }

        @Override
        public Approval[] newArray(int size) {
            return new Approval[size];
        }
    };
}
