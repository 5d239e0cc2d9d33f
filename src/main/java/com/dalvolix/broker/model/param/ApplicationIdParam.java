/*
 * Paged request that also names one application module; extending RequestPageParam lets the paging
 * fields travel with it. The constructor argument carries the ApplicationId string-set annotation,
 * so lint can flag literals other than the five module constants. The setter has no such
 * annotation, and nothing checks the value at run time.
 */
package com.dalvolix.broker.model.param;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 描述：ApplicationId
 */
public class ApplicationIdParam extends RequestPageParam {


    private String applicationId;

    public ApplicationIdParam(@ApplicationIdParam.ApplicationId String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * Source-only retention means this annotation is gone after compiling and serves only static
     * checks on annotated parameters.
     */
    @StringDef({MODULE_MAIN, MODULE_OA, MODULE_HOUSE_ERP, MODULE_CAR_ERP, MODULE_DECORATION})
    @Retention(RetentionPolicy.SOURCE)
    @interface ApplicationId {
    }

    public final static String MODULE_MAIN = "SystemModule";

    public final static String MODULE_OA = "OAModule";

    public final static String MODULE_HOUSE_ERP = "HouseERP";

    public final static String MODULE_CAR_ERP = "CarERP";

    public final static String MODULE_DECORATION = "DecorationERP";


    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }
}
