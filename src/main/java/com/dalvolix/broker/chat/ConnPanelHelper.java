/*
 * Drives a chat input bar by wiring the text box, emoji keyboard, function grid and hold-to-talk
 * button found in a given root view, and it sends text and audio messages through the container's
 * proxy. Every text edit passes through one watcher. That watcher toggles the send button,
 * converts emoticons, trims input to the UIKit length limit, relays to an optional mention watcher
 * and throttles typing notifications. Audio recording is a touch-driven state machine: the touch
 * listener and the recorder callbacks share the touched, started and cancelled flags. The host
 * must forward onActivityResult, onPause and onDestroy so picker results reach the last chosen
 * action and recording and volume polling stop.
 */
package com.dalvolix.broker.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melvovel.emoji.base.data.EmoticonEntity;
import com.melvovel.emoji.base.interfaces.EmoticonClickListener;
import com.melvovel.emoji.base.widget.EmoticonsEditText;
import com.melvovel.emoji.custom.CustomUtils;
import com.melvovel.utils.InputMethodUtils;
import com.melvovel.utils.ToastUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.LocationAction;
import com.netease.nim.uikit.business.session.actions.PickCameraAction;
import com.netease.nim.uikit.business.session.actions.PickGalleryAction;
import com.netease.nim.uikit.business.session.actions.VideoAction;
import com.dalvolix.broker.widget.EmojiKeyBoard;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.emoji.P2PGridView;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sj.emoji.EmojiBean;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dalvolix.broker.R;
import com.dalvolix.broker.model.entity.CompanyContact;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Implements the recorder callbacks and the mention text callbacks so both can edit this panel's
 * views directly.
 */
public class ConnPanelHelper implements IAudioRecordCallback, AitTextChangeListener {

    private View bottomDivider;

    private TextView audioRecordBtn;
    private EmoticonsEditText messageEditText;

    /**
     * Optional external watcher that the panel's own watcher relays every text event to;
     * addAitTextWatcher replaces it, so only one can be set.
     */
    private TextWatcher aitTextWatcher;

    ImageView ivSwitchVoiceInput;
    ImageView ivEmoji;
    EmojiKeyBoard emojiKeyBoard;
    ImageView ivMoreFunction;
    TextView tvSendMessage;
    private PickGalleryAction pickGalleryAction;
    private VideoAction pickVideoAction;
    private PickCameraAction pickCameraAction;
    private LocationAction locationAction;
    private NameCardAction nameCardAction;

    /**
     * Last function-grid action started; onActivityResult hands results only to it, so a result
     * arriving after another item was tapped goes to the newer action.
     */
    private BaseAction mCurrentClickAction;

    /**
     * Time in milliseconds of the last typing notification sent; starting at zero lets the first
     * keystroke pass the five-second throttle.
     */
    private long typingTime = 0;

    private boolean touched = false; // 是否按着
    private boolean cancelled = false; // 是否手势到了取消区域
    private boolean started = false; // 是否已经开始录音状态(已收到回调)

    /**
     * Polls the recorder volume for the voice dialog; it holds the panel weakly so a queued
     * message does not keep the panel alive.
     */
    private static class WeakVoiceUIHandler extends Handler {
        private WeakReference<ConnPanelHelper> weakReference;

        WeakVoiceUIHandler(ConnPanelHelper connPanelHelper) {
            this.weakReference = new WeakReference<>(connPanelHelper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            ConnPanelHelper presenter = weakReference.get();
            if (presenter != null) {
                presenter.updateVolumeUi();
            }
            // Reposts itself every 300 ms whether or not the panel is still reachable, so the loop
            // ends only when removeCallbacksAndMessages runs in stopAudioRecordAnim or onDestroy.
            this.sendEmptyMessageDelayed(0, 300);
        }
    }

    private VoiceDialog voiceDialog;
    private WeakVoiceUIHandler weakVoiceUIHandler;

    /**
     * Created lazily on the first press of the record button and reused for later recordings.
     */
    private AudioRecorder audioMessageHelper;

    protected Container container;

    /**
     * Either deletes through the custom helper or inserts the tapped emoji or emoticon text at the
     * cursor; a null item, an item of another type or empty content changes nothing.
     */
    private EmoticonClickListener emoticonClickListener = (mEmoticon, actionType, isDel) -> {
        if (isDel) {
            CustomUtils.delClick(messageEditText);
        } else {
            if (mEmoticon == null) return;

            String content = null;

            if (mEmoticon instanceof EmojiBean) {
                content = ((EmojiBean) mEmoticon).emoji;
            } else if (mEmoticon instanceof EmoticonEntity) {
                content = ((EmoticonEntity) mEmoticon).getContent();
            }

            if (content == null || content.isEmpty()) return;

            int index = messageEditText.getSelectionStart();
            Editable editable = messageEditText.getText();
            editable.insert(index, content);
        }
    };

