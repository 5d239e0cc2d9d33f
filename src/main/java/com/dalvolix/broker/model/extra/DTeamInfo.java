/*
 * Mutable record of a chat group: its id, name and member count, plus flags for ignored messages,
 * stick-top and official status. The constructor sets every field, and each field can be changed
 * through its setter. writeToParcel emits the two strings, then the count, then the three flags as
 * bytes, and the protected Parcel constructor reads them back in that same sequence.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 云信群组信息
 */

public class DTeamInfo implements Parcelable {

    /**
     * 群id标识
     */
    private String teamId;
    /**
     * 群名称
     */
    private String teamName;
    /**
     * 群人数
     */
    private int teamMemberCount;
    /**
     * 是否屏蔽消息提醒
     */
    private boolean isIgnoreMsg;
    /**
     * 是否置顶
     */
    private boolean isStickTop;
    /**
     * 是否为系统消息
     */
    private boolean isOfficial;

    /**
     * There is no shorter constructor, so callers pass false for any flag that does not apply.
     */
    public DTeamInfo(String teamId, String teamName, int teamMemberCount,
                     boolean isIgnoreMsg, boolean isStickTop, boolean isOfficial) {
        this.teamId = teamId;
        this.teamName = teamName;
        // The member count is stored exactly as given, with no check for negative values.
        this.teamMemberCount = teamMemberCount;
        this.isIgnoreMsg = isIgnoreMsg;
        this.isStickTop = isStickTop;
        this.isOfficial = isOfficial;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getTeamMemberCount() {
        return teamMemberCount;
    }

    public void setTeamMemberCount(int teamMemberCount) {
        this.teamMemberCount = teamMemberCount;
    }

    public boolean isIgnoreMsg() {
        return isIgnoreMsg;
    }

    public void setIgnoreMsg(boolean ignoreMsg) {
        isIgnoreMsg = ignoreMsg;
    }

    public boolean isStickTop() {
        return isStickTop;
    }

    public void setStickTop(boolean stickTop) {
        isStickTop = stickTop;
    }

    public boolean isOfficial() {
        return isOfficial;
    }

    public void setOfficial(boolean official) {
        isOfficial = official;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.teamId);
        dest.writeString(this.teamName);
        dest.writeInt(this.teamMemberCount);
        // Each flag is written as one byte (1 true, 0 false), in the order ignore, stick top,
        // official.
        dest.writeByte(this.isIgnoreMsg ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isStickTop ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOfficial ? (byte) 1 : (byte) 0);
    }

    protected DTeamInfo(Parcel in) {
        this.teamId = in.readString();
        this.teamName = in.readString();
        this.teamMemberCount = in.readInt();
        // Each non-zero byte becomes true. The three bytes must be read in the order they were
        // written, or the flags swap meanings.
        this.isIgnoreMsg = in.readByte() != 0;
        this.isStickTop = in.readByte() != 0;
        this.isOfficial = in.readByte() != 0;
    }

    public static final Creator<DTeamInfo> CREATOR = new Creator<DTeamInfo>() {
        @Override
        public DTeamInfo createFromParcel(Parcel source) {
            return new DTeamInfo(source);
        }

        @Override
        public DTeamInfo[] newArray(int size) {
            return new DTeamInfo[size];
        }
    };
}
