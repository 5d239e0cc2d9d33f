package com.dalvolix.broker.chat;

import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dalvolix.broker.R;

/**
 * A tip message of a chat, such as a team notice, shown as a centred line of text without a
 * bubble.
 */
public class TipViewHolderText extends MsgViewHolderBase {
    private TextView tvTip;

    public TipViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_tip_item_text;
    }

    @Override
    protected void inflateContentView() {
        tvTip = findViewById(R.id.tvTip);
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected void bindContentView() {
        tvTip.setText(message.getContent());
    }
}