    /**
     * Views must be looked up in initEmoticonsEditText before the text watcher and touch listener
     * are attached to them, so the order of these calls matters.
     */
    public ConnPanelHelper(View rootView, Container container) {
        this.container = container;
        initEmoticonsEditText(rootView);
        initTextEdit();
        initAudioRecordButton();
    }

    private void initEmoticonsEditText(View rootView) {
        bottomDivider = rootView.findViewById(R.id.bottom_divider_line);
        audioRecordBtn = rootView.findViewById(R.id.tvAudioRecord);
        messageEditText = rootView.findViewById(R.id.editTextMessage);
        ivSwitchVoiceInput = rootView.findViewById(R.id.ivSwitchVoiceInput);
        ivEmoji = rootView.findViewById(R.id.ivEmoji);
        emojiKeyBoard = rootView.findViewById(R.id.emojiKeyboard);
        ivMoreFunction = rootView.findViewById(R.id.ivMoreFunction);
        tvSendMessage = rootView.findViewById(R.id.tvSendMessage);

        // The actions are built before the grid callback below can dispatch to them, and all share
        // this panel's container.
        initGalleryAction();
        initCameraAction();
        initVideoAction();
        initLocationAction();
        initNameCardAction();

        // Dispatches a tapped grid item by its function label and ignores labels not listed. The
        // action is stored in mCurrentClickAction before it starts, so the later activity result
        // is routed back to it.
        P2PGridView emojiGridView = new P2PGridView(rootView.getContext(), (view, appBean) -> {
            switch (appBean.getFuncName()) {
                case "照片":
                    mCurrentClickAction = pickGalleryAction;
                    pickGalleryAction.onClick();
                    break;
                case "拍摄":
                    mCurrentClickAction = pickCameraAction;
                    pickCameraAction.onClick();
                    break;
                case "视频":
                    mCurrentClickAction = pickVideoAction;
                    pickVideoAction.onClick();
                    break;
                case "位置":
                    mCurrentClickAction = locationAction;
                    locationAction.onClick();
                    break;
                case "名片":
                    mCurrentClickAction = nameCardAction;
                    nameCardAction.onClick();
                    break;
            }
        });
        // Key 7 must match toggleFuncView(7) in the click listener, or the more button would
        // toggle a different panel.
        emojiKeyBoard.addFuncView(7, emojiGridView);

        ivSwitchVoiceInput.setOnClickListener(onClickListener);
        ivEmoji.setOnClickListener(onClickListener);
        ivMoreFunction.setOnClickListener(onClickListener);
        tvSendMessage.setOnClickListener(onClickListener);

        emojiKeyBoard.initEmojiIconsEditText(messageEditText);

        CustomUtils.initEmoticonsEditText(messageEditText);

        // Emoji pages report taps to emoticonClickListener, so the chosen text lands in
        // messageEditText.
        emojiKeyBoard.setAdapter(CustomUtils.getCommonAdapter(container.activity, emoticonClickListener));
    }

    private void initGalleryAction() {
        pickGalleryAction = new PickGalleryAction(true);
        pickGalleryAction.setContainer(container);
    }

    private void initVideoAction() {
        pickVideoAction = new VideoAction();
        pickVideoAction.setContainer(container);
    }

    private void initCameraAction() {
        pickCameraAction = new PickCameraAction(false);
        pickCameraAction.setContainer(container);
    }

    private void initLocationAction() {
        locationAction = new LocationAction();
        locationAction.setContainer(container);
    }

    private void initNameCardAction() {
        nameCardAction = new NameCardAction();
        nameCardAction.setContainer(container);
    }

