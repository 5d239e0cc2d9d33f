// Stand-in for the NetEase NIM UI kit options.
package com.netease.nim.uikit.api;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.media.record.RecordType;

public class UIKitOptions {
    public int messageLeftBackground = R.drawable.nim_message_item_left;
    public int messageRightBackground = R.drawable.nim_message_item_right;
    public int maxInputTextLength = 5000;
    public RecordType audioRecordType = RecordType.AAC;
    public int audioRecordMaxTime = 120;
}
