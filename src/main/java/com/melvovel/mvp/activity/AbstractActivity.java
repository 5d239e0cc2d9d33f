/*
 * Base activity for the MVP screens. onCreate runs the optional full-screen and pre-layout hooks,
 * restores the saved photo path, and builds the layout through the overridden setContentView,
 * which places an optional toolbar above the content inside android.R.id.content. ButterKnife
 * binding and initView follow. The IBaseView methods let presenters drive a StateLayout (loading,
 * error, empty, content), toolbar texts, toasts, one reused progress dialog and alert dialogs.
 * Camera and gallery launches share mPicPath, which survives recreation through saved state and is
 * passed to onTakePicSuccess when a result comes back OK. A touch outside a focused EditText
 * closes the keyboard.
 */
package com.melvovel.mvp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.support.annotation.CheckResult;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.AppUtils;
import com.melvovel.mvp.R;
import com.melvovel.mvp.baseExtends.OnMultiClickListener;
import com.melvovel.mvp.entity.ToolbarParam;
import com.melvovel.mvp.util.CameraUtils;
import com.melvovel.mvp.view.IBaseView;
import com.melvovel.utils.InputMethodUtils;
import com.melvovel.utils.ToastUtil;
import com.melvovel.widget.AlertDialogFragment;
import com.melvovel.widget.ProgressDialog;
import com.melvovel.widget.StateLayout;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.File;

/**
 * MVP架构Activity基类
 */
public abstract class AbstractActivity extends RxAppCompatActivity implements IBaseView {

    /**
     * Intent key under which toActivity stores its Parcelable and getActivityExtras reads it back.
     */
    public final static String EXTRA = "extra";

    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    private static final int REQUEST_CODE_CAMERA = 10000;
    private static final int REQUEST_CODE_GALLERY = 10001;

    /**
     * Saved-state key for mPicPath, used by both onSaveInstanceState overloads and by
     * recoverState.
     */
    protected final String TAG_PIC = "pic";

    /**
     * 是否需要Toolbar
     */
    protected boolean mIsNeedToolbar;
    protected ProgressDialog mProgressDialog;
    protected View mToolbarLayout;
    /**
     * Toolbar height in pixels taken from actionBarSize; it stays 0 without a toolbar or when the
     * theme attribute does not resolve.
     */
    protected int mTopMargin;

    /**
     * These stay null when no toolbar is inflated, and every toolbar setter checks its own view,
     * so those calls then do nothing.
     */
    protected ImageView mIvLeft;
    protected TextView mTvLeft;
    protected TextView mTvTitle;
    protected ImageView mIvRight;
    protected TextView mTvRight;

    public Context mContext;
    protected AbstractActivity mActivity;
    /**
     * Fragment last shown by switchFragmentView; it is hidden on the next switch.
     */
    protected Fragment mCurrentFragment;

    /**
     * Found by the id stateLayout in initView; the show*View methods do nothing when the layout
     * has no such view.
     */
    @Nullable
    protected StateLayout mStateLayout;

    private Unbinder mUnBinder;
    /**
     * Path of the last photo target or picked image. It is set before the camera launches so the
     * result handler knows where the picture was written.
     */
    private String mPicPath;

    public AbstractActivity() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (isNeedFullScreen()) {
            setFullScreen(); // 全屏，必须在setContentView之前调用
        }
        // This hook also runs before super.onCreate, so overrides can change the window before the
        // base class creates or inflates anything.
        beforeSetContentView(); // 提前设置属性
        super.onCreate(savedInstanceState);
        // Restores mPicPath before anything else, so a camera result delivered after recreation
        // still has its file path.
        recoverState(savedInstanceState);
        mActivity = this;
        mContext = this;
        // Cached because setContentView reads this field instead of calling isNeedToolbar, so it
        // must be set before the layout is inflated.
        mIsNeedToolbar = isNeedToolbar();
        setContentView(getLayoutResId());
        // Binding after setContentView lets ButterKnife see both the toolbar and the content
        // views; the Unbinder is released in onDestroy.
        mUnBinder = ButterKnife.bind(this);

