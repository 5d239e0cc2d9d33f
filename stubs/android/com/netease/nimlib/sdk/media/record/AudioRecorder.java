// Stand-in for the NetEase NIM SDK audio recorder (a device): a recording is an empty file in the
// cache directory whose length is the time between start and end, capped at the maximum.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxSeconds;
    private final IAudioRecordCallback callback;
    private File file;
    private long startTime;

    public AudioRecorder(Context context, RecordType recordType, int maxSeconds, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxSeconds = maxSeconds;
        this.callback = callback;
    }

    public void startRecord() {
        callback.onRecordReady();
        try {
            file = File.createTempFile("audio", ".aac", context.getCacheDir());
        } catch (IOException e) {
            callback.onRecordFail();
            return;
        }
        startTime = System.currentTimeMillis();
        callback.onRecordStart(file, recordType);
    }

    public void completeRecord(boolean cancel) {
        if (!isRecording()) return;
        long length = Math.min(System.currentTimeMillis() - startTime, maxSeconds * 1000L);
        if (length >= maxSeconds * 1000L && !cancel) {
            callback.onRecordReachedMaxTime(maxSeconds);
            return;
        }
        finish(cancel, length);
    }

    /** Ends a recording that reached its maximum: kept (or dropped when cancel is set) at maxTime seconds. */
    public void handleEndRecord(boolean keep, int maxTime) {
        if (isRecording()) finish(!keep, maxTime * 1000L);
    }

    private void finish(boolean cancel, long length) {
        File recorded = file;
        file = null;
        if (cancel) {
            recorded.delete();
            callback.onRecordCancel();
        } else {
            callback.onRecordSuccess(recorded, length, recordType);
        }
    }

    public boolean isRecording() {
        return file != null;
    }

    public int getCurrentRecordMaxAmplitude() {
        return 0;
    }

    public void destroyAudioRecorder() {
        if (isRecording()) finish(true, 0);
    }
}
