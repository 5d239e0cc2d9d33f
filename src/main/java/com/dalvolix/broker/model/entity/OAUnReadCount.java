/*
 * Exposes five int counts through getters only. Nothing in the class assigns these private fields,
 * so each getter returns 0 unless the values are set reflectively.
 */
package com.dalvolix.broker.model.entity;

/**
 * Unread counts of the OA home tiles.
 */
public class OAUnReadCount {
    private int task;
    private int examine;
    private int customer;
    private int report;
    private int announcement;

    public int getTask() {
        return task;
    }

    public int getExamine() {
        return examine;
    }

    public int getCustomer() {
        return customer;
    }

    public int getReport() {
        return report;
    }

    public int getAnnouncement() {
        return announcement;
    }
}
