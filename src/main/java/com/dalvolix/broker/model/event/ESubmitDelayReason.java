/*
 * Holds a single reason string set once in the constructor; no setter can change it.
 */
package com.dalvolix.broker.model.event;

public class ESubmitDelayReason {

    private String reason;

    /**
     * @param reason 延期理由
     */
    public ESubmitDelayReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
