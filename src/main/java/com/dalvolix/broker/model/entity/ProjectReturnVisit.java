/*
 * Carries five string values for one return visit and implements Parcelable so it can be sent
 * through an Android Parcel. writeToParcel writes id, projectName, customerName, visitContent and
 * visitTime in that order, and the protected Parcel constructor reads them back in the same order.
 * CREATOR lets Parcel invoke that constructor.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectReturnVisit implements Parcelable {
    private String id;
    private String projectName;
    private String customerName;
    private String visitContent;
    private String visitTime;

    public ProjectReturnVisit() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getVisitContent() {
        return visitContent;
    }

    public void setVisitContent(String visitContent) {
        this.visitContent = visitContent;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    /**
     * All five reads are String casts. Null strings written by writeValue come back as null, so no
     * field needs a default here.
     */
    protected ProjectReturnVisit(Parcel in) {
        id = (String) in.readValue(ProjectReturnVisit.class.getClassLoader());
        projectName = (String) in.readValue(ProjectReturnVisit.class.getClassLoader());
        customerName = (String) in.readValue(ProjectReturnVisit.class.getClassLoader());
        visitContent = (String) in.readValue(ProjectReturnVisit.class.getClassLoader());
        visitTime = (String) in.readValue(ProjectReturnVisit.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(projectName);
        dest.writeValue(customerName);
        dest.writeValue(visitContent);
        // visitTime is written last. A new field must be appended at the same position in both
        // this method and the constructor.
        dest.writeValue(visitTime);
    }

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<ProjectReturnVisit> CREATOR = new Creator<ProjectReturnVisit>() {
        @Override
        public ProjectReturnVisit createFromParcel(Parcel in) {
            return new ProjectReturnVisit(in);
        }

        @Override
        public ProjectReturnVisit[] newArray(int size) {
            return new ProjectReturnVisit[size];
        }
    };
}
