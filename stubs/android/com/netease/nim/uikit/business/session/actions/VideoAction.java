// Stand-in for the NetEase NIM UI kit video action: records or picks a video and sends it
// as a video message.
package com.netease.nim.uikit.business.session.actions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;

import com.netease.nim.uikit.business.session.helper.VideoMessageHelper;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.IOException;

public class VideoAction extends BaseAction {
    private static final int CAPTURE = 6;
    private static final int GET_LOCAL = 7;
    private VideoMessageHelper helper;

    public VideoAction() {
        super(0, 0);
    }

    @Override
    public void onClick() {
        helper = new VideoMessageHelper(getActivity(), (file, md5) -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            long duration = 0;
            int width = 0, height = 0;
            try {
                retriever.setDataSource(file.getPath());
                duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                retriever.release();
            } catch (RuntimeException | IOException e) {
                // not a readable video: sent without its length and size
            }
            sendMessage(MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file, duration, width, height, md5));
        });
        Dialog menu = new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"拍摄视频", "从相册中选择视频"}, (dialog, which) -> {
                    if (which == 0) helper.chooseVideoFromCamera(); else helper.chooseVideoFromLocal();
                })
                .create();
        helper.showMenuDialog(menu, makeRequestCode(GET_LOCAL), makeRequestCode(CAPTURE));
    }

    private static long parse(String value) {
        return value == null ? 0 : Long.parseLong(value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (helper == null) return;
        if (requestCode == CAPTURE) helper.onCaptureVideoResult(data);
        if (requestCode == GET_LOCAL) helper.onGetLocalVideoResult(data);
    }
}