    /**
     * One listener serves the four toolbar views, matched by object identity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @SuppressLint("CheckResult")
        @Override
        public void onClick(View v) {
            if (v == tvSendMessage) {
                onTextMessageSendButtonPressed();
            } else if (v == ivEmoji) {
                // Makes the text box visible before toggling emoji, so leaving voice mode shows
                // the box the emoji will be inserted into.
                switchToInputLayout();
                emojiKeyBoard.toggleEmoticonKeyboard();
            } else if (v == ivSwitchVoiceInput) {
                // The layout switches before and independently of the permission result; a denial
                // only shows a toast and the hold-to-talk button stays visible.
                toggleAudioLayout();
                RxPermissions rxPermissions = new RxPermissions(container.activity);
                rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                        .subscribe(granted -> {
                            if (!granted) {
                                ToastUtil.show(container.activity, "获取录音权限失败，无法进行录音");
                            }
                        });
            } else if (v == ivMoreFunction) {
                RxPermissions rxPermissions = new RxPermissions(container.activity);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO)
                        .subscribe(granted -> {
                            if (!granted) {
                                ToastUtil.show(container.activity, "获取权限失败，部分功能无法使用");
                            }
                        });

                // The function panel toggles at once; permission results arrive asynchronously and
                // do not hold it back.
                emojiKeyBoard.toggleFuncView(7);
            }
        }
    };

    // touch
    @SuppressLint("ClickableViewAccessibility")
    private void initAudioRecordButton() {
        // Returns true for every event so the button keeps receiving the whole gesture. DOWN
        // creates the recorder if needed and starts it, MOVE only tracks whether the finger is in
        // the cancel zone, and UP or CANCEL completes the recording, cancelling it when the finger
        // is released outside.
        audioRecordBtn.setOnTouchListener((View v, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touched = true;
                initAudioRecord();
                onStartAudioRecord();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                touched = false;
                onEndAudioRecord(isCancelled(v, event));
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                touched = true;
                cancelAudioRecord(isCancelled(v, event));
            }
            return true;
        });
    }

    /**
     * Called on each handler tick; it skips the update while the dialog is absent or hidden.
     */
    private void updateVolumeUi() {
        if (voiceDialog != null && !voiceDialog.isHidden()) {
            voiceDialog.setVolume(audioMessageHelper.getCurrentRecordMaxAmplitude());
        }
    }

    /**
     * The cancel zone is left or right of the button, or more than 40 px above its top; moving
     * below the button never cancels. Example with the button at screen x 100, width 200 and top
     * 1000: rawX 350 cancels, rawY 950 cancels, and rawY 970 or 1200 does not.
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        return event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40;

    }

    /**
     * Input is cleared only when the proxy reports the send as accepted, so a refused message
     * keeps the typed text.
     */
    final void onTextMessageSendButtonPressed() {
        IMMessage message = createTextMessage(messageEditText.getText().toString());
        if (container.proxy.sendMessage(message)) {
            restoreInputText();
        }
    }

    private IMMessage createTextMessage(String text) {
        return MessageBuilder.createTextMessage(
                container.account,
                container.sessionType,
                text
        );
    }

    /**
     * Clearing also triggers afterTextChanged, which runs checkSendButtonEnable a second time.
     */
    private void restoreInputText() {
        messageEditText.setText("");
        checkSendButtonEnable();
    }

    /**
     * Whitespace-only text counts as empty, so "   " keeps the more button shown and the send
     * button hidden.
     */
    private void checkSendButtonEnable() {
        String textMessage = StringUtil.removeBlanks(messageEditText.getText().toString());
        if (!TextUtils.isEmpty(textMessage)) {
            ivMoreFunction.setVisibility(View.GONE);
            tvSendMessage.setVisibility(View.VISIBLE);
        } else {
            ivMoreFunction.setVisibility(View.VISIBLE);
            tvSendMessage.setVisibility(View.GONE);
        }
    }

    public void addAitTextWatcher(TextWatcher watcher) {
        aitTextWatcher = watcher;
    }

    /**
     * One watcher handles the panel's own logic and the relay to aitTextWatcher. The start and
     * count saved in onTextChanged tell afterTextChanged which range was just inserted for
     * emoticon replacement.
     */
    private void initTextEdit() {
        messageEditText.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
                if (aitTextWatcher != null) {
                    aitTextWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (aitTextWatcher != null) {
                    aitTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // check send button enable
                checkSendButtonEnable();

                // 表情过滤
                MoonUtil.replaceEmoticons(container.activity, s, start, count);

                // Trimming works back from the cursor, not from the end of the text.
                int editEnd = messageEditText.getSelectionEnd();
                // The watcher is detached while trimming so the deletions below do not re-enter
                // this method.
                messageEditText.removeTextChangedListener(this);
                // Each pass deletes one character before the cursor until the counted length fits
                // maxInputTextLength or the cursor reaches 0. Example: with a limit of 5 and 7
                // characters with the cursor at the end, two passes remove the last two and leave
                // the cursor at 5. With the cursor at 0 and text still too long, nothing more is
                // removed.
                while (StringUtil.counterChars(s.toString()) > NimUIKitImpl.getOptions().maxInputTextLength && editEnd > 0) {
                    s.delete(editEnd - 1, editEnd);
                    editEnd--;
                }
                messageEditText.setSelection(editEnd);
                // Reattached before the relay so the next edit is handled again.
                messageEditText.addTextChangedListener(this);

                if (aitTextWatcher != null) {
                    aitTextWatcher.afterTextChanged(s);
                }

                // Runs on every change, including programmatic ones such as the clear after
                // sending; throttling happens inside the method.
                sendTypingCommand();
            }
        });
    }

