/*
 * Gathers everything one approval submission carries: the examine it concerns, an int type code, a
 * picture string, two lists of user strings and twenty optional info slots. Each slot has its own
 * getter and setter and starts null; nothing here ties examineType to the slot that gets filled,
 * so the caller chooses which ones to set. Five of the inheriting beans, 12 and 14 to 17, add an
 * applyUserId string, while Info19Bean stands alone with its own text fields and four kinds of
 * nested row types.
 */
package com.dalvolix.broker.model.param;

import com.dalvolix.broker.model.entity.ApprovalDetailResult;

import java.util.List;

/** The request of CreateExamineV2; each info bean but 19 is its reply twin plus the fields only a request has. */
public class PublishApprovalParam {
    /**
     * Only the implicit no-argument constructor exists, so examineId and every other reference
     * field begin null, and examineType begins 0, until a setter runs.
     */
    private String examineId;
    /**
     * examineType is a primitive int, so leaving it unset gives 0; no code here compares it with
     * the info slot that was filled.
     */
    private int examineType;
    /**
     * picture is one string, not a list, unlike acceptList and copyList below.
     */
    private String picture;
    /**
     * acceptList and copyList keep the exact list objects handed to their setters; adding to the
     * original list after setting also changes what this object holds.
     */
    private List<String> acceptList;
    private List<String> copyList;
    /**
     * Twenty info slots follow, one per numbered nested bean type; each is independent, and
     * setting several at once is not prevented here.
     */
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
    /**
     * info19 is the only slot whose type does not extend an ApprovalDetailResult bean, so all of
     * its fields are declared in Info19Bean below.
     */
    private Info19Bean info19;
    private Info20Bean info20;

    /**
     * Plain accessor pair; like every other pair in this class it neither copies nor validates the
     * value.
     */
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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public List<String> getAcceptList() {
        return acceptList;
    }

    /**
     * Stores the caller's list by reference; passing null clears the slot, and an empty list stays
     * empty rather than becoming null.
     */
    public void setAcceptList(List<String> acceptList) {
        this.acceptList = acceptList;
    }

    public List<String> getCopyList() {
        return copyList;
    }

    /**
     * Same reference rule as setAcceptList: the copy list is shared with the caller, not
     * duplicated.
     */
    public void setCopyList(List<String> copyList) {
        this.copyList = copyList;
    }

    /**
     * Returns the stored bean itself, so edits made through the returned object change this
     * request.
     */
    public Info1Bean getInfo1() {
        return info1;
    }

    /**
     * Each setInfoN accepts only the matching nested type declared in this class, so a plain
     * ApprovalDetailResult.Info1Bean cannot be passed; the caller must build the subclass.
     */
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

    /**
     * info12 and, further down, info14 through info17 take beans that also carry applyUserId,
     * which exists only on these subclasses and not on the parent types.
     */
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

    /**
     * Takes the standalone Info19Bean; its six nested lists are held by reference as well.
     */
    public void setInfo19(Info19Bean info19) {
        this.info19 = info19;
    }

    public Info20Bean getInfo20() {
        return info20;
    }

    /**
     * Last slot; leaving it null is allowed here, as for every other slot.
     */
    public void setInfo20(Info20Bean info20) {
        this.info20 = info20;
    }

    /**
     * Declares no members of its own, so it has exactly the fields and accessors of its parent;
     * only instances of this subclass fit the info1 slot.
     */
    public static class Info1Bean extends ApprovalDetailResult.Info1Bean {
    }

    /**
     * Like Info1Bean, Info2Bean through Info11Bean below add nothing beyond their parents and
     * differ only in which slot accepts them.
     */
    public static class Info2Bean extends ApprovalDetailResult.Info2Bean {
    }

    public static class Info3Bean extends ApprovalDetailResult.Info3Bean {
    }

    public static class Info4Bean extends ApprovalDetailResult.Info4Bean {
    }

    public static class Info5Bean extends ApprovalDetailResult.Info5Bean {
    }

    public static class Info6Bean extends ApprovalDetailResult.Info6Bean {
    }

    public static class Info7Bean extends ApprovalDetailResult.Info7Bean {
    }

