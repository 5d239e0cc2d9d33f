// Stand-in for the NetEase NIM UI kit video picker: records a video with the camera app or picks
// one from the gallery, copies it into the app's storage and hands the file and its MD5 to the
// listener.
package com.netease.nim.uikit.business.session.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VideoMessageHelper {
    public interface VideoMessageHelperListener {
        void onVideoPicked(File file, String md5);
    }

    private final Activity activity;
    private final VideoMessageHelperListener listener;
    private int localRequestCode;
    private int captureRequestCode;

    public VideoMessageHelper(Activity activity, VideoMessageHelperListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Shows the menu whose entries call chooseVideoFromCamera or chooseVideoFromLocal, with the request codes these use. */
    public void showMenuDialog(Dialog dialog, int localRequestCode, int captureRequestCode) {
        this.localRequestCode = localRequestCode;
        this.captureRequestCode = captureRequestCode;
        dialog.show();
    }

    public void chooseVideoFromCamera() {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), captureRequestCode);
    }

    public void chooseVideoFromLocal() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*");
        activity.startActivityForResult(intent, localRequestCode);
    }

    public void onCaptureVideoResult(Intent data) {
        onPicked(data);
    }

    public void onGetLocalVideoResult(Intent data) {
        onPicked(data);
    }

    private void onPicked(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) return;
        File file = new File(StorageUtil.getWritePath(StringUtil.get32UUID() + ".mp4", StorageType.TYPE_TEMP));
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                md5.update(buffer, 0, n);
            }
            listener.onVideoPicked(file, String.format("%032x", new BigInteger(1, md5.digest())));
        } catch (IOException | NoSuchAlgorithmException | NullPointerException e) {
            file.delete();
        }
    }
}
