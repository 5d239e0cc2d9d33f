// Stand-in for the NetEase NIM UI kit message bubble: a subclass inflates and binds the content
// of one message; the list puts it on the left (received) or the right (sent).
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;
    protected View.OnLongClickListener longClickListener;
    /** Bubble drawables that override the option resources; none is set in the stand-in. */
    protected Drawable leftWrappedDrawable;
    protected Drawable rightWrappedDrawable;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    public View create(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(getContentResId(), parent, false);
        inflateContentView();
        return view;
    }

    public void bind(IMMessage message, View.OnLongClickListener longClickListener) {
        this.message = message;
        this.longClickListener = longClickListener;
        int background = isReceivedMessage() ? leftBackground() : rightBackground();
        if (background != 0) view.setBackgroundResource(background);
        view.setOnLongClickListener(longClickListener);
        bindContentView();
    }
}