    public static class Info8Bean extends ApprovalDetailResult.Info8Bean {
    }

    public static class Info9Bean extends ApprovalDetailResult.Info9Bean {
    }

    public static class Info10Bean extends ApprovalDetailResult.Info10Bean {
    }

    /**
     * Last of the member-free subclasses before the first applyUserId-carrying bean.
     */
    public static class Info11Bean extends ApprovalDetailResult.Info11Bean {
    }

    /**
     * Adds applyUserId to everything inherited from its parent.
     */
    public static class Info12Bean extends ApprovalDetailResult.Info12Bean {
        /**
         * Private to this subclass, so even a same-named field in the parent would be a separate
         * value; only these two accessors reach it.
         */
        private String applyUserId;

        /**
         * Returns null until setApplyUserId is called.
         */
        public String getApplyUserId() {
            return applyUserId;
        }

        public void setApplyUserId(String applyUserId) {
            this.applyUserId = applyUserId;
        }
    }

    /**
     * No extra members; it sits between the applyUserId-carrying beans 12 and 14.
     */
    public static class Info13Bean extends ApprovalDetailResult.Info13Bean {
    }

    /**
     * Same extension as Info12Bean: one private applyUserId string on top of the parent's members.
     */
    public static class Info14Bean extends ApprovalDetailResult.Info14Bean {
        private String applyUserId;

        public String getApplyUserId() {
            return applyUserId;
        }

        public void setApplyUserId(String applyUserId) {
            this.applyUserId = applyUserId;
        }
    }

    /**
     * Also adds applyUserId; the field is distinct from the same-named fields in Info12Bean and
     * Info14Bean, since each subclass declares its own.
     */
    public static class Info15Bean extends ApprovalDetailResult.Info15Bean {
        private String applyUserId;

        public String getApplyUserId() {
            return applyUserId;
        }

        public void setApplyUserId(String applyUserId) {
            this.applyUserId = applyUserId;
        }
    }

    /**
     * Another applyUserId-carrying subclass, built the same way as Info15Bean.
     */
    public static class Info16Bean extends ApprovalDetailResult.Info16Bean {
        private String applyUserId;

        public String getApplyUserId() {
            return applyUserId;
        }

        public void setApplyUserId(String applyUserId) {
            this.applyUserId = applyUserId;
        }
    }

    /**
     * Last of the applyUserId-carrying subclasses; from 12 to 17 only 13 lacks the field.
     */
    public static class Info17Bean extends ApprovalDetailResult.Info17Bean {
        private String applyUserId;

        public String getApplyUserId() {
            return applyUserId;
        }

        public void setApplyUserId(String applyUserId) {
            this.applyUserId = applyUserId;
        }
    }

    /**
     * Plain subclass again with no members of its own.
     */
    public static class Info18Bean extends ApprovalDetailResult.Info18Bean {
    }

    /**
     * Unlike its siblings it extends only Object, so it has just the members declared here: an
     * applicant id, a start time, a type, many numbered text fields, an annex, content and six
     * lists of nested rows.
     */
    public static class Info19Bean {
        private String applyUserId;
        /**
         * Plain string; no time format is parsed or checked.
         */
        private String startTime;
        /**
         * The textN fields are not declared in numeric order and the numbering has gaps: there is
         * no text20, text30 to text32, text37 or text39, so a value for one of those would need a
         * new field and accessor pair.
         */
        private String text21;
        private String text1;
        /**
         * type here is a String, while examineType on the outer class is an int; the two are
         * separate fields and nothing keeps them in step.
         */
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
        /**
         * annex and content are single strings stored as given.
         */
        private String annex;
        private String content;
        /**
         * itemList and projectList share the row type ItemListBean, so both hold the same
         * five-field rows; a row built for one list can be put into the other.
         */
        private List<ItemListBean> itemList;
        /**
         * channelList uses ChannelItemBean rows: an amount plus five numbered text strings.
         */
        private List<ChannelItemBean> channelList;
        private List<ItemListBean> projectList;
        /**
         * customerList and ownerList both take CustomerListBean rows, so the same five fields
         * describe each entry in either list.
         */
        private List<CustomerListBean> customerList;
        private List<CustomerListBean> ownerList;
        /**
         * advisoryList rows pair a userName with a fee string.
         */
        private List<AdvisoryItemBean> advisoryList;

