// Stand-in for LFilePicker, a file-picker screen: start() asks the system for a file with ACTION_GET_CONTENT;
// the picked paths come back under Constant.RESULT_INFO in what the answering side (or a test) returns.
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

public class LFilePicker {

    private Activity activity;
    private int requestCode;
    private boolean multiMode = true;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public LFilePicker withMutilyMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    /** The picker screen's title bar colour: there is no picker screen here. */
    public LFilePicker withBackgroundColor(String color) {
        return this;
    }

    /** The picker screen's theme: there is no picker screen here. */
    public LFilePicker withTheme(int theme) {
        return this;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("*/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiMode);
        activity.startActivityForResult(intent, requestCode);
    }
}
