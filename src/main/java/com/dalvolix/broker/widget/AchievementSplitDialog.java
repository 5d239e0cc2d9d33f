/*
 * Shows an edit dialog for one achievement split entry. The creator passes a row index and an
 * AchievementSplit to getInstance, which stores both in static fields before the dialog is built.
 * onCreateView fills the form from that stored object and subscribes to RxBus. The person and
 * department rows open DepartmentStaffListActivity, and the next EOAReceiver event on the bus
 * fills whichever row was tapped last. The confirm button copies the typed amount and reason into
 * the same object and, when all four fields are filled, passes the index and object to the
 * registered OnDialogClickListener; the bus subscription is disposed in onDestroy.
 */
package com.dalvolix.broker.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.dalvolix.broker.baseExtends.BaseFunExtendKt;
import com.melvovel.utils.RxBus;
import com.dalvolix.broker.R;
import com.dalvolix.broker.model.entity.AchievementSplit;
import com.dalvolix.broker.model.entity.CompanyContact;
import com.dalvolix.broker.model.event.EOAReceiver;
import com.dalvolix.broker.model.extra.DSelectOAReceiver;
import com.dalvolix.broker.oa.view.DepartmentStaffListActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class AchievementSplitDialog extends DialogFragment {

    private Disposable disposable;
    private TextView tvName;
    private TextView tvDepartment;
    private EditText etSplitAmount;
    private EditText etReason;
    /**
     * Static, so the values from the most recent getInstance call are the ones every instance
     * reads in initView and on confirm.
     */
    private static int sIndex;
    private static AchievementSplit sAchievementSplit;
    /**
     * True after the person row was tapped and false after the department row; initData reads it
     * to decide which fields an incoming pick fills.
     */
    private boolean isSelectName;
    private OnDialogClickListener onDialogClickListener;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Width is the screen width less 40 times the density, e.g. 1080 px at density 3 gives
        // 1080 - 120 = 960 px, while the window's current height is kept.
        window.setLayout((int) (ScreenUtils.getScreenWidth() - ScreenUtils.getScreenDensity() * 40), window.getAttributes().height);
        // Replaces the default dialog window background with a transparent one behind the inflated
        // layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static AchievementSplitDialog getInstance(int index, AchievementSplit achievementSplit){
        // A null argument gets a fresh AchievementSplit; otherwise the caller's own object is
        // stored, so the setters used later change that object directly.
        if(achievementSplit == null){
            sAchievementSplit = new AchievementSplit();
        }else {
            sAchievementSplit = achievementSplit;
        }
        sIndex = index;
        return new AchievementSplitDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before any content is set, and outside taps do not
        // cancel, so only the cancel or confirm button closes the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // When closeIfRestored returns true for this saved state, no view is inflated and neither
        // initView nor initData runs, so no bus subscription is made.
        if (BaseFunExtendKt.closeIfRestored(this, savedInstanceState)) {
            return null;
        }

        View view = inflater.inflate(R.layout.dialog_achievement_split, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        disposable = RxBus.get().toFlowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message ->{
                    if(message instanceof EOAReceiver){
                        // Only the first contact in the event's list is used; each branch writes
                        // its name to the visible row and its name and id to the shared split.
                        CompanyContact companyContact = ((EOAReceiver) message).getReceiverList().get(0);
                        if(isSelectName){
                            tvName.setText(companyContact.getName());
                            sAchievementSplit.setUserName(companyContact.getName());
                            sAchievementSplit.setUserId(companyContact.getId());
                        }else {
                            tvDepartment.setText(companyContact.getName());
                            sAchievementSplit.setDepartmentName(companyContact.getName());
                            sAchievementSplit.setDepartmentId(companyContact.getId());
                        }
                    }
                },error -> {});
    }

    @SuppressLint("SetTextI18n")
    private void initView(View view) {
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        // Cancel dismisses with state loss allowed; picks already written by initData stay in the
        // split object.
        tvCancel.setOnClickListener(v -> dismissAllowingStateLoss());

        view.findViewById(R.id.howName).setOnClickListener(v -> {
            FragmentActivity context = getActivity();
            if(context != null){
                // Set before launching the picker so the pick that initData receives lands in the
                // user fields.
                isSelectName = true;
                Intent intent = new Intent(getActivity(), DepartmentStaffListActivity.class);
                // Configured for a single staff choice with no department choice.
                DSelectOAReceiver dSelectOAReceiver = new DSelectOAReceiver(new ArrayList<>(), DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_NONE, DSelectOAReceiver.MODE_STAFF_CHOICE_SINGLE, DSelectOAReceiver.FILTER_NONE, DSelectOAReceiver.MENU_NONE, DSelectOAReceiver.ITEM_CLICK_NORMAL);
                intent.putExtra("extra", dSelectOAReceiver);
                getActivity().startActivity(intent);
            }
        });

        tvName = view.findViewById(R.id.tvName);
        view.findViewById(R.id.howDepartment).setOnClickListener(v -> {
            FragmentActivity context = getActivity();
            if(context != null) {
                isSelectName = false;
                Intent intent = new Intent(getActivity(), DepartmentStaffListActivity.class);
                // Configured for a single department choice, no staff choice and the FILTER_STAFF
                // filter.
                DSelectOAReceiver departmentBeen = new DSelectOAReceiver(false, new ArrayList<>(), DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_SINGLE, DSelectOAReceiver.MODE_STAFF_CHOICE_NONE, DSelectOAReceiver.FILTER_STAFF, DSelectOAReceiver.MENU_NONE, DSelectOAReceiver.ITEM_CLICK_NORMAL);
                intent.putExtra("extra", departmentBeen);
                getActivity().startActivity(intent);
            }
        });
        tvDepartment = view.findViewById(R.id.tvDepartment);
        etSplitAmount = view.findViewById(R.id.etSplitAmount);
        etReason = view.findViewById(R.id.etReason);

        TextView tvEnsure = view.findViewById(com.melvovel.mvp.R.id.tvEnsure);
        tvEnsure.setOnClickListener(v -> {
            // Without a listener the confirm button does nothing, not even copying the text fields
            // into the split.
            if(onDialogClickListener != null){
                sAchievementSplit.setAmount(etSplitAmount.getText().toString());
                sAchievementSplit.setReason(etReason.getText().toString());
                // isToast is true when any of user name, department name, amount or reason is
                // empty; e.g. a blank amount keeps the dialog open and skips the callback.
                boolean isToast = TextUtils.isEmpty(sAchievementSplit.getUserName()) ||
                        TextUtils.isEmpty(sAchievementSplit.getDepartmentName()) ||
                        TextUtils.isEmpty(sAchievementSplit.getAmount()) ||
                        TextUtils.isEmpty(sAchievementSplit.getReason());

                if(!isToast){
                    // The dialog is dismissed first, then the listener receives the static index
                    // and the filled split.
                    dismissAllowingStateLoss();
                    onDialogClickListener.onEnsureClick(sIndex, sAchievementSplit);
                }else {
                    Log.e("aaa", "aaa");
                }
            }
        });

        // Prefilled from the stored split, so an existing entry reopens showing its earlier
        // values.
        tvName.setText(sAchievementSplit.getUserName());
        tvDepartment.setText(sAchievementSplit.getDepartmentName());
        etSplitAmount.setText(sAchievementSplit.getAmount());
        etReason.setText(sAchievementSplit.getReason());
    }

    public AchievementSplitDialog setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops bus events from writing into this dialog's views and fields after it is
        // destroyed.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    public interface OnDialogClickListener{
        void onEnsureClick(int index, AchievementSplit achievementSplit);
    }
}
