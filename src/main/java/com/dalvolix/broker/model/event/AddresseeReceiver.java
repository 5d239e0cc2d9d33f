/*
 * Pairs a contact list, fixed at construction, with a send-card flag that is only set afterwards
 * through setSendCard.
 */
package com.dalvolix.broker.model.event;

import com.dalvolix.broker.model.entity.CompanyContact;

import java.util.List;

public class AddresseeReceiver {

    private List<CompanyContact> mReceiverList;
    /**
     * A Boolean wrapper, so it stays null until set; unboxing it before setSendCard runs throws
     * NullPointerException.
     */
    private Boolean isSendCard;

    /**
     * @param receiverList 收件人列表
     */
    public AddresseeReceiver(List<CompanyContact> receiverList) {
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
