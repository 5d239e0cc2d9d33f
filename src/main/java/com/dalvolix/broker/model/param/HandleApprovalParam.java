/*
 * Holds the decision on one approval: its id, an int state and a message.
 */
package com.dalvolix.broker.model.param;

public class HandleApprovalParam {
    private String id;
    private int state;
    private String msg;

    public HandleApprovalParam() {
    }

    /**
     * Sets all three fields at once; the no-argument form leaves id and msg null and state 0, so a
     * state of 0 cannot be told apart from an unset one.
     */
    public HandleApprovalParam(String id, int state, String msg) {
        this.id = id;
        this.state = state;
        this.msg = msg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
