/*
 * Holds one patrol entry's id, look time and progress text as plain strings. Each is null until
 * its setter runs, and the class has no other logic.
 */
package com.dalvolix.broker.model.entity;

public class BuildingPatrolSituation {
    private String id;
    private String lookTime;
    private String progressText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLookTime() {
        return lookTime;
    }

    public void setLookTime(String lookTime) {
        this.lookTime = lookTime;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }
}
