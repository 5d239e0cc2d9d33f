/*
 * Displays a NameCardAttachment message as a contact card with avatar, company and user name, and
 * opens ContactInfoDetailActivity for the card's user id on tap. The base holder inflates the
 * layout from getContentResId, and inflateContentView caches its views. bindContentView refills
 * them on each bind, after layoutDirection has set the bubble background and padding. A long press
 * on the card body goes to the base class longClickListener.
 */
package com.dalvolix.broker.chat;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.business.session.chat.NameCardAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.dalvolix.broker.R;
import com.dalvolix.broker.model.extra.DUserId;
import com.dalvolix.broker.oa.view.ContactInfoDetailActivity;

public class NameCardViewHolderText extends MsgViewHolderBase {
    private TextView tvCompanyName;
    protected TextView tvUserName;
    protected ImageView ivAvatar;
    /**
     * One options object for all avatar loads: center crop, with the default drawable shown while
     * loading and on error.
     */
    private RequestOptions imgOptions = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.nim_image_default)
            .error(R.drawable.nim_image_default);
    private LinearLayout bodyView;

    public NameCardViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_name_card_item_text;
    }

    @Override
    protected void inflateContentView() {
        ivAvatar = findViewById(com.netease.nim.uikit.R.id.ivAvatar);
        bodyView = findViewById(R.id.llBody);
        tvCompanyName = findViewById(com.netease.nim.uikit.R.id.tvCompanyName);
        tvUserName = findViewById(com.netease.nim.uikit.R.id.tvUserName);
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    /**
     * Both background hooks return 0; the bubble drawable is applied directly to bodyView in
     * layoutDirection.
     */
    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected void bindContentView() {
        layoutDirection();
        // The cast holds because SessionHelper registers this holder for NameCardAttachment.
        NameCardAttachment attachment = (NameCardAttachment) message.getAttachment();
        loadThumbnailImage(attachment.getAvatar());
        tvCompanyName.setText(attachment.getCompany());
        tvUserName.setText(attachment.getUserName());
        bodyView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ContactInfoDetailActivity.class);
            // Only the user id is passed on under "extra"; the company and name shown on the card
            // are not.
            DUserId param = new DUserId(attachment.getUserId());
            intent.putExtra("extra", param);
            context.startActivity(intent);
        });
        // Three fifths of ScreenUtil.screenWidth in whole pixels, e.g. 1440 * 3 / 5 = 864 px.
        bodyView.getLayoutParams().width = ScreenUtil.screenWidth * 3 / 5;
        bodyView.setOnLongClickListener(longClickListener);
    }

    private void loadThumbnailImage(String path) {
        // A null avatar path cancels any pending load and shows the default drawable.
        if (path != null) {
            Glide.with(ivAvatar.getContext())
                    .load(path)
                    .apply(imgOptions)
                    .into(ivAvatar);
        } else {
            // On a reused holder, an earlier avatar load could otherwise still finish and
            // overwrite the default image.
            Glide.with(ivAvatar.getContext()).clear(ivAvatar);
            ivAvatar.setImageResource(R.drawable.nim_image_default);
        }
    }

    /**
     * Received cards use the left wrapped drawable, falling back to messageLeftBackground when
     * leftWrappedDrawable is null, and put 15 dp padding on the left. Sent cards use the right
     * drawable and put 15 dp on the right. Top and bottom padding stay 8 dp.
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
