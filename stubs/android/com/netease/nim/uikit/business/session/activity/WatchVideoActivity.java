// Stand-in for the NetEase NIM UI kit video player: plays the local file of a video message.
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class WatchVideoActivity extends UI {
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";

    public static void start(Context context, IMMessage message, boolean showMenu) {
        context.startActivity(new Intent(context, WatchVideoActivity.class).putExtra(EXTRA_MESSAGE, message));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        videoView.setMediaController(new MediaController(this));
        // This stub plays the attachment's local path as it is, while the UI kit's player first
        // downloads the video when the file is not yet on the device.
        videoView.setVideoPath(((FileAttachment) message.getAttachment()).getPath());
        videoView.start();
    }
}