        public String getApplyUserId() {
            return applyUserId;
        }

        public void setApplyUserId(String applyUserId) {
            this.applyUserId = applyUserId;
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

        /**
         * Stores the list by reference; all six list setters behave this way, and each list stays
         * null, not empty, until set.
         */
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

        /**
         * Accepts the same row type as setItemList, yet the two lists remain separate fields with
         * separate contents.
         */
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

        /**
         * Takes CustomerListBean rows, the same type as setCustomerList.
         */
        public void setOwnerList(List<CustomerListBean> ownerList) {
            this.ownerList = ownerList;
        }

        public List<AdvisoryItemBean> getAdvisoryList() {
            return advisoryList;
        }

        public void setAdvisoryList(List<AdvisoryItemBean> advisoryList) {
            this.advisoryList = advisoryList;
        }

        /**
         * Row type shared by itemList and projectList, with every value, including amount and
         * proportion, held as a string.
         */
        public static class ItemListBean {
            private String userId;
            /**
             * amount is a string, so no arithmetic happens here; a value such as "1200.50" is kept
             * exactly as set.
             */
            private String amount;
            private String reason;
            private String type;
            /**
             * proportion is also a string; whether it holds a fraction like 0.3 or a percent like
             * 30 is not fixed by this class.
             */
            private String proportion;

            public ItemListBean() {
            }

            /**
             * Parameter order is userId, amount, reason, type, proportion; all are strings, so a
             * misordered call compiles and silently swaps values.
             */
            public ItemListBean(String userId, String amount, String reason, String type, String proportion) {
                this.userId = userId;
                this.amount = amount;
                this.reason = reason;
                this.type = type;
                this.proportion = proportion;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getProportion() {
                return proportion;
            }

            public void setProportion(String proportion) {
                this.proportion = proportion;
            }
        }

        /**
         * Row type for channelList, pairing an amount string with five numbered text strings whose
         * meaning is not fixed here.
         */
        public static class ChannelItemBean {
            private String amount;
            private String text1;
            private String text2;
            private String text3;
            private String text4;
            private String text5;

            public ChannelItemBean() {
            }

            /**
             * Takes amount first, then text1 to text5 in order; six string parameters make a
             * swapped argument easy to miss.
             */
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
        }

        /**
         * Row type for customerList and ownerList; all five values are strings, and phone and
         * idNumber are not format-checked.
         */
        public static class CustomerListBean {
            private String userType;
            private String userName;
            private String userRegion;
            private String phone;
            /**
             * Held as a string, so leading zeros or a trailing letter survive as entered.
             */
            private String idNumber;

            public CustomerListBean() {
            }

            /**
             * Parameter order is userType, userName, userRegion, phone, idNumber, all strings, so
             * the compiler cannot catch a swap.
             */
            public CustomerListBean(String userType, String userName, String userRegion, String phone, String idNumber) {
                this.userType = userType;
                this.userName = userName;
                this.userRegion = userRegion;
                this.phone = phone;
                this.idNumber = idNumber;
            }

            public String getUserType() {
                return userType;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserRegion() {
                return userRegion;
            }

            public void setUserRegion(String userRegion) {
                this.userRegion = userRegion;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public void setIdNumber(String idNumber) {
                this.idNumber = idNumber;
            }
        }

        /**
         * Smallest row type: a userName and a fee, both strings.
         */
        public static class AdvisoryItemBean {
            private String userName;
            /**
             * fee is a string like amount in the other rows, so any sum over advisoryList has to
             * parse each value first.
             */
            private String fee;

            public AdvisoryItemBean() {
            }

            /**
             * Takes userName, then fee.
             */
            public AdvisoryItemBean(String userName, String fee) {
                this.userName = userName;
                this.fee = fee;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getFee() {
                return fee;
            }

            public void setFee(String fee) {
                this.fee = fee;
            }
        }
    }

    /**
     * Final slot bean, again adding no members to its parent.
     */
    public static class Info20Bean extends ApprovalDetailResult.Info20Bean {
    }
}
