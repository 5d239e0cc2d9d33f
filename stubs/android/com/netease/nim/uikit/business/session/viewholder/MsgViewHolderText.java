// Stand-in for the NetEase NIM UI kit default bubble: the message text, or the kind of message
// ("[图片]", "[语音]", "[视频]", or the address of a location, which opens the map when tapped).
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;

public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView textView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        textView = findViewById(R.id.nimMessageText);
    }

    @Override
    protected int leftBackground() {
        return NimUIKitImpl.getOptions().messageLeftBackground;
    }

    @Override
    protected int rightBackground() {
        return NimUIKitImpl.getOptions().messageRightBackground;
    }

    @Override
    protected void bindContentView() {
        textView.setText(message.getContent());
        if (message.getAttachment() instanceof LocationAttachment && NimUIKit.getLocationProvider() != null) {
            LocationAttachment location = (LocationAttachment) message.getAttachment();
            view.setOnClickListener(v -> NimUIKit.getLocationProvider().openMap(context,
                    location.getLongitude(), location.getLatitude(), location.getAddress()));
        } else {
            view.setOnClickListener(null);
        }
    }
}
