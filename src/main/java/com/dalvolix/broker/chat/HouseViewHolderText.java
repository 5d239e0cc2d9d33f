/*
 * Shows a custom message with a HouseAttachment as a tappable card with a cover image, title,
 * description and price, and opens the attachment's link in WebActivity on tap. The base holder
 * inflates the layout from getContentResId and calls inflateContentView to cache the views.
 * bindContentView then repopulates them for each message. Bubble styling, card width and image
 * loading follow the same steps as the estate and name card holders in this package.
 */
package com.dalvolix.broker.chat;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.business.session.chat.HouseAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.dalvolix.broker.R;
import com.dalvolix.broker.common.view.WebActivity;
import com.dalvolix.broker.model.extra.DWeb;

public class HouseViewHolderText extends MsgViewHolderBase {
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvDesc;
    private ImageView ivCover;
    /**
     * One options object for all cover loads: center crop, with the default drawable shown while
     * loading and on error.
     */
    private RequestOptions imgOptions = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.nim_image_default)
            .error(R.drawable.nim_image_default);
    private LinearLayout bodyView;

    public HouseViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_house_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyView = findViewById(R.id.llBody);
        ivCover = findViewById(com.netease.nim.uikit.R.id.ivCover);
        tvTitle = findViewById(R.id.tvTitle);
        tvDesc = findViewById(R.id.tvDesc);
        tvPrice = findViewById(com.netease.nim.uikit.R.id.tvPrice);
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
        layoutDirection();
        // The cast holds because SessionHelper maps HouseAttachment to this holder; a message with
        // another attachment type would throw ClassCastException.
        final HouseAttachment attachment = (HouseAttachment) message.getAttachment();
        loadThumbnailImage(attachment.getCover());
        tvTitle.setText(attachment.getTitle());
        // Description and price are set without an empty check, so both rows stay visible even
        // when blank.
        tvDesc.setText(attachment.getDesc());
        tvPrice.setText(attachment.getPrice());
        bodyView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebActivity.class);
            // Unlike the estate card, the page title here is a fixed string and not taken from the
            // attachment; only the link comes from the message.
            intent.putExtra("extra", new DWeb("房源详情", attachment.getLink()));
            context.startActivity(intent);
        });
        // Three fifths of the screen width in whole pixels, e.g. 720 * 3 / 5 = 432 px on a 720 px
        // wide screen.
        bodyView.getLayoutParams().width = ScreenUtil.screenWidth * 3 / 5;
        // Passing null removes any long-press listener from the body, so this card does not use
        // the base longClickListener that the estate and name card holders attach.
        bodyView.setOnLongClickListener(null);
    }

    private void loadThumbnailImage(String path) {
        // With a null cover any pending request is cleared and ivCover shows the default image.
        if (path != null) {
            Glide.with(ivCover.getContext())
                    .load(path)
                    .apply(imgOptions)
                    .into(ivCover);
        } else {
            // On a reused holder, a request begun for an earlier message could otherwise still
            // land in ivCover after the default is shown.
            Glide.with(ivCover.getContext()).clear(ivCover);
            ivCover.setImageResource(R.drawable.nim_image_default);
        }
    }

    /**
     * Received bubbles take the left wrapped drawable, or messageLeftBackground when it is null,
     * with 15 dp left and 10 dp right padding. Sent bubbles use the right-side drawable with those
     * paddings swapped.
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
