/*
 * Carries one session id as an event payload. The no-argument constructor leaves it null, and the
 * other constructor sets it at once.
 */
package com.dalvolix.broker.model.entity;

/**
 * 事件：切到消息页并打开这个会话
 */
public class EPerformClickMsg {
    private String sessionId;

    public EPerformClickMsg() {
    }

    public EPerformClickMsg(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
