// The chat's custom attachment parser: {"type": t, "data": {...}}, where 7 is a
// name card and 111 an estate share.
package com.netease.nim.uikit.business.session.chat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvolix.broker.chat.CustomAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Maps the envelope's type code to a CustomAttachment subclass; packData writes the same envelope,
 * so parse can read back what packData makes.
 */
public class CustomAttachParser implements MsgAttachmentParser {
    private static final int NAME_CARD = 7;
    private static final int ESTATE = 111;

    @Override
    public MsgAttachment parse(String json) {
        JSONObject object = JSON.parseObject(json);
        // getIntValue gives 0 for a missing type, which matches neither code and so ends in the
        // null branch.
        int type = object.getIntValue("type");
        CustomAttachment attachment;
        if (type == NAME_CARD) {
            attachment = new NameCardAttachment(type);
        } else if (type == ESTATE) {
            attachment = new EstateAttachment(type);
        } else {
            // Unknown codes return null, and their data object is never read.
            return null;
        }
        attachment.fromJson(object.getJSONObject("data"));
        return attachment;
    }

    /**
     * For example, packData(7, card) yields {"type":7,"data":card}; with null data the data key is
     * left out.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        if (data != null) object.put("data", data);
        return object.toJSONString();
    }
}
