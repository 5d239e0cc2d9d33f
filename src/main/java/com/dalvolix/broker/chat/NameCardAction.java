/*
 * Lets the user send a company contact as a name card message in the current chat session. onClick
 * opens LinkmanListActivity with sendCard set. The chosen contacts come back as an EOAReceiver
 * event on RxBus, not through onActivityResult. The subscription made in the constructor turns the
 * first contact of such an event into a NameCardAttachment and sends it, and destroy ends that
 * subscription.
 */
package com.dalvolix.broker.chat;

import android.content.Intent;

import com.melvovel.utils.RxBus;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.chat.NameCardAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalvolix.broker.model.entity.CompanyContact;
import com.dalvolix.broker.model.event.EOAReceiver;
import com.dalvolix.broker.model.extra.DLinkmanList;
import com.dalvolix.broker.oa.view.LinkmanListActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 包含名片消息的Action
 */
public class NameCardAction extends BaseAction {

    /**
     * Active from construction until destroy is called; null afterwards.
     */
    private Disposable nameCardDispose;

    protected NameCardAction() {
        super(0, 0);
        subscribeEvent();
    }

    private void subscribeEvent() {
        nameCardDispose = RxBus.get().toFlowable(EOAReceiver.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eoaReceiver -> {
                    List<CompanyContact> contactList = eoaReceiver.getReceiverList();
                    // An event with no contacts is ignored. When several contacts are chosen, only
                    // the first is sent, and only if the event's sendCard flag is set.
                    if (contactList == null || contactList.isEmpty()) {
                        return;
                    }
                    CompanyContact contact = contactList.get(0);
                    if(eoaReceiver.getSendCard()) {
                        setNameCard(contact);
                    }
                });
    }


    public void setNameCard(CompanyContact contact){
        NameCardAttachment card = new NameCardAttachment(7);
        // The contact's stored avatar value is placed between a fixed prefix and a fixed query
        // suffix to form the image address.
        card.setAvatar("https://images.example/" +contact.getAvatar()+"?x-oss-process=style/w_300");
        card.setCompany(contact.getCompany());
        card.setUserId(contact.getId());
        card.setUserName(contact.getName());
        // Addressed to the account and session type of the chat this action belongs to.
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), card);
        sendMessage(message);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(getContainer().activity, LinkmanListActivity.class);
        DLinkmanList param = new DLinkmanList(false);
        param.setSendCard(true);
        intent.putExtra("extra", param);
        getContainer().activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates; the picked contact arrives through the event bus instead.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void destroy(){
        // The isDisposed check and nulling the field make repeated destroy calls harmless.
        if(nameCardDispose != null && !nameCardDispose.isDisposed()){
            nameCardDispose.dispose();
            nameCardDispose = null;
        }
    }

}
