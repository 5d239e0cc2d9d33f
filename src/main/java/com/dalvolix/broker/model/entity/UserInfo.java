/*
 * Holds a user's profile and makes it Parcelable. Most fields are strings, but user type,
 * certification state and the two trailing flag fields are ints. writeToParcel writes every field
 * in declaration order. The protected Parcel constructor, reached through CREATOR, reads them back
 * in the same order with the matching read method. Only getF_Email adds logic, returning a
 * placeholder when the address is missing.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    private String f_UserID;        //用户ID
    private String f_UserName;        //用户名称
    /**
     * Held as a string even though the codes are numeric, so comparisons must use string values
     * such as "1" rather than ints.
     */
    private String f_Sex;        //性别(1:男  2:女  0:未设置)
    private String f_CompanyName;        //用户所在公司
    private int f_UserType;        //1实名 2经纪人  3研究员 4合伙人
    private String f_JobId;        //工号
    private String f_JobTypeName;        //工种名称
    private String f_HeadIcon;        //用户头像
    /**
     * The default int value 0 is not one of the listed states. A freshly constructed UserInfo
     * therefore sits outside the documented range until this field is set.
     */
    private int f_CertificateState;        //认证状态 1：待初审2:初审中 3：待审核 4：审核中  5：审核通过  6：审核未通过 -1:未认证
    private String f_Number;        //手机号码
    private String f_Email;        //邮箱
    private String f_ProvinceId;        //省ID
    private String f_Province;        //省
    private String f_CityId;        //城市ID
    private String f_City;        //城市
    private String f_Address;        //公司地址
    private String f_IMId;        //IM的account
    /**
     * Defaults to 0. The class stores whatever int the setter or the parcel supplies and does no
     * range check; the same holds for f_IsFriends.
     */
    private int f_IsAttention;
    private int f_IsFriends;

    public String getF_UserID() {
        return f_UserID;
    }

    public void setF_UserID(String f_UserID) {
        this.f_UserID = f_UserID;
    }

    public String getF_UserName() {
        return f_UserName;
    }

    public void setF_UserName(String f_UserName) {
        this.f_UserName = f_UserName;
    }

    public String getF_Sex() {
        return f_Sex;
    }

    public void setF_Sex(String f_Sex) {
        this.f_Sex = f_Sex;
    }

    public String getF_CompanyName() {
        return f_CompanyName;
    }

    public void setF_CompanyName(String f_CompanyName) {
        this.f_CompanyName = f_CompanyName;
    }

    public int getF_UserType() {
        return f_UserType;
    }

    public void setF_UserType(int f_UserType) {
        this.f_UserType = f_UserType;
    }

    public String getF_JobId() {
        return f_JobId;
    }

    public void setF_JobId(String f_JobId) {
        this.f_JobId = f_JobId;
    }

    public String getF_JobTypeName() {
        return f_JobTypeName;
    }

    public void setF_JobTypeName(String f_JobTypeName) {
        this.f_JobTypeName = f_JobTypeName;
    }

    public String getF_HeadIcon() {
        return f_HeadIcon;
    }

    public void setF_HeadIcon(String f_HeadIcon) {
        this.f_HeadIcon = f_HeadIcon;
    }

    public int getF_CertificateState() {
        return f_CertificateState;
    }

    public void setF_CertificateState(int f_CertificateState) {
        this.f_CertificateState = f_CertificateState;
    }

    public String getF_Number() {
        return f_Number;
    }

    public void setF_Number(String f_Number) {
        this.f_Number = f_Number;
    }

    public String getF_Email() {
        // Both null and empty return the placeholder "暂无", so callers never get null here. They
        // also cannot tell a missing email from one whose text equals the placeholder.
        if (f_Email == null || f_Email.isEmpty()){
            return "暂无";
        }
        return f_Email;
    }

    public void setF_Email(String f_Email) {
        this.f_Email = f_Email;
    }

    public String getF_ProvinceId() {
        return f_ProvinceId;
    }

    public void setF_ProvinceId(String f_ProvinceId) {
        this.f_ProvinceId = f_ProvinceId;
    }

    public String getF_Province() {
        return f_Province;
    }

    public void setF_Province(String f_Province) {
        this.f_Province = f_Province;
    }

    public String getF_CityId() {
        return f_CityId;
    }

    public void setF_CityId(String f_CityId) {
        this.f_CityId = f_CityId;
    }

    public String getF_City() {
        return f_City;
    }

    public void setF_City(String f_City) {
        this.f_City = f_City;
    }

    public String getF_Address() {
        return f_Address;
    }

    public void setF_Address(String f_Address) {
        this.f_Address = f_Address;
    }

    public String getF_IMId() {
        return f_IMId;
    }

    public void setF_IMId(String f_IMId) {
        this.f_IMId = f_IMId;
    }

    public int getF_IsAttention() {
        return f_IsAttention;
    }

    public void setF_IsAttention(int f_IsAttention) {
        this.f_IsAttention = f_IsAttention;
    }

    public int getF_IsFriends() {
        return f_IsFriends;
    }

    public void setF_IsFriends(int f_IsFriends) {
        this.f_IsFriends = f_IsFriends;
    }

    /**
     * Leaves every string null and every int 0 until the setters run.
     */
    public UserInfo() {
    }

    @Override
    public int describeContents() {
        // Returning 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order and type of each write must match the Parcel constructor. Four fields are
        // written with writeInt and the rest with writeString.
        dest.writeString(this.f_UserID);
        dest.writeString(this.f_UserName);
        dest.writeString(this.f_Sex);
        dest.writeString(this.f_CompanyName);
        dest.writeInt(this.f_UserType);
        dest.writeString(this.f_JobId);
        dest.writeString(this.f_JobTypeName);
        dest.writeString(this.f_HeadIcon);
        dest.writeInt(this.f_CertificateState);
        dest.writeString(this.f_Number);
        // Writes the raw field rather than calling getF_Email, so a null or empty email survives
        // the round trip instead of turning into the placeholder.
        dest.writeString(this.f_Email);
        dest.writeString(this.f_ProvinceId);
        dest.writeString(this.f_Province);
        dest.writeString(this.f_CityId);
        dest.writeString(this.f_City);
        dest.writeString(this.f_Address);
        dest.writeString(this.f_IMId);
        dest.writeInt(this.f_IsAttention);
        dest.writeInt(this.f_IsFriends);
    }

    protected UserInfo(Parcel in) {
        // Reads mirror the writes in the same order, using readInt exactly where writeInt was
        // used. Any mismatch misreads every later field.
        this.f_UserID = in.readString();
        this.f_UserName = in.readString();
        this.f_Sex = in.readString();
        this.f_CompanyName = in.readString();
        this.f_UserType = in.readInt();
        this.f_JobId = in.readString();
        this.f_JobTypeName = in.readString();
        this.f_HeadIcon = in.readString();
        this.f_CertificateState = in.readInt();
        this.f_Number = in.readString();
        this.f_Email = in.readString();
        this.f_ProvinceId = in.readString();
        this.f_Province = in.readString();
        this.f_CityId = in.readString();
        this.f_City = in.readString();
        this.f_Address = in.readString();
        this.f_IMId = in.readString();
        this.f_IsAttention = in.readInt();
        this.f_IsFriends = in.readInt();
    }

    /**
     * Must keep this exact public static final name so Android can rebuild a UserInfo from a
     * parcel.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
