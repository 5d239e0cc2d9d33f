/*
 * Search filters for a paged material list: page comes from RequestPageParam, and an int type,
 * classId and keyword are stored without checks. An unset type reads as 0.
 */
package com.dalvolix.broker.model.param;

public class SearchMaterialParam extends RequestPageParam {
    private int type;
    private String classId;
    private String keyword;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
