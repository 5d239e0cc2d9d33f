/*
 * Shows a floating, untitled dialog containing seven images that act as a level meter. The owner
 * calls setVolume with a power value, and the dialog shows between one and seven images depending
 * on it. onCreateView inflates the layout and caches the images. onStart then gives the window a
 * transparent background and no dimming.
 */
package com.dalvolix.broker.chat;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.dalvolix.broker.R;

public class VoiceDialog extends DialogFragment {

    /**
     * The seven level images, all assigned together by initView and null until onCreateView runs.
     */
    private ImageView ivSeven;
    private ImageView ivSix;
    private ImageView ivFive;
    private ImageView ivFour;
    private ImageView ivThree;
    private ImageView ivTwo;
    private ImageView ivOne;

    @Override
    public void onStart() {
        super.onStart();

        // getDialog can return null, for example when the fragment is not shown as a dialog, and
        // the window styling is then skipped.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Zero dim keeps the screen behind the dialog at full brightness.
        window.setDimAmount(0);
        // Sets the window's layout size to the width and height currently held in its attributes.
        window.setLayout(window.getAttributes().width, window.getAttributes().height);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before any content view exists. Touches outside the
        // dialog do not close it, so it must be dismissed in code.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_voice, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ivSeven = view.findViewById(R.id.ivSeven);
        ivSix = view.findViewById(R.id.ivSix);
        ivFive = view.findViewById(R.id.ivFive);
        ivFour = view.findViewById(R.id.ivFour);
        ivThree = view.findViewById(R.id.ivThree);
        ivTwo = view.findViewById(R.id.ivTwo);
        ivOne = view.findViewById(R.id.ivOne);
    }

    /**
     * Maps a power value to a count of visible images. Up to 2000 shows only ivOne, each further
     * 1000 adds the next image, and anything above 7000 shows all seven. For example, 4500 fails
     * the 4000 test and passes the 5000 one, so ivOne through ivFour are shown. Zero and negative
     * values fall into the first branch.
     */
    protected void setVolume(int intPower) {
        // A call made before onCreateView finds ivOne still null and returns without effect; the
        // other images are set in the same initView call, so checking ivOne alone covers all of
        // them.
        if (ivOne == null) {
            return;
        }
        if (intPower <= 2000) {
            ivOne.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, keeps each hidden image's space, so the layout keeps its
            // size as the level changes.
            ivTwo.setVisibility(View.INVISIBLE);
            ivThree.setVisibility(View.INVISIBLE);
            ivFour.setVisibility(View.INVISIBLE);
            ivFive.setVisibility(View.INVISIBLE);
            ivSix.setVisibility(View.INVISIBLE);
            ivSeven.setVisibility(View.INVISIBLE);
        } else if (intPower <= 3000) {
            ivOne.setVisibility(View.VISIBLE);
            ivTwo.setVisibility(View.VISIBLE);
            ivThree.setVisibility(View.INVISIBLE);
            ivFour.setVisibility(View.INVISIBLE);
            ivFive.setVisibility(View.INVISIBLE);
            ivSix.setVisibility(View.INVISIBLE);
            ivSeven.setVisibility(View.INVISIBLE);
        } else if (intPower <= 4000) {
            ivOne.setVisibility(View.VISIBLE);
            ivTwo.setVisibility(View.VISIBLE);
            ivThree.setVisibility(View.VISIBLE);
            ivFour.setVisibility(View.INVISIBLE);
            ivFive.setVisibility(View.INVISIBLE);
            ivSix.setVisibility(View.INVISIBLE);
            ivSeven.setVisibility(View.INVISIBLE);
        } else if (intPower <= 5000) {
            ivOne.setVisibility(View.VISIBLE);
            ivTwo.setVisibility(View.VISIBLE);
            ivThree.setVisibility(View.VISIBLE);
            ivFour.setVisibility(View.VISIBLE);
            ivFive.setVisibility(View.INVISIBLE);
            ivSix.setVisibility(View.INVISIBLE);
            ivSeven.setVisibility(View.INVISIBLE);
        } else if (intPower <= 6000) {
            ivOne.setVisibility(View.VISIBLE);
            ivTwo.setVisibility(View.VISIBLE);
            ivThree.setVisibility(View.VISIBLE);
            ivFour.setVisibility(View.VISIBLE);
            ivFive.setVisibility(View.VISIBLE);
            ivSix.setVisibility(View.INVISIBLE);
            ivSeven.setVisibility(View.INVISIBLE);
        } else if (intPower <= 7000) {
            ivOne.setVisibility(View.VISIBLE);
            ivTwo.setVisibility(View.VISIBLE);
            ivThree.setVisibility(View.VISIBLE);
            ivFour.setVisibility(View.VISIBLE);
            ivFive.setVisibility(View.VISIBLE);
            ivSix.setVisibility(View.VISIBLE);
            ivSeven.setVisibility(View.INVISIBLE);
        } else {
            ivOne.setVisibility(View.VISIBLE);
            ivTwo.setVisibility(View.VISIBLE);
            ivThree.setVisibility(View.VISIBLE);
            ivFour.setVisibility(View.VISIBLE);
            ivFive.setVisibility(View.VISIBLE);
            ivSix.setVisibility(View.VISIBLE);
            ivSeven.setVisibility(View.VISIBLE);
        }
    }
}
