/*
 * Extends PageObjEntity, parameterized with the nested ItemsBean as its element type, and adds one
 * totalAmount string alongside it. ItemsBean holds one record's string values with plain
 * accessors. Amounts in both are strings, so summing or comparing them needs parsing first;
 * compared as text, "9" sorts after "10".
 */
package com.dalvolix.broker.model.entity;

import com.melvovel.webservice.entity.PageObjEntity;

public class OAStatisticsAchievement extends PageObjEntity<OAStatisticsAchievement.ItemsBean> {
    /**
     * Set independently of any items. Nothing here recomputes it from the ItemsBean amounts, so
     * the two can disagree.
     */
    private String totalAmount;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * A static nested class, so ItemsBean instances can be created without an enclosing
     * OAStatisticsAchievement.
     */
    public static class ItemsBean {
        private String relationId;
        private String userName;
        private String departmentName;
        private String moduleName;
        private String subModuleName;
        private String amount;
        /**
         * A string kept as given; no date format is parsed or checked here.
         */
        private String createDate;

        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getSubModuleName() {
            return subModuleName;
        }

        public void setSubModuleName(String subModuleName) {
            this.subModuleName = subModuleName;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
