/*
 * Bundles two int flags with four lists. These are the examineType entries, two UserBean lists
 * (copyList and approvalList) that share one nested type, and TypeListBean entries that each carry
 * a code, a selectType string and a list of string values. Every setter stores the list reference
 * it receives, so later changes a caller makes to that list show up here too. Any of the lists may
 * be null.
 */
package com.dalvolix.broker.model.entity;

import java.util.List;

public class Preprocessor {
    /**
     * Int flags starting at 0. The class does not tie them to whether copyList or approvalList is
     * empty.
     */
    private int isApproval;
    private int isCopy;
    private List<ApprovalHandleType> examineType;
    private List<UserBean> copyList;
    private List<UserBean> approvalList;
    private List<TypeListBean> typeList;

    public int getIsApproval() {
        return isApproval;
    }

    public void setIsApproval(int isApproval) {
        this.isApproval = isApproval;
    }

    public int getIsCopy() {
        return isCopy;
    }

    public void setIsCopy(int isCopy) {
        this.isCopy = isCopy;
    }

    public List<ApprovalHandleType> getExamineType() {
        return examineType;
    }

    public void setExamineType(List<ApprovalHandleType> examineType) {
        this.examineType = examineType;
    }

    public List<UserBean> getCopyList() {
        return copyList;
    }

    public void setCopyList(List<UserBean> copyList) {
        this.copyList = copyList;
    }

    public List<UserBean> getApprovalList() {
        return approvalList;
    }

    public void setApprovalList(List<UserBean> approvalList) {
        this.approvalList = approvalList;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    /**
     * The element type of both copyList and approvalList. The same instance can sit in both lists,
     * since nothing here keeps them apart.
     */
    public static class UserBean {
        private String userId;
        private String userName;
        private String headIcon;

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
    }

    /**
     * selectType is a string and itemValueList holds plain strings. Nothing here checks that the
     * values fit the select type.
     */
    public static class TypeListBean {
        private String code;
        private String selectType;
        private List<String> itemValueList;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getSelectType() {
            return selectType;
        }

        public void setSelectType(String selectType) {
            this.selectType = selectType;
        }

        public List<String> getItemValueList() {
            return itemValueList;
        }

        public void setItemValueList(List<String> itemValueList) {
            this.itemValueList = itemValueList;
        }
    }
}
