// Stand-in for the NetEase NIM UI kit image picker: opens the system gallery (several images when
// multiSelect is set). Cropping and the output path are not offered by the system picker.
package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;
import android.content.Intent;

public class PickImageHelper {
    public static class PickImageOption {
        public int titleResId;
        public boolean multiSelect;
        public int multiSelectMaxCount;
        public boolean crop;
        public int cropOutputImageWidth;
        public int cropOutputImageHeight;
        public String outputPath;
    }

    public static void pickGalleryImage(Activity activity, int requestCode, PickImageOption option) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, option.multiSelect);
        activity.startActivityForResult(intent, requestCode);
    }
}