    /**
     * Sends the peer a custom notification with content {"id":"1"}, with push and unread counting
     * off. It is skipped when the session peer is the logged-in account and for team or chat room
     * sessions.
     */
    private void sendTypingCommand() {
        if (container.account.equals(NimUIKit.getAccount())) {
            return;
        }

        if (container.sessionType == SessionTypeEnum.Team || container.sessionType == SessionTypeEnum.ChatRoom) {
            return;
        }

        long now = System.currentTimeMillis();
        // Sends at most one notification per 5 seconds: typing at 0, 3000 and 6000 ms sends only
        // at 0 and 6000.
        if (now - typingTime > 5000L) {
            typingTime = now;
            // send
            CustomNotification command = new CustomNotification();
            command.setSessionId(container.account);
            command.setSessionType(container.sessionType);
            CustomNotificationConfig config = new CustomNotificationConfig();
            config.enablePush = false; // 不推送
            config.enableUnreadCount = false;
            command.setConfig(config);

            // 构建请求的json内容
            JSONObject json = new JSONObject();
            json.put("id", "1");
            String content = json.toString();
            command.setContent(content);
            NIMClient.getService(MsgService.class).sendCustomNotification(command);
        }
    }

    /**
     * The record button's visibility serves as the mode flag, where visible means voice mode.
     */
    final void toggleAudioLayout() {
        if (audioRecordBtn.getVisibility() == View.VISIBLE) {
            switchToInputLayout();
        } else {
            switchToAudioLayout();
        }
    }

