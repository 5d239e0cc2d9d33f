// Stand-in for the NetEase NIM SDK message observers: received messages, the status of sent ones,
// and recent-contact changes of the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgServiceObserve {
    private final List<Observer<List<IMMessage>>> receivers = new ArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        update(receivers, observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        update(statusObservers, observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        update(recentObservers, observer, register);
    }

    /** No message is revoked in this stand-in, so revoke observers are never called. */
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
    }

    /** A message of the logged-in account's sessions was stored: tells the observers. */
    public void notifyMessage(IMMessage message, String me) {
        if (me.equals(message.getFromAccount())) {
            for (Observer<IMMessage> o : new ArrayList<>(statusObservers)) o.onEvent(message);
        } else {
            for (Observer<List<IMMessage>> o : new ArrayList<>(receivers)) o.onEvent(Collections.singletonList(message));
        }
        for (RecentContact contact : com.netease.nimlib.sdk.NimServer.recentContactsOf(me)) {
            if (contact.getContactId().equals(message.sessionIdFor(me))) notifyRecentContact(contact);
        }
    }

    void notifyRecentContact(RecentContact contact) {
        for (Observer<List<RecentContact>> o : new ArrayList<>(recentObservers)) o.onEvent(Collections.singletonList(contact));
    }

    private static <T> void update(List<T> observers, T observer, boolean register) {
        observers.remove(observer);
        if (register) observers.add(observer);
    }
}
