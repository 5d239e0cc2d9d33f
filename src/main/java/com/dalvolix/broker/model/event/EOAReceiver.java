/*
 * Holds a contact list set once in the constructor and a send-card flag that only setSendCard
 * assigns.
 */
package com.dalvolix.broker.model.event;

import com.dalvolix.broker.model.entity.CompanyContact;

import java.util.List;

public class EOAReceiver {

    private List<CompanyContact> mReceiverList;
    /**
     * Null until setSendCard runs, so callers must check it before unboxing.
     */
    private Boolean isSendCard;

    /**
     * 收件人名单
     */
    public EOAReceiver(List<CompanyContact> receiverList) {
        mReceiverList = receiverList;
    }

    public List<CompanyContact> getReceiverList() {
        return mReceiverList;
    }

    public Boolean getSendCard() {
        return isSendCard;
    }

    public void setSendCard(Boolean sendCard) {
        isSendCard = sendCard;
    }
}
