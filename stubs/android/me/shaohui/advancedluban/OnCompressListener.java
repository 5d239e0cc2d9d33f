// Stand-in for AdvancedLuban's OnCompressListener: hears the start, result or failure of a compression.
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