        // Runs last, once all views exist; subclasses override initView to look up their widgets.
        initView();
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflated with no parent; the View overload then attaches it with its own full-size
        // params and top margin.
        View contentView = View.inflate(this, layoutResId, null);
        setContentView(contentView);
    }

    /**
     * Adds the toolbar and the content as siblings in the root FrameLayout: the toolbar first,
     * then the content, pushed down by the action bar height so the two don't overlap. Each call
     * appends views, and nothing already in the root is removed.
     */
    @Override
    public void setContentView(View view) {
        //获取android.R.id.content根布局容器
        FrameLayout contentLayout = findViewById(android.R.id.content);

        //初始化Toolbar布局
        if (mIsNeedToolbar) {
            // With attachToRoot false the toolbar itself is returned, so its child views can be
            // looked up before it is added.
            mToolbarLayout = getLayoutInflater().inflate(R.layout.include_toolbar, contentLayout, false);
            mIvLeft = mToolbarLayout.findViewById(R.id.ivLeft);
            mIvRight = mToolbarLayout.findViewById(R.id.ivRight);
            mTvLeft = mToolbarLayout.findViewById(R.id.tvLeftText);
            mTvRight = mToolbarLayout.findViewById(R.id.tvRightText);
            mTvTitle = mToolbarLayout.findViewById(R.id.tvTitle);

            contentLayout.addView(mToolbarLayout);

            //获取系统主题里主色
            TypedValue colorPrimary = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorPrimary, colorPrimary, true);

            //初始化Toolbar参数
            ToolbarParam param = getToolbarParam();
            // A null ToolbarParam leaves the defaults of the toolbar layout in place.
            initToolbar(param);
        }

        //设置内容布局的margin，预留Toolbar高度，防止内容占据Toolbar空间
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (mIsNeedToolbar) {
            TypedValue tv = new TypedValue();
            // If the theme has no actionBarSize, the margin stays 0 and the content starts at the
            // top of the container, sharing that space with the toolbar.
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                // Converts the dimension to pixels for the current density; for example, 56dp at
                // density 3.0 gives 168 px.
                mTopMargin = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                contentParams.topMargin = mTopMargin;
            }
        }

        contentLayout.addView(view, contentParams);
    }

    /**
     * The background comes from a color resource id resolved through ContextCompat, while the text
     * colors are color values in which 0 means keep the layout's color. An icon of 0 hides its
     * ImageView, and empty texts hide their TextView through the setters.
     */
    private void initToolbar(ToolbarParam param) {
        if (param == null) {
            return;
        }
        //背景色
        if (mToolbarLayout != null) {
            mToolbarLayout.setBackgroundColor(ContextCompat.getColor(this, param.getToolbarColor()));
        }

        //初始化左边
        if (mIvLeft != null) {
            //设置左边ICON
            final int leftIcon = param.getLeftIcon();
            mIvLeft.setImageResource(leftIcon);
            mIvLeft.setVisibility(leftIcon != 0 ? View.VISIBLE : View.GONE);
            // Both left views go through onToolbarLeftClick, which by default acts as back.
            mIvLeft.setOnClickListener(this::onToolbarLeftClick);
        }

        if (mTvLeft != null) {
            setToolbarLeftText(param.getLeftText());
            if (param.getLeftTextColor() != 0) {
                mTvLeft.setTextColor(param.getLeftTextColor());
            }
            mTvLeft.setOnClickListener(this::onToolbarLeftClick);
        }

        //初始化中间
        if (mTvTitle != null) {
            //文字设置
            mTvTitle.setText(param.getTitle());
            //文字颜色
            if (param.getCenterTextColor() != 0) {
                mTvTitle.setTextColor(param.getCenterTextColor());
            }
        }

        //初始化右边
        if (mIvRight != null) {
            //设置右边按钮ICON
            final int rightIcon = param.getRightIcon();
            mIvRight.setImageResource(rightIcon);
            mIvRight.setVisibility(rightIcon != 0 ? View.VISIBLE : View.GONE);
            // Right-side clicks are wrapped in OnMultiClickListener, while the left side uses a
            // plain method reference.
            mIvRight.setOnClickListener(new OnMultiClickListener(this::onToolbarRightClick));
        }
        if (mTvRight != null) {
            setToolbarRightText(param.getRightText());
            if (param.getRightTextColor() != 0) {
                mTvRight.setTextColor(param.getRightTextColor());
            }
            mTvRight.setOnClickListener(new OnMultiClickListener(this::onToolbarRightClick));
        }
    }

    /**
     * Must run before any content is added, because requestWindowFeature fails once the window has
     * content.
     */
    private void setFullScreen() {
        //去掉Activity上面的标题栏和状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, //
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Default left toolbar action; it behaves exactly like the back key here.
     */
    protected void onToolbarLeftClick(View v) {
        onBackPressed();
    }

    /**
     * 是否显示 Toolbar
     */
    protected abstract boolean isNeedToolbar();

    /**
     * Called only when isNeedToolbar returned true; null is allowed.
     */
    protected abstract ToolbarParam getToolbarParam();

    /**
     * Empty by default; subclasses override it to handle taps on the right icon or text.
     */
    protected void onToolbarRightClick(View v) {

    }

    /**
     * 是否需要全屏，默认不需要
     */
    protected boolean isNeedFullScreen() {
        return false;
    }

    /**
     * Hook run before super.onCreate and before any view is inflated.
     */
    protected void beforeSetContentView() {
    }

    /**
     * 获取布局
     */
    @CheckResult
    protected abstract int getLayoutResId();

    /**
     * Presenters reach the activity and context through these methods. Both values are assigned in
     * onCreate, so an earlier call gets null.
     */
    @Override
    public AbstractActivity getBindActivity() {
        return mActivity;
    }

    @Override
    public Context getBindContext() {
        return mContext;
    }

    /**
     * 初始化视图
     */
    protected void initView() {
        // A layout opts into state switching by holding a view with the id stateLayout; retry
        // clicks are routed to clickOnRetry.
        mStateLayout = findViewById(R.id.stateLayout);
        if (mStateLayout != null) {
            mStateLayout.setRetryListener(v -> this.clickOnRetry());
        }
    }

    /**
     * 重试按钮被点击
     */
    protected void clickOnRetry() {
    }

    /**
     * 获取打开当前Activity的传值
     *
     * @return Parcelable
     */
    protected Parcelable getActivityExtras() {
        // Returns null when the intent has no extras or no EXTRA entry, as with toActivity(Class).
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            return bundle.getParcelable(EXTRA);
        }
        return null;
    }

    /**
     * Each state method is a no-op when the layout has no StateLayout, so presenters can call them
     * on any screen.
     */
    @Override
    public void showLoadingView() {
        if (mStateLayout != null) {
            mStateLayout.showLoading();
        }
    }

    @Override
    public void showErrView() {
        if (mStateLayout != null) {
            mStateLayout.showError();
        }
    }

    @Override
    public void showErrView(String message) {
        if (mStateLayout != null) {
            mStateLayout.setErrorText(message);
            mStateLayout.showError();
        }
    }

    @Override
    public void showEmptyView() {
        if (mStateLayout != null) {
            mStateLayout.showEmpty();
        }
    }

    @Override
    public void showEmptyView(String message) {
        if (mStateLayout != null) {
            mStateLayout.setEmptyText(message);
            mStateLayout.showEmpty();
        }
    }

    @Override
    public void showContentView() {
        if (mStateLayout != null) {
            mStateLayout.showContent();
        }
    }

    /**
     * Empty here; BaseActivity and BaseListActivity override these to end their refresh
     * indicators.
     */
    @Override
    public void setLoadDataSuccess(boolean refresh) {
    }

    @Override
    public void setLoadDataErr(boolean refresh) {
    }


    @Override
    public void setToolbarLeftText(CharSequence text) {
        if (mTvLeft != null) {
            mTvLeft.setText(text);
            // Empty or null text hides the view so it takes no space, and later non-empty text
            // shows it again.
            mTvLeft.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setToolbarTitle(CharSequence title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    @Override
    public void setToolbarTitleSize(float size) {
        if (mTvTitle != null) {
            mTvTitle.setTextSize(size);
        }
    }

    @Override
    public void setToolbarRightText(CharSequence text) {
        if (mTvRight != null) {
            mTvRight.setText(text);
            mTvRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setToolbarRightIcon(int res) {
        if (mIvRight != null) {
            mIvRight.setImageResource(res);
            mIvRight.setVisibility(res != 0 ? View.VISIBLE : View.GONE);
            // The click listener is registered again on each call, so the icon is clickable even
            // when the toolbar param gave no icon.
            mIvRight.setOnClickListener(new OnMultiClickListener(this::onToolbarRightClick));
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(mContext, message);
    }

    @Override
    public void showToast(String msg, int duration) {
        ToastUtil.show(mContext, msg, duration);
    }

    @Override
    public void showLoadingDialog() {
        // Returns early while the activity is finishing or destroyed, when there is no live window
        // to show a dialog on.
        if (isActivityFinish()) {
            return;
        }
        // One dialog is created lazily and reused, and the isShowing check keeps repeated calls
        // from showing it twice.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void closeLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showTwoBtnAlertDialog(String title, String message, String rightText, String leftText, AlertDialogFragment.OnDialogClickListener listener) {
        // getInstance receives leftText before rightText, the reverse of this method's parameter
        // order; the message doubles as the fragment tag.
        AlertDialogFragment dialogFragment = AlertDialogFragment.getInstance(title, message, leftText, rightText);
        dialogFragment.setOnDialogClickListener(listener).show(getSupportFragmentManager(), message);
    }

    @Override
    public void showTwoBtnAlertDialog(String title, String message, String rightText, String leftText, AlertDialogFragment.OnSimpleDialogClickListener listener) {
        AlertDialogFragment dialogFragment = AlertDialogFragment.getInstance(title, message, leftText, rightText);
        dialogFragment.setOnSimpleDialogClickListener(listener).show(getSupportFragmentManager(), message);
    }

    @Override
    public void showOneBtnAlertDialog(String title, String message, String rightText, AlertDialogFragment.OnSimpleDialogClickListener listener) {
        // rightText goes into the first button slot, and the second slot gets an empty string.
        AlertDialogFragment dialogFragment = AlertDialogFragment.getInstance(title, message, rightText, "");
        dialogFragment.setOnSimpleDialogClickListener(listener).show(getSupportFragmentManager(), message);
    }

    @Override
    public void finishActivity() {
        closeLoadingDialog();
        finish();
    }

    protected boolean isActivityFinish() {
        return this.isFinishing() || this.isDestroyed();
    }

    @Override
    public void onBackPressed() {
        // Back always closes the loading dialog and finishes directly; super.onBackPressed is not
        // called, so the default back handling does not run.
        closeLoadingDialog();
        finish();
    }

    @Override
    public void toActivity(Class activity) {
        toActivity(activity, null);
    }

    /**
     * 跳转到下一个Activity
     *
     * @param activity Activity class
     * @param extra    缓存的值
     */
    @Override
    public void toActivity(Class activity, Parcelable extra) {
        // The extra is stored under EXTRA so the next screen's getActivityExtras can read it; a
        // null extra adds nothing.
        Intent intent = new Intent(mContext, activity);
        if (extra != null) {
            intent.putExtra(EXTRA, extra);
        }
        startActivity(intent);
    }


    /**
     * The first call, with no current fragment, replaces the container's contents; later calls
     * hide the current fragment and show the target if it was already added, or add it otherwise.
     * Example: A replaces first; switching to B hides A and adds B; switching back hides B and
     * shows A without recreating it. Commits allow state loss, so a switch made after state saving
     * is not kept in the saved state.
     */
    public void switchFragmentView(@IdRes int resId, Fragment target) {
        //第一次为空不隐藏
        if (target != null && mCurrentFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (target.isAdded()) {
                transaction.hide(mCurrentFragment).show(target);
            } else {
                transaction.hide(mCurrentFragment).add(resId, target);
            }
            mCurrentFragment = target;
            transaction.commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().replace(resId, target).commitAllowingStateLoss();
            mCurrentFragment = target;
        }
    }

    /**
     * 打开系统相机
     */
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds under the external storage root. The
        // path is kept so onActivityResult can pass it on.
        mPicPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        File out = new File(mPicPath);
        // Below Android N a file Uri is passed directly. From N on, file Uris may not be shared
        // with other apps, so a FileProvider content Uri is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri uri = Uri.fromFile(out);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            /**
             * 7.0 及以上通过FileProvider提供拍照输出Uri
             */
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".provider" and must match a FileProvider
            // that the app declares.
            Uri uri = FileProvider.getUriForFile(this, AppUtils.getAppPackageName() + ".provider", out);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 打开前置摄像头调用系统相机拍照
     */
    protected void openPrepositionCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Same steps as openCamera, except that the CAMERA_FACING extra is added in both branches.
        mPicPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        File out = new File(mPicPath);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri uri = Uri.fromFile(out);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        } else {
            /**
             * 7.0 及以上通过FileProvider提供拍照输出Uri
             */
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, AppUtils.getAppPackageName() + ".provider", out);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 打开相册
     */
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // The picked image comes back as a data Uri, which onActivityResult converts to a path.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mPicPath must survive recreation while the camera app is in front, or the camera result
        // would arrive with no path.
        outState.putString(TAG_PIC, mPicPath);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The persistable overload stores the same key.
        outState.putString(TAG_PIC, mPicPath); //拍照回后
    }

    private void recoverState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Runs only when recreating; on a fresh start mPicPath keeps its current value.
            mPicPath = savedInstanceState.getString(TAG_PIC);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and mPicPath keeps its previous value.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // The camera writes to the file chosen before launch, so the stored path is used
                // and the returned intent is not read.
                onTakePicSuccess(mPicPath);
                break;
            case REQUEST_CODE_GALLERY:
                // A gallery result with no data Uri is dropped without calling onTakePicSuccess.
                if (data.getData() != null) {
                    // Replaces mPicPath with the picked image's path as resolved by CameraUtils.
                    mPicPath = CameraUtils.uriConvertPath(mContext, data.getData());
                    Log.e("上传", mPicPath);
                    onTakePicSuccess(mPicPath);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拍照或选图成功回调
     *
     * @param path 图片路径
     */
    protected void onTakePicSuccess(String path) {
    }

    /* 拦截处理键盘随点击范围消失 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, and the event always goes on to super so
        // the views still receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                InputMethodUtils.closeInputKeyboard(mContext);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /* 判定当前点击是否在EditText外 */
    protected boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        // Returns true only when the focused view is an EditText and the touch falls outside its
        // window bounds; a point on the exact edge counts as outside. Example: an EditText at
        // (100, 200) sized 300 by 50 spans x 100 to 400 and y 200 to 250, so a touch at (50, 220)
        // fails x > 100 and returns true.
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(ev.getX() > left) || !(ev.getX() < right) || !(ev.getY() > top) || !(ev.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the concrete screen's class name on every resume.
        Logger.e("当前界面：" + getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog still showing and releases the ButterKnife bindings made in onCreate.
        closeLoadingDialog();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }
}
