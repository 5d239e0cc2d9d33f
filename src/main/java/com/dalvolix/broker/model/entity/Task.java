/*
 * Describes one task: an id, its content, a user name, creation and end times, a state int and an
 * isRead int. It implements Parcelable. writeToParcel writes the seven fields via
 * Parcel.writeValue, and the protected constructor, reached through CREATOR, reads them back in
 * the same order.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Task implements Parcelable {
    private String taskId;
    private String taskContent;
    private String userName;
    /**
     * createtime and endtime are stored as text. Nothing here parses them or checks that one comes
     * before the other.
     */
    private String createtime;
    private String endtime;
    private int state;
    private int isRead;

    public Task() {
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * state and isRead come back as Integer objects and are unboxed into the int fields. They were
     * written from primitives, so a parcel produced by writeToParcel never holds null for them.
     * The read sequence must match the write sequence exactly.
     */
    protected Task(Parcel in) {
        taskId = (String) in.readValue(Task.class.getClassLoader());
        taskContent = (String) in.readValue(Task.class.getClassLoader());
        userName = (String) in.readValue(Task.class.getClassLoader());
        createtime = (String) in.readValue(Task.class.getClassLoader());
        endtime = (String) in.readValue(Task.class.getClassLoader());
        state = (Integer) in.readValue(Task.class.getClassLoader());
        isRead = (Integer) in.readValue(Task.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(taskId);
        dest.writeValue(taskContent);
        dest.writeValue(userName);
        dest.writeValue(createtime);
        dest.writeValue(endtime);
        dest.writeValue(state);
        dest.writeValue(isRead);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel in) {
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };
}
