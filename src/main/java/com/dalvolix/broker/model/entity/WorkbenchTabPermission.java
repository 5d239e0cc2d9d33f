/*
 * Holds four int permission values, one for each workbench area named in the field comments. Each
 * is 0 until set, and this class neither interprets nor limits the values.
 */
package com.dalvolix.broker.model.entity;

public class WorkbenchTabPermission {
    private int house;         //房产权限
    private int decoration;       //装饰权限
    private int oa;     //办公权限
    private int car;     //车致权限

    public int getHouse() {
        return house;
    }

    public void setHouse(int house) {
        this.house = house;
    }

    public int getDecoration() {
        return decoration;
    }

    public void setDecoration(int decoration) {
        this.decoration = decoration;
    }

    public int getOa() {
        return oa;
    }

    public void setOa(int oa) {
        this.oa = oa;
    }

    public int getCar() {
        return car;
    }

    public void setCar(int car) {
        this.car = car;
    }
}
