/*
 * Implements a chat-input action that picks images from the gallery and sends each one as an image
 * message. onClick opens the picker through PickImageHelper with a request code from
 * makeRequestCode, and onActivityResult matches the returned code. SendImageHelper turns the
 * result into files, and onPicked wraps each one with MessageBuilder.createImageMessage for the
 * current account and session type.
 */
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.helper.SendImageHelper;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class PickGalleryAction extends BaseAction {

    /**
     * While this is false the picker does not crop, so the 720 by 720 crop output size has an
     * effect only if it is set to true.
     */
    private boolean crop = false;

    private boolean multiSelect;

    /**
     * Upper bound on how many images the picker allows when multi-select is on.
     */
    private static final int PICK_IMAGE_COUNT = 9;

    private static final String JPG = ".jpg";

    private static final int PORTRAIT_IMAGE_WIDTH = 720;

    private static final int PORTRAIT_IMAGE_HEIGHT = 720;


    public PickGalleryAction(boolean mutiSelect) {
        super(0, 0);
        this.multiSelect = mutiSelect;
    }

    private void onPicked(File file) {
        IMMessage message = MessageBuilder.createImageMessage(getAccount(),
                getSessionType(), file,file.getName());
        sendMessage(message);
    }

    @Override
    public void onClick() {
        int requestCode = makeRequestCode(4);
        // Each click builds a new temporary output path: a name from StringUtil.get32UUID plus
        // .jpg under the temp storage directory.
        showSelector(getTitleId(), requestCode, multiSelect,tempFile());
    }

    private String tempFile() {
        return StorageUtil.getWritePath(StringUtil.get32UUID() + JPG, StorageType.TYPE_TEMP);
    }

    private void showSelector(int titleId, int requestCode, boolean mutiSelect, String outputPath) {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = titleId;
        option.multiSelect = mutiSelect;
        option.multiSelectMaxCount = PICK_IMAGE_COUNT;
        option.crop = crop;
        option.cropOutputImageWidth = PORTRAIT_IMAGE_WIDTH;
        option.cropOutputImageHeight = PORTRAIT_IMAGE_HEIGHT;
        option.outputPath = outputPath;
        PickImageHelper.pickGalleryImage(getActivity(), requestCode, option);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode arrives here without the action index added by makeRequestCode
        if (requestCode == 4) {
            onPickImageActivityResult(data);
        }
    }

    private void onPickImageActivityResult(Intent data) {
        // A null result Intent is reported with a long toast, and nothing is sent.
        if (data == null) {
            Toast.makeText(getActivity(), R.string.picker_image_error, Toast.LENGTH_LONG).show();

            return;
        }
        sendImageAfterSelfImagePicker(data);
    }

    private void sendImageAfterSelfImagePicker(final Intent data) {
        // SendImageHelper calls back once per prepared image file, and each call sends that file
        // as its own message through onPicked.
        SendImageHelper.sendImageAfterSelfImagePicker(getActivity(), data, new SendImageHelper.Callback() {

            @Override
            public void sendImage(File file, boolean isOrig) {
                onPicked(file);
            }
        });
    }
}
