/*
 * Department staff request that adds an int permission flag to the department id inherited from
 * DepartmentIdParam; the flag defaults to 0 until set.
 */
package com.dalvolix.broker.model.param;

public class GetDepartmentStaffParam  extends DepartmentIdParam {

    /**
     * DepartID : 部门ID
     * IsPermission : 是否包括权限
     */


    private int isPermission;

    public int getIsPermission() {
        return isPermission;
    }

    public void setIsPermission(int isPermission) {
        this.isPermission = isPermission;
    }
}