    /**
     * Collapses the emoji or function panel first so it does not stay open above the record
     * button.
     */
    private void switchToAudioLayout() {
        emojiKeyBoard.reset();
        audioRecordBtn.setVisibility(View.VISIBLE);
        messageEditText.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.GONE);
    }

    final void switchToInputLayout() {
        audioRecordBtn.setVisibility(View.GONE);
        messageEditText.setVisibility(View.VISIBLE);

        // Asks for the soft keyboard and moves the cursor to the end so typing continues after the
        // existing text.
        InputMethodManager systemService = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService != null) {
            systemService.showSoftInput(messageEditText, 0);
            messageEditText.setSelection(messageEditText.getText().length());
        }

        bottomDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Mention callbacks edit the text directly, which runs the panel's watcher and with it the
     * length trim and the relay to aitTextWatcher.
     */
    @Override
    public void onTextAdd(String content, int start, int length) {
        Editable editable = messageEditText.getEditableText();
        editable.insert(start, content);
    }

    @Override
    public void onTextDelete(int start, int length) {
        Editable editable = messageEditText.getEditableText();
        editable.replace(start, start + length - 1, "");
    }

    /**
     * Takes the record type and maximum time from UIKit options; this panel receives every
     * recorder callback.
     */
    private void initAudioRecord() {
        if (audioMessageHelper == null) {
            UIKitOptions options = NimUIKitImpl.getOptions();
            audioMessageHelper = new AudioRecorder(container.activity, options.audioRecordType, options.audioRecordMaxTime, this);
        }
    }

    /**
     * Keeps the screen on while recording and resets cancelled for the new gesture; started stays
     * false until onRecordStart arrives.
     */
    private void onStartAudioRecord() {
        container.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioMessageHelper.startRecord();
        cancelled = false;
    }

    /**
     * Runs on finger release and from onPause. It resets started first so later moves and fail
     * toasts ignore this recording, and it clears keep-screen-on by passing 0 under that flag's
     * mask. It then restores the idle button look and stops the dialog and the poller.
     */
    private void onEndAudioRecord(boolean cancel) {
        started = false;
        container.activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioMessageHelper.completeRecord(cancel);
        audioRecordBtn.setText(R.string.record_audio);
        audioRecordBtn.setBackgroundResource(R.drawable.nim_message_input_edittext_box);

        stopAudioRecordAnim();
    }

    /**
     * Records a change of cancel state only after recording has actually started; moves before
     * that, or ones repeating the current state, are ignored.
     */
    private void cancelAudioRecord(boolean cancel) {
        if (!started) {
            return;
        }
        // 切换状态
        if (cancelled == cancel) {
            return;
        }

        cancelled = cancel;
    }

    /**
     * The dialog is reused across recordings, but each recording gets a new handler whose first
     * volume poll comes after 100 ms and then every 300 ms.
     */
    private void playAudioRecordAnim() {
        if (voiceDialog == null) {
            voiceDialog = new VoiceDialog();
        }
        voiceDialog.show(container.activity.getSupportFragmentManager(), "voice");

        weakVoiceUIHandler = new WeakVoiceUIHandler(this);
        weakVoiceUIHandler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Each part is null-checked, so this also works when the animation never started.
     */
    private void stopAudioRecordAnim() {
        if (voiceDialog != null) {
            voiceDialog.dismissAllowingStateLoss();
        }
        if (weakVoiceUIHandler != null) {
            weakVoiceUIHandler.removeCallbacksAndMessages(null);
        }
    }

    // 录音回调
    @Override
    public void onRecordReady() {
    }

    /**
     * The recorder may report a start after the finger is already up; in that case only started is
     * set and neither the pressed look nor the dialog appears.
     */
    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        started = true;
        if (!touched) {
            return;
        }

        audioRecordBtn.setText(R.string.record_audio_end);
        audioRecordBtn.setBackgroundResource(R.drawable.nim_message_input_edittext_box_pressed);
        playAudioRecordAnim();
    }

    /**
     * Sends whatever file the recorder produced; the proxy's return value is not checked here.
     */
    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        IMMessage message = MessageBuilder.createAudioMessage(container.account, container.sessionType, audioFile, audioLength);
        container.proxy.sendMessage(message);
    }

    @Override
    public void onRecordFail() {
        // Failures that arrive before start, or after onEndAudioRecord has reset started, produce
        // no toast.
        if (started) {
            Toast.makeText(container.activity, R.string.recording_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRecordCancel() {
    }

    /**
     * Stops the volume UI first, then asks the user; only OK ends the recording through
     * handleEndRecord with maxTime, and cancelling leaves the recorder alone.
     */
    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        stopAudioRecordAnim();
        EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {
            }

            @Override
            public void doOkAction() {
                audioMessageHelper.handleEndRecord(true, maxTime);
            }
        };
        EasyAlertDialogHelper.createOkCancelDiolag(container.activity, "", container.activity.getString(R.string.recording_max_time), false, listener).show();
    }

    public boolean isRecording() {
        return ((audioMessageHelper != null) && audioMessageHelper.isRecording());
    }

    /**
     * Ignores any result other than RESULT_OK. The request code is masked to its low 8 bits before
     * passing it on, so 0x0312 becomes 0x12.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (mCurrentClickAction != null) {
            mCurrentClickAction.onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    public EmojiKeyBoard getEmojiKeyBoard() {
        return emojiKeyBoard;
    }

    /**
     * Ends any ongoing recording as cancelled; once a recorder exists, this runs on every pause,
     * even when idle.
     */
    public void onPause() {
        if (audioMessageHelper != null) {
            onEndAudioRecord(true);
        }
    }

    /**
     * Releases the name card action, the recorder, the volume poller and the dialog. The handler
     * and dialog fields are nulled, so a later stopAudioRecordAnim skips them.
     */
    public void onDestroy() {
        if (nameCardAction != null) {
            nameCardAction.destroy();
            nameCardAction = null;
        }
        if (audioMessageHelper != null) {
            audioMessageHelper.destroyAudioRecorder();
        }

        if (weakVoiceUIHandler != null) {
            weakVoiceUIHandler.removeCallbacksAndMessages(null);
            weakVoiceUIHandler = null;
        }

        if (voiceDialog != null) {
            voiceDialog.dismissAllowingStateLoss();
            voiceDialog = null;
        }
    }

    /**
     * 收起键盘/音频
     */
    public void collapse() {
        // 隐藏键盘
        InputMethodUtils.closeInputKeyboard(container.activity);
        // After the soft keyboard is hidden, this also closes the emoji or function panel.
        emojiKeyBoard.reset();
    }

    /**
     * Has no effect after onDestroy has cleared nameCardAction.
     */
    public void sendNameCard(CompanyContact contact) {
        if (nameCardAction != null) {
            nameCardAction.setNameCard(contact);
        }
    }
}
