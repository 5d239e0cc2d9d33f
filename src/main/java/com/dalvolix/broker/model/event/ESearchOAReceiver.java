/*
 * Wraps one contact list passed to the constructor; there is no setter, but the list reference
 * itself is shared with the caller, not copied.
 */
package com.dalvolix.broker.model.event;

import com.dalvolix.broker.model.entity.CompanyContact;

import java.util.List;

public class ESearchOAReceiver {

    private List<CompanyContact> mReceiverList;

    /**
     * 收件人名单
     */
    public ESearchOAReceiver(List<CompanyContact> receiverList) {
        mReceiverList = receiverList;
    }

    public List<CompanyContact> getReceiverList() {
        return mReceiverList;
    }
}
