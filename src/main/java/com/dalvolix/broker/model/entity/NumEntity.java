/*
 * Wraps a single int count, which is 0 until setNum is called.
 */
package com.dalvolix.broker.model.entity;

public class NumEntity {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
