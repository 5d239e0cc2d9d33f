/*
 * Renders a custom chat message carrying an EstateAttachment as a tappable card with a thumbnail,
 * a title and an optional description, and opens the attachment's URL in WebActivity on tap. The
 * base holder inflates the layout named by getContentResId and calls inflateContentView to cache
 * the views. bindContentView then refills them for each message bound to this holder. It first
 * styles the bubble through layoutDirection, then sets the image, text, listeners and width, so
 * each bind overwrites what an earlier message left behind.
 */
package com.dalvolix.broker.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.business.session.chat.EstateAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.dalvolix.broker.R;
import com.dalvolix.broker.common.view.WebActivity;
import com.dalvolix.broker.model.extra.DWeb;

public class EstateViewHolderText extends MsgViewHolderBase {
    protected TextView tvTitle;
    protected TextView tvDescription;
    protected ImageView ivIcon;
    /**
     * Shared by every thumbnail load in this holder: center-crops the image and shows the default
     * drawable both while loading and when the load fails.
     */
    private RequestOptions imgOptions = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.nim_image_default)
            .error(R.drawable.nim_image_default);
    private LinearLayout bodyView;

    public EstateViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_estate_item_text;
    }

    @Override
    protected void inflateContentView() {
        ivIcon = findViewById(com.netease.nim.uikit.R.id.ivIcon);
        bodyView = findViewById(R.id.llBody);
        tvTitle = findViewById(R.id.tvTitle);
        tvDescription = findViewById(com.netease.nim.uikit.R.id.tvDescription);
    }

    /**
     * Returns 0, so this class supplies no background resource here; the bubble drawable is set
     * directly on bodyView in layoutDirection.
     */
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
        layoutDirection();
        // The cast holds because SessionHelper registers this holder for EstateAttachment.
        EstateAttachment attachment = (EstateAttachment) message.getAttachment();
        loadThumbnailImage(attachment.getImageIcon());
        tvTitle.setText(attachment.getTitle());
        String description = attachment.getDescription();
        tvDescription.setText(description);
        // TextUtils.isEmpty is true for both null and "", so a missing description collapses its
        // row. The VISIBLE branch is still needed because a reused holder may have hidden the row
        // for an earlier message.
        if (TextUtils.isEmpty(description)) {
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setVisibility(View.VISIBLE);
        }
        bodyView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("extra", new DWeb(attachment.getTitle(), attachment.getUrl()));
            context.startActivity(intent);
        });
        // Integer math multiplies before it divides: on a 1080 px wide screen the card is 1080 * 3
        // / 5 = 648 px wide. The existing LayoutParams object is changed in place.
        bodyView.getLayoutParams().width = ScreenUtil.screenWidth * 3 / 5;
        bodyView.setOnLongClickListener(longClickListener);
    }

    private void loadThumbnailImage(String path) {
        // A null path cancels any earlier request and shows the default drawable.
        if (path == null) {
            // The clear matters because holders are reused: a load started for an earlier message
            // could otherwise still finish and replace the default image.
            Glide.with(ivIcon.getContext()).clear(ivIcon);
            ivIcon.setImageResource(R.drawable.nim_image_default);
        } else {
            Glide.with(ivIcon.getContext())
                    .load(path)
                    .apply(imgOptions)
                    .into(ivIcon);
        }
    }

    /**
     * Received messages use the left wrapped drawable, or the kit's messageLeftBackground resource
     * when there is none, with 15 dp padding on the left and 10 dp on the right. Sent messages use
     * the right-side equivalents with the side paddings swapped. Top and bottom padding stay 8 dp
     * in both cases.
     */
    private void layoutDirection() {
        if (isReceivedMessage()) {
            if (leftWrappedDrawable == null) {
                bodyView.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
            } else {
                bodyView.setBackground(leftWrappedDrawable);
            }
            bodyView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            if (rightWrappedDrawable == null) {
                bodyView.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
            } else {
                bodyView.setBackground(rightWrappedDrawable);
            }
            bodyView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }


}
