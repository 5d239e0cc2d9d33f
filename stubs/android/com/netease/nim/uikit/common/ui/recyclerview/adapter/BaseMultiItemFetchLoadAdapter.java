// Stand-in for the NetEase NIM UI kit message list adapter: one row per message, drawn by the
// holder registered for its attachment class (NimUIKit.registerMsgItemViewHolder) or by the text
// holder, on the left when received and on the right when sent.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the UI kit's class of this name, which is a generic base adapter with fetch-more and
 * load-more paging, this stub is a concrete message adapter with no paging.
 */
public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.Row> {
    public interface OnItemLongClick {
        void onLongClick(IMMessage message);
    }

    static class Row extends RecyclerView.ViewHolder {
        final MsgViewHolderBase holder;

        Row(LinearLayout frame, MsgViewHolderBase holder) {
            super(frame);
            this.holder = holder;
        }
    }

    private final List<IMMessage> items;
    private final OnItemLongClick longClick;
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();

    public BaseMultiItemFetchLoadAdapter(List<IMMessage> items, OnItemLongClick longClick) {
        this.items = items;
        this.longClick = longClick;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage message = items.get(position);
        Class<? extends MsgViewHolderBase> type = message.getAttachment() == null ? null
                : NimUIKit.getViewHolder(message.getAttachment().getClass());
        if (type == null) type = MsgViewHolderText.class;
        if (!holderTypes.contains(type)) holderTypes.add(type);
        return holderTypes.indexOf(type);
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolderBase holder;
        try {
            holder = holderTypes.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        LinearLayout frame = new LinearLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, 0);
        frame.addView(holder.create(frame));
        return new Row(frame, holder);
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        IMMessage message = items.get(position);
        ((LinearLayout) row.itemView).setGravity(message.getDirect() == MsgDirectionEnum.In ? Gravity.START : Gravity.END);
        row.holder.bind(message, v -> {
            longClick.onLongClick(message);
            return true;
        });
    }
}
