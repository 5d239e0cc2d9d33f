package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class ApprovalDetailResult implements Parcelable {
    private ExamineInfoBean examineInfo;
    private List<ApprovalListBean> approvalList;
    private List<ReadUser> readList;
    private List<ReadUser> unReadList;
    private Info1Bean info1;
    private Info2Bean info2;
    private Info3Bean info3;
    private Info4Bean info4;
    private Info5Bean info5;
    private Info6Bean info6;
    private Info7Bean info7;
    private Info8Bean info8;
    private Info9Bean info9;
    private Info10Bean info10;
    private Info11Bean info11;
    private Info12Bean info12;
    private Info13Bean info13;
    private Info14Bean info14;
    private Info15Bean info15;
    private Info16Bean info16;
    private Info17Bean info17;
    private Info18Bean info18;
    private Info19Bean info19;
    private Info20Bean info20;

    public ApprovalDetailResult() {
    }

    public ExamineInfoBean getExamineInfo() {
        return examineInfo;
    }

    public void setExamineInfo(ExamineInfoBean examineInfo) {
        this.examineInfo = examineInfo;
    }

    public List<ApprovalListBean> getApprovalList() {
        return approvalList;
    }

    public void setApprovalList(List<ApprovalListBean> approvalList) {
        this.approvalList = approvalList;
    }

    public List<ReadUser> getReadList() {
        return readList;
    }

    public void setReadList(List<ReadUser> readList) {
        this.readList = readList;
    }

    public List<ReadUser> getUnReadList() {
        return unReadList;
    }

    public void setUnReadList(List<ReadUser> unReadList) {
        this.unReadList = unReadList;
    }

    public Info1Bean getInfo1() {
        return info1;
    }

    public void setInfo1(Info1Bean info1) {
        this.info1 = info1;
    }

    public Info2Bean getInfo2() {
        return info2;
    }

    public void setInfo2(Info2Bean info2) {
        this.info2 = info2;
    }

    public Info3Bean getInfo3() {
        return info3;
    }

    public void setInfo3(Info3Bean info3) {
        this.info3 = info3;
    }

    public Info4Bean getInfo4() {
        return info4;
    }

    public void setInfo4(Info4Bean info4) {
        this.info4 = info4;
    }

    public Info5Bean getInfo5() {
        return info5;
    }

    public void setInfo5(Info5Bean info5) {
        this.info5 = info5;
    }

    public Info6Bean getInfo6() {
        return info6;
    }

    public void setInfo6(Info6Bean info6) {
        this.info6 = info6;
    }

    public Info7Bean getInfo7() {
        return info7;
    }

    public void setInfo7(Info7Bean info7) {
        this.info7 = info7;
    }

    public Info8Bean getInfo8() {
        return info8;
    }

    public void setInfo8(Info8Bean info8) {
        this.info8 = info8;
    }

    public Info9Bean getInfo9() {
        return info9;
    }

    public void setInfo9(Info9Bean info9) {
        this.info9 = info9;
    }

    public Info10Bean getInfo10() {
        return info10;
    }

    public void setInfo10(Info10Bean info10) {
        this.info10 = info10;
    }

    public Info11Bean getInfo11() {
        return info11;
    }

    public void setInfo11(Info11Bean info11) {
        this.info11 = info11;
    }

    public Info12Bean getInfo12() {
        return info12;
    }

    public void setInfo12(Info12Bean info12) {
        this.info12 = info12;
    }

    public Info13Bean getInfo13() {
        return info13;
    }

    public void setInfo13(Info13Bean info13) {
        this.info13 = info13;
    }

    public Info14Bean getInfo14() {
        return info14;
    }

    public void setInfo14(Info14Bean info14) {
        this.info14 = info14;
    }

    public Info15Bean getInfo15() {
        return info15;
    }

    public void setInfo15(Info15Bean info15) {
        this.info15 = info15;
    }

    public Info16Bean getInfo16() {
        return info16;
    }

    public void setInfo16(Info16Bean info16) {
        this.info16 = info16;
    }

    public Info17Bean getInfo17() {
        return info17;
    }

    public void setInfo17(Info17Bean info17) {
        this.info17 = info17;
    }

    public Info18Bean getInfo18() {
        return info18;
    }

    public void setInfo18(Info18Bean info18) {
        this.info18 = info18;
    }

    public Info19Bean getInfo19() {
        return info19;
    }

    public void setInfo19(Info19Bean info19) {
        this.info19 = info19;
    }

    public Info20Bean getInfo20() {
        return info20;
    }

    public void setInfo20(Info20Bean info20) {
        this.info20 = info20;
    }

    protected ApprovalDetailResult(Parcel in) {
        examineInfo = (ExamineInfoBean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        approvalList = (List) in.readValue(ApprovalDetailResult.class.getClassLoader());
        readList = (List) in.readValue(ApprovalDetailResult.class.getClassLoader());
        unReadList = (List) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info1 = (Info1Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info2 = (Info2Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info3 = (Info3Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info4 = (Info4Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info5 = (Info5Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info6 = (Info6Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info7 = (Info7Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info8 = (Info8Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info9 = (Info9Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info10 = (Info10Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info11 = (Info11Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info12 = (Info12Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info13 = (Info13Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info14 = (Info14Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info15 = (Info15Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info16 = (Info16Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info17 = (Info17Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info18 = (Info18Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info19 = (Info19Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
        info20 = (Info20Bean) in.readValue(ApprovalDetailResult.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(examineInfo);
        dest.writeValue(approvalList);
        dest.writeValue(readList);
        dest.writeValue(unReadList);
        dest.writeValue(info1);
        dest.writeValue(info2);
        dest.writeValue(info3);
        dest.writeValue(info4);
        dest.writeValue(info5);
        dest.writeValue(info6);
        dest.writeValue(info7);
        dest.writeValue(info8);
        dest.writeValue(info9);
        dest.writeValue(info10);
        dest.writeValue(info11);
        dest.writeValue(info12);
        dest.writeValue(info13);
        dest.writeValue(info14);
        dest.writeValue(info15);
        dest.writeValue(info16);
        dest.writeValue(info17);
        dest.writeValue(info18);
        dest.writeValue(info19);
        dest.writeValue(info20);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ApprovalDetailResult> CREATOR = new Creator<ApprovalDetailResult>() {
        @Override
        public ApprovalDetailResult createFromParcel(Parcel in) {
            return new ApprovalDetailResult(in);
        }

        @Override
        public ApprovalDetailResult[] newArray(int size) {
            return new ApprovalDetailResult[size];
        }
    };

    public static class ExamineInfoBean implements Parcelable {
        private String examineId;
        private int examineType;
        private String examineTypeName;
        private int state;
        private String userName;
        private String headIcon;
        private String picture;
        private int urgentNum;
        private int isOneself;
        private int isApproval;

        public ExamineInfoBean() {
        }

        public String getExamineId() {
            return examineId;
        }

        public void setExamineId(String examineId) {
            this.examineId = examineId;
        }

        public int getExamineType() {
            return examineType;
        }

        public void setExamineType(int examineType) {
            this.examineType = examineType;
        }

        public String getExamineTypeName() {
            return examineTypeName;
        }

        public void setExamineTypeName(String examineTypeName) {
            this.examineTypeName = examineTypeName;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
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

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getUrgentNum() {
            return urgentNum;
        }

        public void setUrgentNum(int urgentNum) {
            this.urgentNum = urgentNum;
        }

        public int getIsOneself() {
            return isOneself;
        }

        public void setIsOneself(int isOneself) {
            this.isOneself = isOneself;
        }

        public int getIsApproval() {
            return isApproval;
        }

        public void setIsApproval(int isApproval) {
            this.isApproval = isApproval;
        }

        protected ExamineInfoBean(Parcel in) {
            examineId = (String) in.readValue(ExamineInfoBean.class.getClassLoader());
            examineType = (Integer) in.readValue(ExamineInfoBean.class.getClassLoader());
            examineTypeName = (String) in.readValue(ExamineInfoBean.class.getClassLoader());
            state = (Integer) in.readValue(ExamineInfoBean.class.getClassLoader());
            userName = (String) in.readValue(ExamineInfoBean.class.getClassLoader());
            headIcon = (String) in.readValue(ExamineInfoBean.class.getClassLoader());
            picture = (String) in.readValue(ExamineInfoBean.class.getClassLoader());
            urgentNum = (Integer) in.readValue(ExamineInfoBean.class.getClassLoader());
            isOneself = (Integer) in.readValue(ExamineInfoBean.class.getClassLoader());
            isApproval = (Integer) in.readValue(ExamineInfoBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(examineId);
            dest.writeValue(examineType);
            dest.writeValue(examineTypeName);
            dest.writeValue(state);
            dest.writeValue(userName);
            dest.writeValue(headIcon);
            dest.writeValue(picture);
            dest.writeValue(urgentNum);
            dest.writeValue(isOneself);
            dest.writeValue(isApproval);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ExamineInfoBean> CREATOR = new Creator<ExamineInfoBean>() {
            @Override
            public ExamineInfoBean createFromParcel(Parcel in) {
                return new ExamineInfoBean(in);
            }

            @Override
            public ExamineInfoBean[] newArray(int size) {
                return new ExamineInfoBean[size];
            }
        };
    }

    public static class ApprovalListBean implements Parcelable {
        private String userId;
        private String userName;
        private String headIcon;
        private int state;
        private String stateName;
        private String reason;
        private String createDate;

        public ApprovalListBean() {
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

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        protected ApprovalListBean(Parcel in) {
            userId = (String) in.readValue(ApprovalListBean.class.getClassLoader());
            userName = (String) in.readValue(ApprovalListBean.class.getClassLoader());
            headIcon = (String) in.readValue(ApprovalListBean.class.getClassLoader());
            state = (Integer) in.readValue(ApprovalListBean.class.getClassLoader());
            stateName = (String) in.readValue(ApprovalListBean.class.getClassLoader());
            reason = (String) in.readValue(ApprovalListBean.class.getClassLoader());
            createDate = (String) in.readValue(ApprovalListBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(userId);
            dest.writeValue(userName);
            dest.writeValue(headIcon);
            dest.writeValue(state);
            dest.writeValue(stateName);
            dest.writeValue(reason);
            dest.writeValue(createDate);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ApprovalListBean> CREATOR = new Creator<ApprovalListBean>() {
            @Override
            public ApprovalListBean createFromParcel(Parcel in) {
                return new ApprovalListBean(in);
            }

            @Override
            public ApprovalListBean[] newArray(int size) {
                return new ApprovalListBean[size];
            }
        };
    }

    public static class ReadUser implements Parcelable {
        private String userId;
        private String userName;
        private String headIcon;

        public ReadUser() {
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

        protected ReadUser(Parcel in) {
            userId = (String) in.readValue(ReadUser.class.getClassLoader());
            userName = (String) in.readValue(ReadUser.class.getClassLoader());
            headIcon = (String) in.readValue(ReadUser.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(userId);
            dest.writeValue(userName);
            dest.writeValue(headIcon);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ReadUser> CREATOR = new Creator<ReadUser>() {
            @Override
            public ReadUser createFromParcel(Parcel in) {
                return new ReadUser(in);
            }

            @Override
            public ReadUser[] newArray(int size) {
                return new ReadUser[size];
            }
        };
    }

    public static class Info1Bean implements Parcelable {
        private String type;
        private String duration;
        private String content;
        private String startTime;
        private int startTimeType;
        private String endTime;
        private int endTimeType;
        private String typeName;

        public Info1Bean() {
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getStartTimeType() {
            return startTimeType;
        }

        public void setStartTimeType(int startTimeType) {
            this.startTimeType = startTimeType;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getEndTimeType() {
            return endTimeType;
        }

        public void setEndTimeType(int endTimeType) {
            this.endTimeType = endTimeType;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        protected Info1Bean(Parcel in) {
            type = (String) in.readValue(Info1Bean.class.getClassLoader());
            duration = (String) in.readValue(Info1Bean.class.getClassLoader());
            content = (String) in.readValue(Info1Bean.class.getClassLoader());
            startTime = (String) in.readValue(Info1Bean.class.getClassLoader());
            startTimeType = (Integer) in.readValue(Info1Bean.class.getClassLoader());
            endTime = (String) in.readValue(Info1Bean.class.getClassLoader());
            endTimeType = (Integer) in.readValue(Info1Bean.class.getClassLoader());
            typeName = (String) in.readValue(Info1Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(type);
            dest.writeValue(duration);
            dest.writeValue(content);
            dest.writeValue(startTime);
            dest.writeValue(startTimeType);
            dest.writeValue(endTime);
            dest.writeValue(endTimeType);
            dest.writeValue(typeName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info1Bean> CREATOR = new Creator<Info1Bean>() {
            @Override
            public Info1Bean createFromParcel(Parcel in) {
                return new Info1Bean(in);
            }

            @Override
            public Info1Bean[] newArray(int size) {
                return new Info1Bean[size];
            }
        };
    }

    public static class Info2Bean implements Parcelable {
        private String place;
        private String duration;
        private String content;
        private String startTime;
        private int startTimeType;
        private String endTime;
        private int endTimeType;

        public Info2Bean() {
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getStartTimeType() {
            return startTimeType;
        }

        public void setStartTimeType(int startTimeType) {
            this.startTimeType = startTimeType;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getEndTimeType() {
            return endTimeType;
        }

        public void setEndTimeType(int endTimeType) {
            this.endTimeType = endTimeType;
        }

        protected Info2Bean(Parcel in) {
            place = (String) in.readValue(Info2Bean.class.getClassLoader());
            duration = (String) in.readValue(Info2Bean.class.getClassLoader());
            content = (String) in.readValue(Info2Bean.class.getClassLoader());
            startTime = (String) in.readValue(Info2Bean.class.getClassLoader());
            startTimeType = (Integer) in.readValue(Info2Bean.class.getClassLoader());
            endTime = (String) in.readValue(Info2Bean.class.getClassLoader());
            endTimeType = (Integer) in.readValue(Info2Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(place);
            dest.writeValue(duration);
            dest.writeValue(content);
            dest.writeValue(startTime);
            dest.writeValue(startTimeType);
            dest.writeValue(endTime);
            dest.writeValue(endTimeType);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info2Bean> CREATOR = new Creator<Info2Bean>() {
            @Override
            public Info2Bean createFromParcel(Parcel in) {
                return new Info2Bean(in);
            }

            @Override
            public Info2Bean[] newArray(int size) {
                return new Info2Bean[size];
            }
        };
    }

    public static class Info3Bean implements Parcelable {
        private String duration;
        private String content;
        private String startTime;
        private int startTimeType;
        private String endTime;
        private int endTimeType;

        public Info3Bean() {
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getStartTimeType() {
            return startTimeType;
        }

        public void setStartTimeType(int startTimeType) {
            this.startTimeType = startTimeType;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getEndTimeType() {
            return endTimeType;
        }

        public void setEndTimeType(int endTimeType) {
            this.endTimeType = endTimeType;
        }

        protected Info3Bean(Parcel in) {
            duration = (String) in.readValue(Info3Bean.class.getClassLoader());
            content = (String) in.readValue(Info3Bean.class.getClassLoader());
            startTime = (String) in.readValue(Info3Bean.class.getClassLoader());
            startTimeType = (Integer) in.readValue(Info3Bean.class.getClassLoader());
            endTime = (String) in.readValue(Info3Bean.class.getClassLoader());
            endTimeType = (Integer) in.readValue(Info3Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(duration);
            dest.writeValue(content);
            dest.writeValue(startTime);
            dest.writeValue(startTimeType);
            dest.writeValue(endTime);
            dest.writeValue(endTimeType);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info3Bean> CREATOR = new Creator<Info3Bean>() {
            @Override
            public Info3Bean createFromParcel(Parcel in) {
                return new Info3Bean(in);
            }

            @Override
            public Info3Bean[] newArray(int size) {
                return new Info3Bean[size];
            }
        };
    }

    public static class Info4Bean implements Parcelable {
        private String duration;
        private String content;
        private String startTime;
        private int startTimeType;
        private String endTime;
        private int endTimeType;

        public Info4Bean() {
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getStartTimeType() {
            return startTimeType;
        }

        public void setStartTimeType(int startTimeType) {
            this.startTimeType = startTimeType;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getEndTimeType() {
            return endTimeType;
        }

        public void setEndTimeType(int endTimeType) {
            this.endTimeType = endTimeType;
        }

        protected Info4Bean(Parcel in) {
            duration = (String) in.readValue(Info4Bean.class.getClassLoader());
            content = (String) in.readValue(Info4Bean.class.getClassLoader());
            startTime = (String) in.readValue(Info4Bean.class.getClassLoader());
            startTimeType = (Integer) in.readValue(Info4Bean.class.getClassLoader());
            endTime = (String) in.readValue(Info4Bean.class.getClassLoader());
            endTimeType = (Integer) in.readValue(Info4Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(duration);
            dest.writeValue(content);
            dest.writeValue(startTime);
            dest.writeValue(startTimeType);
            dest.writeValue(endTime);
            dest.writeValue(endTimeType);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info4Bean> CREATOR = new Creator<Info4Bean>() {
            @Override
            public Info4Bean createFromParcel(Parcel in) {
                return new Info4Bean(in);
            }

            @Override
            public Info4Bean[] newArray(int size) {
                return new Info4Bean[size];
            }
        };
    }

    public static class Info5Bean implements Parcelable {
        private String type;
        private String money;
        private String startTime;
        private String content;
        private String typeName;

        public Info5Bean() {
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        protected Info5Bean(Parcel in) {
            type = (String) in.readValue(Info5Bean.class.getClassLoader());
            money = (String) in.readValue(Info5Bean.class.getClassLoader());
            startTime = (String) in.readValue(Info5Bean.class.getClassLoader());
            content = (String) in.readValue(Info5Bean.class.getClassLoader());
            typeName = (String) in.readValue(Info5Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(type);
            dest.writeValue(money);
            dest.writeValue(startTime);
            dest.writeValue(content);
            dest.writeValue(typeName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info5Bean> CREATOR = new Creator<Info5Bean>() {
            @Override
            public Info5Bean createFromParcel(Parcel in) {
                return new Info5Bean(in);
            }

            @Override
            public Info5Bean[] newArray(int size) {
                return new Info5Bean[size];
            }
        };
    }

    public static class Info6Bean implements Parcelable {
        private String filePurposes;
        private String name;
        private int sum;
        private String content;

        public Info6Bean() {
        }

        public String getFilePurposes() {
            return filePurposes;
        }

        public void setFilePurposes(String filePurposes) {
            this.filePurposes = filePurposes;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        protected Info6Bean(Parcel in) {
            filePurposes = (String) in.readValue(Info6Bean.class.getClassLoader());
            name = (String) in.readValue(Info6Bean.class.getClassLoader());
            sum = (Integer) in.readValue(Info6Bean.class.getClassLoader());
            content = (String) in.readValue(Info6Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(filePurposes);
            dest.writeValue(name);
            dest.writeValue(sum);
            dest.writeValue(content);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info6Bean> CREATOR = new Creator<Info6Bean>() {
            @Override
            public Info6Bean createFromParcel(Parcel in) {
                return new Info6Bean(in);
            }

            @Override
            public Info6Bean[] newArray(int size) {
                return new Info6Bean[size];
            }
        };
    }

    public static class Info7Bean implements Parcelable {
        private String type;
        private String startTime;
        private String name;
        private int sum;
        private String money;
        private String content;
        private String typeName;

        public Info7Bean() {
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        protected Info7Bean(Parcel in) {
            type = (String) in.readValue(Info7Bean.class.getClassLoader());
            startTime = (String) in.readValue(Info7Bean.class.getClassLoader());
            name = (String) in.readValue(Info7Bean.class.getClassLoader());
            sum = (Integer) in.readValue(Info7Bean.class.getClassLoader());
            money = (String) in.readValue(Info7Bean.class.getClassLoader());
            content = (String) in.readValue(Info7Bean.class.getClassLoader());
            typeName = (String) in.readValue(Info7Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(type);
            dest.writeValue(startTime);
            dest.writeValue(name);
            dest.writeValue(sum);
            dest.writeValue(money);
            dest.writeValue(content);
            dest.writeValue(typeName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info7Bean> CREATOR = new Creator<Info7Bean>() {
            @Override
            public Info7Bean createFromParcel(Parcel in) {
                return new Info7Bean(in);
            }

            @Override
            public Info7Bean[] newArray(int size) {
                return new Info7Bean[size];
            }
        };
    }

    public static class Info8Bean implements Parcelable {
        private String type;
        private String startTime;
        private String money;
        private String content;
        private String typeName;

        public Info8Bean() {
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        protected Info8Bean(Parcel in) {
            type = (String) in.readValue(Info8Bean.class.getClassLoader());
            startTime = (String) in.readValue(Info8Bean.class.getClassLoader());
            money = (String) in.readValue(Info8Bean.class.getClassLoader());
            content = (String) in.readValue(Info8Bean.class.getClassLoader());
            typeName = (String) in.readValue(Info8Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(type);
            dest.writeValue(startTime);
            dest.writeValue(money);
            dest.writeValue(content);
            dest.writeValue(typeName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info8Bean> CREATOR = new Creator<Info8Bean>() {
            @Override
            public Info8Bean createFromParcel(Parcel in) {
                return new Info8Bean(in);
            }

            @Override
            public Info8Bean[] newArray(int size) {
                return new Info8Bean[size];
            }
        };
    }

    public static class Info9Bean implements Parcelable {
        private String money;
        private String startTime;
        private String payer;
        private String content;

        public Info9Bean() {
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getPayer() {
            return payer;
        }

        public void setPayer(String payer) {
            this.payer = payer;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        protected Info9Bean(Parcel in) {
            money = (String) in.readValue(Info9Bean.class.getClassLoader());
            startTime = (String) in.readValue(Info9Bean.class.getClassLoader());
            payer = (String) in.readValue(Info9Bean.class.getClassLoader());
            content = (String) in.readValue(Info9Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(money);
            dest.writeValue(startTime);
            dest.writeValue(payer);
            dest.writeValue(content);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info9Bean> CREATOR = new Creator<Info9Bean>() {
            @Override
            public Info9Bean createFromParcel(Parcel in) {
                return new Info9Bean(in);
            }

            @Override
            public Info9Bean[] newArray(int size) {
                return new Info9Bean[size];
            }
        };
    }

    public static class Info10Bean implements Parcelable {
        private String type;
        private String startTime;
        private String name;
        private int sum;
        private String content;
        private String typeName;

        public Info10Bean() {
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        protected Info10Bean(Parcel in) {
            type = (String) in.readValue(Info10Bean.class.getClassLoader());
            startTime = (String) in.readValue(Info10Bean.class.getClassLoader());
            name = (String) in.readValue(Info10Bean.class.getClassLoader());
            sum = (Integer) in.readValue(Info10Bean.class.getClassLoader());
            content = (String) in.readValue(Info10Bean.class.getClassLoader());
            typeName = (String) in.readValue(Info10Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(type);
            dest.writeValue(startTime);
            dest.writeValue(name);
            dest.writeValue(sum);
            dest.writeValue(content);
            dest.writeValue(typeName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info10Bean> CREATOR = new Creator<Info10Bean>() {
            @Override
            public Info10Bean createFromParcel(Parcel in) {
                return new Info10Bean(in);
            }

            @Override
            public Info10Bean[] newArray(int size) {
                return new Info10Bean[size];
            }
        };
    }

    public static class Info11Bean implements Parcelable {
        private String place;
        private String startTime;
        private String endTime;
        private String content;

        public Info11Bean() {
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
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

        protected Info11Bean(Parcel in) {
            place = (String) in.readValue(Info11Bean.class.getClassLoader());
            startTime = (String) in.readValue(Info11Bean.class.getClassLoader());
            endTime = (String) in.readValue(Info11Bean.class.getClassLoader());
            content = (String) in.readValue(Info11Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(place);
            dest.writeValue(startTime);
            dest.writeValue(endTime);
            dest.writeValue(content);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info11Bean> CREATOR = new Creator<Info11Bean>() {
            @Override
            public Info11Bean createFromParcel(Parcel in) {
                return new Info11Bean(in);
            }

            @Override
            public Info11Bean[] newArray(int size) {
                return new Info11Bean[size];
            }
        };
    }

    public static class Info12Bean implements Parcelable {
        private String type;
        private String startTime;
        private String endTime;
        private String content;
        private String typeName;
        private String applyUserName;

        public Info12Bean() {
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getApplyUserName() {
            return applyUserName;
        }

        public void setApplyUserName(String applyUserName) {
            this.applyUserName = applyUserName;
        }

        protected Info12Bean(Parcel in) {
            type = (String) in.readValue(Info12Bean.class.getClassLoader());
            startTime = (String) in.readValue(Info12Bean.class.getClassLoader());
            endTime = (String) in.readValue(Info12Bean.class.getClassLoader());
            content = (String) in.readValue(Info12Bean.class.getClassLoader());
            typeName = (String) in.readValue(Info12Bean.class.getClassLoader());
            applyUserName = (String) in.readValue(Info12Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(type);
            dest.writeValue(startTime);
            dest.writeValue(endTime);
            dest.writeValue(content);
            dest.writeValue(typeName);
            dest.writeValue(applyUserName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info12Bean> CREATOR = new Creator<Info12Bean>() {
            @Override
            public Info12Bean createFromParcel(Parcel in) {
                return new Info12Bean(in);
            }

            @Override
            public Info12Bean[] newArray(int size) {
                return new Info12Bean[size];
            }
        };
    }

    public static class Info13Bean implements Parcelable {
        private String type;
        private String applyUserName;
        private String startTime;
        private String name;
        private String text1;
        private String text2;
        private String text3;
        private String text4;
        private String text5;
        private String text6;
        private String text7;
        private String text8;
        private String text9;
        private String text10;
        private String text11;
        private String text12;
        private String text13;
        private String text14;
        private String text15;
        private String text16;
        private String text17;
        private String text18;
        private String text19;
        private String text20;
        private String typeName;
        private String departmentName;

        public Info13Bean() {
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getApplyUserName() {
            return applyUserName;
        }

        public void setApplyUserName(String applyUserName) {
            this.applyUserName = applyUserName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getText1() {
            return text1;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public String getText2() {
            return text2;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public String getText3() {
            return text3;
        }

        public void setText3(String text3) {
            this.text3 = text3;
        }

        public String getText4() {
            return text4;
        }

        public void setText4(String text4) {
            this.text4 = text4;
        }

        public String getText5() {
            return text5;
        }

        public void setText5(String text5) {
            this.text5 = text5;
        }

        public String getText6() {
            return text6;
        }

        public void setText6(String text6) {
            this.text6 = text6;
        }

        public String getText7() {
            return text7;
        }

        public void setText7(String text7) {
            this.text7 = text7;
        }

        public String getText8() {
            return text8;
        }

        public void setText8(String text8) {
            this.text8 = text8;
        }

        public String getText9() {
            return text9;
        }

        public void setText9(String text9) {
            this.text9 = text9;
        }

        public String getText10() {
            return text10;
        }

        public void setText10(String text10) {
            this.text10 = text10;
        }

        public String getText11() {
            return text11;
        }

        public void setText11(String text11) {
            this.text11 = text11;
        }

        public String getText12() {
            return text12;
        }

        public void setText12(String text12) {
            this.text12 = text12;
        }

        public String getText13() {
            return text13;
        }

        public void setText13(String text13) {
            this.text13 = text13;
        }

        public String getText14() {
            return text14;
        }

        public void setText14(String text14) {
            this.text14 = text14;
        }

        public String getText15() {
            return text15;
        }

        public void setText15(String text15) {
            this.text15 = text15;
        }

        public String getText16() {
            return text16;
        }

        public void setText16(String text16) {
            this.text16 = text16;
        }

        public String getText17() {
            return text17;
        }

        public void setText17(String text17) {
            this.text17 = text17;
        }

        public String getText18() {
            return text18;
        }

        public void setText18(String text18) {
            this.text18 = text18;
        }

        public String getText19() {
            return text19;
        }

        public void setText19(String text19) {
            this.text19 = text19;
        }

        public String getText20() {
            return text20;
        }

        public void setText20(String text20) {
            this.text20 = text20;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        protected Info13Bean(Parcel in) {
            type = (String) in.readValue(Info13Bean.class.getClassLoader());
            applyUserName = (String) in.readValue(Info13Bean.class.getClassLoader());
            startTime = (String) in.readValue(Info13Bean.class.getClassLoader());
            name = (String) in.readValue(Info13Bean.class.getClassLoader());
            text1 = (String) in.readValue(Info13Bean.class.getClassLoader());
            text2 = (String) in.readValue(Info13Bean.class.getClassLoader());
            text3 = (String) in.readValue(Info13Bean.class.getClassLoader());
            text4 = (String) in.readValue(Info13Bean.class.getClassLoader());
            text5 = (String) in.readValue(Info13Bean.class.getClassLoader());
            text6 = (String) in.readValue(Info13Bean.class.getClassLoader());
            text7 = (String) in.readValue(Info13Bean.class.getClassLoader());
            text8 = (String) in.readValue(Info13Bean.class.getClassLoader());
            text9 = (String) in.readValue(Info13Bean.class.getClassLoader());
            text10 = (String) in.readValue(Info13Bean.class.getClassLoader());
            text11 = (String) in.readValue(Info13Bean.class.getClassLoader());
            text12 = (String) in.readValue(Info13Bean.class.getClassLoader());
            text13 = (String) in.readValue(Info13Bean.class.getClassLoader());
            text14 = (String) in.readValue(Info13Bean.class.getClassLoader());
            text15 = (String) in.readValue(Info13Bean.class.getClassLoader());
            text16 = (String) in.readValue(Info13Bean.class.getClassLoader());
            text17 = (String) in.readValue(Info13Bean.class.getClassLoader());
            text18 = (String) in.readValue(Info13Bean.class.getClassLoader());
            text19 = (String) in.readValue(Info13Bean.class.getClassLoader());
            text20 = (String) in.readValue(Info13Bean.class.getClassLoader());
            typeName = (String) in.readValue(Info13Bean.class.getClassLoader());
            departmentName = (String) in.readValue(Info13Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(type);
            dest.writeValue(applyUserName);
            dest.writeValue(startTime);
            dest.writeValue(name);
            dest.writeValue(text1);
            dest.writeValue(text2);
            dest.writeValue(text3);
            dest.writeValue(text4);
            dest.writeValue(text5);
            dest.writeValue(text6);
            dest.writeValue(text7);
            dest.writeValue(text8);
            dest.writeValue(text9);
            dest.writeValue(text10);
            dest.writeValue(text11);
            dest.writeValue(text12);
            dest.writeValue(text13);
            dest.writeValue(text14);
            dest.writeValue(text15);
            dest.writeValue(text16);
            dest.writeValue(text17);
            dest.writeValue(text18);
            dest.writeValue(text19);
            dest.writeValue(text20);
            dest.writeValue(typeName);
            dest.writeValue(departmentName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info13Bean> CREATOR = new Creator<Info13Bean>() {
            @Override
            public Info13Bean createFromParcel(Parcel in) {
                return new Info13Bean(in);
            }

            @Override
            public Info13Bean[] newArray(int size) {
                return new Info13Bean[size];
            }
        };
    }

    public static class Info14Bean implements Parcelable {
        private String startTime;
        private String content;
        private String text1;
        private String text2;
        private String text3;
        private String text4;
        private String text5;
        private String applyUserName;

        public Info14Bean() {
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getText1() {
            return text1;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public String getText2() {
            return text2;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public String getText3() {
            return text3;
        }

        public void setText3(String text3) {
            this.text3 = text3;
        }

        public String getText4() {
            return text4;
        }

        public void setText4(String text4) {
            this.text4 = text4;
        }

        public String getText5() {
            return text5;
        }

        public void setText5(String text5) {
            this.text5 = text5;
        }

        public String getApplyUserName() {
            return applyUserName;
        }

        public void setApplyUserName(String applyUserName) {
            this.applyUserName = applyUserName;
        }

        protected Info14Bean(Parcel in) {
            startTime = (String) in.readValue(Info14Bean.class.getClassLoader());
            content = (String) in.readValue(Info14Bean.class.getClassLoader());
            text1 = (String) in.readValue(Info14Bean.class.getClassLoader());
            text2 = (String) in.readValue(Info14Bean.class.getClassLoader());
            text3 = (String) in.readValue(Info14Bean.class.getClassLoader());
            text4 = (String) in.readValue(Info14Bean.class.getClassLoader());
            text5 = (String) in.readValue(Info14Bean.class.getClassLoader());
            applyUserName = (String) in.readValue(Info14Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(startTime);
            dest.writeValue(content);
            dest.writeValue(text1);
            dest.writeValue(text2);
            dest.writeValue(text3);
            dest.writeValue(text4);
            dest.writeValue(text5);
            dest.writeValue(applyUserName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info14Bean> CREATOR = new Creator<Info14Bean>() {
            @Override
            public Info14Bean createFromParcel(Parcel in) {
                return new Info14Bean(in);
            }

            @Override
            public Info14Bean[] newArray(int size) {
                return new Info14Bean[size];
            }
        };
    }

    public static class Info15Bean implements Parcelable {
        private String startTime;
        private String endTime;
        private String text1;
        private String text2;
        private String text3;
        private String text4;
        private String text5;
        private String text6;
        private String content;
        private String applyUserName;

        public Info15Bean() {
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

        public String getText1() {
            return text1;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public String getText2() {
            return text2;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public String getText3() {
            return text3;
        }

        public void setText3(String text3) {
            this.text3 = text3;
        }

        public String getText4() {
            return text4;
        }

        public void setText4(String text4) {
            this.text4 = text4;
        }

        public String getText5() {
            return text5;
        }

        public void setText5(String text5) {
            this.text5 = text5;
        }

        public String getText6() {
            return text6;
        }

        public void setText6(String text6) {
            this.text6 = text6;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getApplyUserName() {
            return applyUserName;
        }

        public void setApplyUserName(String applyUserName) {
            this.applyUserName = applyUserName;
        }

        protected Info15Bean(Parcel in) {
            startTime = (String) in.readValue(Info15Bean.class.getClassLoader());
            endTime = (String) in.readValue(Info15Bean.class.getClassLoader());
            text1 = (String) in.readValue(Info15Bean.class.getClassLoader());
            text2 = (String) in.readValue(Info15Bean.class.getClassLoader());
            text3 = (String) in.readValue(Info15Bean.class.getClassLoader());
            text4 = (String) in.readValue(Info15Bean.class.getClassLoader());
            text5 = (String) in.readValue(Info15Bean.class.getClassLoader());
            text6 = (String) in.readValue(Info15Bean.class.getClassLoader());
            content = (String) in.readValue(Info15Bean.class.getClassLoader());
            applyUserName = (String) in.readValue(Info15Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(startTime);
            dest.writeValue(endTime);
            dest.writeValue(text1);
            dest.writeValue(text2);
            dest.writeValue(text3);
            dest.writeValue(text4);
            dest.writeValue(text5);
            dest.writeValue(text6);
            dest.writeValue(content);
            dest.writeValue(applyUserName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info15Bean> CREATOR = new Creator<Info15Bean>() {
            @Override
            public Info15Bean createFromParcel(Parcel in) {
                return new Info15Bean(in);
            }

            @Override
            public Info15Bean[] newArray(int size) {
                return new Info15Bean[size];
            }
        };
    }

    public static class Info16Bean implements Parcelable {
        private String startTime;
        private String endTime;
        private String text1;
        private String text2;
        private String text3;
        private String text4;
        private String text5;
        private String text6;
        private String text7;
        private String content;
        private String applyUserName;

        public Info16Bean() {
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

        public String getText1() {
            return text1;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public String getText2() {
            return text2;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public String getText3() {
            return text3;
        }

        public void setText3(String text3) {
            this.text3 = text3;
        }

        public String getText4() {
            return text4;
        }

        public void setText4(String text4) {
            this.text4 = text4;
        }

        public String getText5() {
            return text5;
        }

        public void setText5(String text5) {
            this.text5 = text5;
        }

        public String getText6() {
            return text6;
        }

        public void setText6(String text6) {
            this.text6 = text6;
        }

        public String getText7() {
            return text7;
        }

        public void setText7(String text7) {
            this.text7 = text7;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getApplyUserName() {
            return applyUserName;
        }

        public void setApplyUserName(String applyUserName) {
            this.applyUserName = applyUserName;
        }

        protected Info16Bean(Parcel in) {
            startTime = (String) in.readValue(Info16Bean.class.getClassLoader());
            endTime = (String) in.readValue(Info16Bean.class.getClassLoader());
            text1 = (String) in.readValue(Info16Bean.class.getClassLoader());
            text2 = (String) in.readValue(Info16Bean.class.getClassLoader());
            text3 = (String) in.readValue(Info16Bean.class.getClassLoader());
            text4 = (String) in.readValue(Info16Bean.class.getClassLoader());
            text5 = (String) in.readValue(Info16Bean.class.getClassLoader());
            text6 = (String) in.readValue(Info16Bean.class.getClassLoader());
            text7 = (String) in.readValue(Info16Bean.class.getClassLoader());
            content = (String) in.readValue(Info16Bean.class.getClassLoader());
            applyUserName = (String) in.readValue(Info16Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(startTime);
            dest.writeValue(endTime);
            dest.writeValue(text1);
            dest.writeValue(text2);
            dest.writeValue(text3);
            dest.writeValue(text4);
            dest.writeValue(text5);
            dest.writeValue(text6);
            dest.writeValue(text7);
            dest.writeValue(content);
            dest.writeValue(applyUserName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info16Bean> CREATOR = new Creator<Info16Bean>() {
            @Override
            public Info16Bean createFromParcel(Parcel in) {
                return new Info16Bean(in);
            }

            @Override
            public Info16Bean[] newArray(int size) {
                return new Info16Bean[size];
            }
        };
    }

    public static class Info17Bean implements Parcelable {
        private String type;
        private String startTime;
        private String text1;
        private String text2;
        private String content;
        private String typeName;
        private String applyUserName;

        public Info17Bean() {
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getText1() {
            return text1;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public String getText2() {
            return text2;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getApplyUserName() {
            return applyUserName;
        }

        public void setApplyUserName(String applyUserName) {
            this.applyUserName = applyUserName;
        }

        protected Info17Bean(Parcel in) {
            type = (String) in.readValue(Info17Bean.class.getClassLoader());
            startTime = (String) in.readValue(Info17Bean.class.getClassLoader());
            text1 = (String) in.readValue(Info17Bean.class.getClassLoader());
            text2 = (String) in.readValue(Info17Bean.class.getClassLoader());
            content = (String) in.readValue(Info17Bean.class.getClassLoader());
            typeName = (String) in.readValue(Info17Bean.class.getClassLoader());
            applyUserName = (String) in.readValue(Info17Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(type);
            dest.writeValue(startTime);
            dest.writeValue(text1);
            dest.writeValue(text2);
            dest.writeValue(content);
            dest.writeValue(typeName);
            dest.writeValue(applyUserName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info17Bean> CREATOR = new Creator<Info17Bean>() {
            @Override
            public Info17Bean createFromParcel(Parcel in) {
                return new Info17Bean(in);
            }

            @Override
            public Info17Bean[] newArray(int size) {
                return new Info17Bean[size];
            }
        };
    }

    public static class Info18Bean implements Parcelable {
        private String type;
        private String startTime;
        private String text1;
        private String text2;
        private String text3;
        private String text4;
        private String text5;
        private String text6;
        private String content;
        private String typeName;
        private String text7;

        public Info18Bean() {
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getText1() {
            return text1;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public String getText2() {
            return text2;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public String getText3() {
            return text3;
        }

        public void setText3(String text3) {
            this.text3 = text3;
        }

        public String getText4() {
            return text4;
        }

        public void setText4(String text4) {
            this.text4 = text4;
        }

        public String getText5() {
            return text5;
        }

        public void setText5(String text5) {
            this.text5 = text5;
        }

        public String getText6() {
            return text6;
        }

        public void setText6(String text6) {
            this.text6 = text6;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getText7() {
            return text7;
        }

        public void setText7(String text7) {
            this.text7 = text7;
        }

        protected Info18Bean(Parcel in) {
            type = (String) in.readValue(Info18Bean.class.getClassLoader());
            startTime = (String) in.readValue(Info18Bean.class.getClassLoader());
            text1 = (String) in.readValue(Info18Bean.class.getClassLoader());
            text2 = (String) in.readValue(Info18Bean.class.getClassLoader());
            text3 = (String) in.readValue(Info18Bean.class.getClassLoader());
            text4 = (String) in.readValue(Info18Bean.class.getClassLoader());
            text5 = (String) in.readValue(Info18Bean.class.getClassLoader());
            text6 = (String) in.readValue(Info18Bean.class.getClassLoader());
            content = (String) in.readValue(Info18Bean.class.getClassLoader());
            typeName = (String) in.readValue(Info18Bean.class.getClassLoader());
            text7 = (String) in.readValue(Info18Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(type);
            dest.writeValue(startTime);
            dest.writeValue(text1);
            dest.writeValue(text2);
            dest.writeValue(text3);
            dest.writeValue(text4);
            dest.writeValue(text5);
            dest.writeValue(text6);
            dest.writeValue(content);
            dest.writeValue(typeName);
            dest.writeValue(text7);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info18Bean> CREATOR = new Creator<Info18Bean>() {
            @Override
            public Info18Bean createFromParcel(Parcel in) {
                return new Info18Bean(in);
            }

            @Override
            public Info18Bean[] newArray(int size) {
                return new Info18Bean[size];
            }
        };
    }

    public static class Info19Bean implements Parcelable {
        private String startTime;
        private String text21;
        private String text1;
        private String type;
        private String text2;
        private String text4;
        private String text5;
        private String text6;
        private String text3;
        private String text7;
        private String text8;
        private String text9;
        private String text10;
        private String text11;
        private String text12;
        private String text13;
        private String text14;
        private String text15;
        private String text16;
        private String text17;
        private String text18;
        private String text19;
        private String text38;
        private String text33;
        private String text34;
        private String text35;
        private String text36;
        private String text22;
        private String text23;
        private String text24;
        private String text25;
        private String text26;
        private String text28;
        private String text27;
        private String text40;
        private String text29;
        private String annex;
        private String content;
        private List<ItemListBean> itemList;
        private List<ChannelItemBean> channelList;
        private List<ItemListBean> projectList;
        private List<CustomerListBean> customerList;
        private List<CustomerListBean> ownerList;
        private List<AdvisoryItemBean> advisoryList;
        private String applyUserName;
        private String text1Name;
        private String text3Name;
        private String typeName;
        private String departmentName;
        private String text39;

        public Info19Bean() {
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getText21() {
            return text21;
        }

        public void setText21(String text21) {
            this.text21 = text21;
        }

        public String getText1() {
            return text1;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getText2() {
            return text2;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public String getText4() {
            return text4;
        }

        public void setText4(String text4) {
            this.text4 = text4;
        }

        public String getText5() {
            return text5;
        }

        public void setText5(String text5) {
            this.text5 = text5;
        }

        public String getText6() {
            return text6;
        }

        public void setText6(String text6) {
            this.text6 = text6;
        }

        public String getText3() {
            return text3;
        }

        public void setText3(String text3) {
            this.text3 = text3;
        }

        public String getText7() {
            return text7;
        }

        public void setText7(String text7) {
            this.text7 = text7;
        }

        public String getText8() {
            return text8;
        }

        public void setText8(String text8) {
            this.text8 = text8;
        }

        public String getText9() {
            return text9;
        }

        public void setText9(String text9) {
            this.text9 = text9;
        }

        public String getText10() {
            return text10;
        }

        public void setText10(String text10) {
            this.text10 = text10;
        }

        public String getText11() {
            return text11;
        }

        public void setText11(String text11) {
            this.text11 = text11;
        }

        public String getText12() {
            return text12;
        }

        public void setText12(String text12) {
            this.text12 = text12;
        }

        public String getText13() {
            return text13;
        }

        public void setText13(String text13) {
            this.text13 = text13;
        }

        public String getText14() {
            return text14;
        }

        public void setText14(String text14) {
            this.text14 = text14;
        }

        public String getText15() {
            return text15;
        }

        public void setText15(String text15) {
            this.text15 = text15;
        }

        public String getText16() {
            return text16;
        }

        public void setText16(String text16) {
            this.text16 = text16;
        }

        public String getText17() {
            return text17;
        }

        public void setText17(String text17) {
            this.text17 = text17;
        }

        public String getText18() {
            return text18;
        }

        public void setText18(String text18) {
            this.text18 = text18;
        }

        public String getText19() {
            return text19;
        }

        public void setText19(String text19) {
            this.text19 = text19;
        }

        public String getText38() {
            return text38;
        }

        public void setText38(String text38) {
            this.text38 = text38;
        }

        public String getText33() {
            return text33;
        }

        public void setText33(String text33) {
            this.text33 = text33;
        }

        public String getText34() {
            return text34;
        }

        public void setText34(String text34) {
            this.text34 = text34;
        }

        public String getText35() {
            return text35;
        }

        public void setText35(String text35) {
            this.text35 = text35;
        }

        public String getText36() {
            return text36;
        }

        public void setText36(String text36) {
            this.text36 = text36;
        }

        public String getText22() {
            return text22;
        }

        public void setText22(String text22) {
            this.text22 = text22;
        }

        public String getText23() {
            return text23;
        }

        public void setText23(String text23) {
            this.text23 = text23;
        }

        public String getText24() {
            return text24;
        }

        public void setText24(String text24) {
            this.text24 = text24;
        }

        public String getText25() {
            return text25;
        }

        public void setText25(String text25) {
            this.text25 = text25;
        }

        public String getText26() {
            return text26;
        }

        public void setText26(String text26) {
            this.text26 = text26;
        }

        public String getText28() {
            return text28;
        }

        public void setText28(String text28) {
            this.text28 = text28;
        }

        public String getText27() {
            return text27;
        }

        public void setText27(String text27) {
            this.text27 = text27;
        }

        public String getText40() {
            return text40;
        }

        public void setText40(String text40) {
            this.text40 = text40;
        }

        public String getText29() {
            return text29;
        }

        public void setText29(String text29) {
            this.text29 = text29;
        }

        public String getAnnex() {
            return annex;
        }

        public void setAnnex(String annex) {
            this.annex = annex;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        public List<ChannelItemBean> getChannelList() {
            return channelList;
        }

        public void setChannelList(List<ChannelItemBean> channelList) {
            this.channelList = channelList;
        }

        public List<ItemListBean> getProjectList() {
            return projectList;
        }

        public void setProjectList(List<ItemListBean> projectList) {
            this.projectList = projectList;
        }

        public List<CustomerListBean> getCustomerList() {
            return customerList;
        }

        public void setCustomerList(List<CustomerListBean> customerList) {
            this.customerList = customerList;
        }

        public List<CustomerListBean> getOwnerList() {
            return ownerList;
        }

        public void setOwnerList(List<CustomerListBean> ownerList) {
            this.ownerList = ownerList;
        }

        public List<AdvisoryItemBean> getAdvisoryList() {
            return advisoryList;
        }

        public void setAdvisoryList(List<AdvisoryItemBean> advisoryList) {
            this.advisoryList = advisoryList;
        }

        public String getApplyUserName() {
            return applyUserName;
        }

        public void setApplyUserName(String applyUserName) {
            this.applyUserName = applyUserName;
        }

        public String getText1Name() {
            return text1Name;
        }

        public void setText1Name(String text1Name) {
            this.text1Name = text1Name;
        }

        public String getText3Name() {
            return text3Name;
        }

        public void setText3Name(String text3Name) {
            this.text3Name = text3Name;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getText39() {
            return text39;
        }

        public void setText39(String text39) {
            this.text39 = text39;
        }

        protected Info19Bean(Parcel in) {
            startTime = (String) in.readValue(Info19Bean.class.getClassLoader());
            text21 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text1 = (String) in.readValue(Info19Bean.class.getClassLoader());
            type = (String) in.readValue(Info19Bean.class.getClassLoader());
            text2 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text4 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text5 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text6 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text3 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text7 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text8 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text9 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text10 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text11 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text12 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text13 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text14 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text15 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text16 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text17 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text18 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text19 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text38 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text33 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text34 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text35 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text36 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text22 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text23 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text24 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text25 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text26 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text28 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text27 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text40 = (String) in.readValue(Info19Bean.class.getClassLoader());
            text29 = (String) in.readValue(Info19Bean.class.getClassLoader());
            annex = (String) in.readValue(Info19Bean.class.getClassLoader());
            content = (String) in.readValue(Info19Bean.class.getClassLoader());
            itemList = (List) in.readValue(Info19Bean.class.getClassLoader());
            channelList = (List) in.readValue(Info19Bean.class.getClassLoader());
            projectList = (List) in.readValue(Info19Bean.class.getClassLoader());
            customerList = (List) in.readValue(Info19Bean.class.getClassLoader());
            ownerList = (List) in.readValue(Info19Bean.class.getClassLoader());
            advisoryList = (List) in.readValue(Info19Bean.class.getClassLoader());
            applyUserName = (String) in.readValue(Info19Bean.class.getClassLoader());
            text1Name = (String) in.readValue(Info19Bean.class.getClassLoader());
            text3Name = (String) in.readValue(Info19Bean.class.getClassLoader());
            typeName = (String) in.readValue(Info19Bean.class.getClassLoader());
            departmentName = (String) in.readValue(Info19Bean.class.getClassLoader());
            text39 = (String) in.readValue(Info19Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(startTime);
            dest.writeValue(text21);
            dest.writeValue(text1);
            dest.writeValue(type);
            dest.writeValue(text2);
            dest.writeValue(text4);
            dest.writeValue(text5);
            dest.writeValue(text6);
            dest.writeValue(text3);
            dest.writeValue(text7);
            dest.writeValue(text8);
            dest.writeValue(text9);
            dest.writeValue(text10);
            dest.writeValue(text11);
            dest.writeValue(text12);
            dest.writeValue(text13);
            dest.writeValue(text14);
            dest.writeValue(text15);
            dest.writeValue(text16);
            dest.writeValue(text17);
            dest.writeValue(text18);
            dest.writeValue(text19);
            dest.writeValue(text38);
            dest.writeValue(text33);
            dest.writeValue(text34);
            dest.writeValue(text35);
            dest.writeValue(text36);
            dest.writeValue(text22);
            dest.writeValue(text23);
            dest.writeValue(text24);
            dest.writeValue(text25);
            dest.writeValue(text26);
            dest.writeValue(text28);
            dest.writeValue(text27);
            dest.writeValue(text40);
            dest.writeValue(text29);
            dest.writeValue(annex);
            dest.writeValue(content);
            dest.writeValue(itemList);
            dest.writeValue(channelList);
            dest.writeValue(projectList);
            dest.writeValue(customerList);
            dest.writeValue(ownerList);
            dest.writeValue(advisoryList);
            dest.writeValue(applyUserName);
            dest.writeValue(text1Name);
            dest.writeValue(text3Name);
            dest.writeValue(typeName);
            dest.writeValue(departmentName);
            dest.writeValue(text39);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info19Bean> CREATOR = new Creator<Info19Bean>() {
            @Override
            public Info19Bean createFromParcel(Parcel in) {
                return new Info19Bean(in);
            }

            @Override
            public Info19Bean[] newArray(int size) {
                return new Info19Bean[size];
            }
        };

        public static class ItemListBean implements Parcelable {
            private String userId;
            private String userName;
            private String departmentId;
            private String departmentName;
            private String name;
            private String amount;
            private String reason;
            private String scale;

            public ItemListBean() {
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

            public String getDepartmentId() {
                return departmentId;
            }

            public void setDepartmentId(String departmentId) {
                this.departmentId = departmentId;
            }

            public String getDepartmentName() {
                return departmentName;
            }

            public void setDepartmentName(String departmentName) {
                this.departmentName = departmentName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getScale() {
                return scale;
            }

            public void setScale(String scale) {
                this.scale = scale;
            }

            protected ItemListBean(Parcel in) {
                userId = (String) in.readValue(ItemListBean.class.getClassLoader());
                userName = (String) in.readValue(ItemListBean.class.getClassLoader());
                departmentId = (String) in.readValue(ItemListBean.class.getClassLoader());
                departmentName = (String) in.readValue(ItemListBean.class.getClassLoader());
                name = (String) in.readValue(ItemListBean.class.getClassLoader());
                amount = (String) in.readValue(ItemListBean.class.getClassLoader());
                reason = (String) in.readValue(ItemListBean.class.getClassLoader());
                scale = (String) in.readValue(ItemListBean.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(userId);
                dest.writeValue(userName);
                dest.writeValue(departmentId);
                dest.writeValue(departmentName);
                dest.writeValue(name);
                dest.writeValue(amount);
                dest.writeValue(reason);
                dest.writeValue(scale);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ItemListBean> CREATOR = new Creator<ItemListBean>() {
                @Override
                public ItemListBean createFromParcel(Parcel in) {
                    return new ItemListBean(in);
                }

                @Override
                public ItemListBean[] newArray(int size) {
                    return new ItemListBean[size];
                }
            };
        }

        public static class ChannelItemBean implements Parcelable {
            private String amount;
            private String text1;
            private String text2;
            private String text3;
            private String text4;
            private String text5;

            public ChannelItemBean() {
            }

            public ChannelItemBean(String amount, String text1, String text2, String text3, String text4, String text5) {
                this.amount = amount;
                this.text1 = text1;
                this.text2 = text2;
                this.text3 = text3;
                this.text4 = text4;
                this.text5 = text5;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getText1() {
                return text1;
            }

            public void setText1(String text1) {
                this.text1 = text1;
            }

            public String getText2() {
                return text2;
            }

            public void setText2(String text2) {
                this.text2 = text2;
            }

            public String getText3() {
                return text3;
            }

            public void setText3(String text3) {
                this.text3 = text3;
            }

            public String getText4() {
                return text4;
            }

            public void setText4(String text4) {
                this.text4 = text4;
            }

            public String getText5() {
                return text5;
            }

            public void setText5(String text5) {
                this.text5 = text5;
            }

            protected ChannelItemBean(Parcel in) {
                amount = (String) in.readValue(ChannelItemBean.class.getClassLoader());
                text1 = (String) in.readValue(ChannelItemBean.class.getClassLoader());
                text2 = (String) in.readValue(ChannelItemBean.class.getClassLoader());
                text3 = (String) in.readValue(ChannelItemBean.class.getClassLoader());
                text4 = (String) in.readValue(ChannelItemBean.class.getClassLoader());
                text5 = (String) in.readValue(ChannelItemBean.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(amount);
                dest.writeValue(text1);
                dest.writeValue(text2);
                dest.writeValue(text3);
                dest.writeValue(text4);
                dest.writeValue(text5);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ChannelItemBean> CREATOR = new Creator<ChannelItemBean>() {
                @Override
                public ChannelItemBean createFromParcel(Parcel in) {
                    return new ChannelItemBean(in);
                }

                @Override
                public ChannelItemBean[] newArray(int size) {
                    return new ChannelItemBean[size];
                }
            };
        }

        public static class CustomerListBean implements Parcelable {
            private String name;
            private String identitys;
            private String area;
            private String phone;
            private String idCard;

            public CustomerListBean() {
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIdentitys() {
                return identitys;
            }

            public void setIdentitys(String identitys) {
                this.identitys = identitys;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getIdCard() {
                return idCard;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            protected CustomerListBean(Parcel in) {
                name = (String) in.readValue(CustomerListBean.class.getClassLoader());
                identitys = (String) in.readValue(CustomerListBean.class.getClassLoader());
                area = (String) in.readValue(CustomerListBean.class.getClassLoader());
                phone = (String) in.readValue(CustomerListBean.class.getClassLoader());
                idCard = (String) in.readValue(CustomerListBean.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(name);
                dest.writeValue(identitys);
                dest.writeValue(area);
                dest.writeValue(phone);
                dest.writeValue(idCard);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<CustomerListBean> CREATOR = new Creator<CustomerListBean>() {
                @Override
                public CustomerListBean createFromParcel(Parcel in) {
                    return new CustomerListBean(in);
                }

                @Override
                public CustomerListBean[] newArray(int size) {
                    return new CustomerListBean[size];
                }
            };
        }

        public static class AdvisoryItemBean implements Parcelable {
            private String userName;
            private String amount;

            public AdvisoryItemBean() {
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            protected AdvisoryItemBean(Parcel in) {
                userName = (String) in.readValue(AdvisoryItemBean.class.getClassLoader());
                amount = (String) in.readValue(AdvisoryItemBean.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(userName);
                dest.writeValue(amount);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<AdvisoryItemBean> CREATOR = new Creator<AdvisoryItemBean>() {
                @Override
                public AdvisoryItemBean createFromParcel(Parcel in) {
                    return new AdvisoryItemBean(in);
                }

                @Override
                public AdvisoryItemBean[] newArray(int size) {
                    return new AdvisoryItemBean[size];
                }
            };
        }
    }

    public static class Info20Bean implements Parcelable {
        private String place;
        private String content;
        private String startTime;
        private String endTime;
        private String text1;
        private String text2;
        private String text3;
        private List<UserListBean> userList;

        public Info20Bean() {
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getText1() {
            return text1;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public String getText2() {
            return text2;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public String getText3() {
            return text3;
        }

        public void setText3(String text3) {
            this.text3 = text3;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        protected Info20Bean(Parcel in) {
            place = (String) in.readValue(Info20Bean.class.getClassLoader());
            content = (String) in.readValue(Info20Bean.class.getClassLoader());
            startTime = (String) in.readValue(Info20Bean.class.getClassLoader());
            endTime = (String) in.readValue(Info20Bean.class.getClassLoader());
            text1 = (String) in.readValue(Info20Bean.class.getClassLoader());
            text2 = (String) in.readValue(Info20Bean.class.getClassLoader());
            text3 = (String) in.readValue(Info20Bean.class.getClassLoader());
            userList = (List) in.readValue(Info20Bean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(place);
            dest.writeValue(content);
            dest.writeValue(startTime);
            dest.writeValue(endTime);
            dest.writeValue(text1);
            dest.writeValue(text2);
            dest.writeValue(text3);
            dest.writeValue(userList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info20Bean> CREATOR = new Creator<Info20Bean>() {
            @Override
            public Info20Bean createFromParcel(Parcel in) {
                return new Info20Bean(in);
            }

            @Override
            public Info20Bean[] newArray(int size) {
                return new Info20Bean[size];
            }
        };

        public static class UserListBean implements Parcelable {
            private String userId;
            private String realName;

            public UserListBean() {
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            protected UserListBean(Parcel in) {
                userId = (String) in.readValue(UserListBean.class.getClassLoader());
                realName = (String) in.readValue(UserListBean.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(userId);
                dest.writeValue(realName);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<UserListBean> CREATOR = new Creator<UserListBean>() {
                @Override
                public UserListBean createFromParcel(Parcel in) {
                    return new UserListBean(in);
                }

                @Override
                public UserListBean[] newArray(int size) {
                    return new UserListBean[size];
                }
            };
        }
    }
}
