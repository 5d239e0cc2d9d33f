// Stand-in for yaoxiaowen download's DownloadHelper: downloads a URL into a file on a background thread,
// resuming a partial file, and broadcasts the task's action with a FileInfo as it goes; a task can be paused.
package com.yaoxiaowen.download;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A singleton keeps one pending task from addTask or pauseTask until submit, which either flags a
 * running download of the same URL and file to stop or starts one thread for it. The thread asks
 * for the bytes after those already on disk and broadcasts a FileInfo about every 64 KB and once
 * at the end.
 */
public class DownloadHelper {

    private static final String EXTRA = "yaoxiaowen_download_extra";
    private static final long STEP = 64 * 1024;
    private static final DownloadHelper INSTANCE = new DownloadHelper();

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Task> running = new ConcurrentHashMap<>();
    private Task pending;

    private DownloadHelper() {
    }

    public static DownloadHelper getInstance() {
        return INSTANCE;
    }

    public synchronized DownloadHelper addTask(String url, File file, String action) {
        pending = new Task(url, file, action, false);
        return this;
    }

    public synchronized DownloadHelper pauseTask(String url, File file, String action) {
        pending = new Task(url, file, action, true);
        return this;
    }

    /** Carries out the task last added or paused. */
    public synchronized DownloadHelper submit(Context context) {
        Task task = pending;
        pending = null;
        if (task == null) {
            return this;
        }
        if (task.pause) {
            Task run = running.remove(task.key());
            if (run != null) {
                run.pause = true;
            }
        } else if (!running.containsKey(task.key())) {
            running.put(task.key(), task);
            Context app = context.getApplicationContext();
            new Thread(() -> {
                try {
                    download(app, task);
                } catch (IOException e) {
                    // The task ends; adding it again resumes from the bytes already written.
                } finally {
                    running.remove(task.key(), task);
                }
            }, "download").start();
        }
        return this;
    }

    private void download(Context context, Task task) throws IOException {
        long done = task.file.exists() ? task.file.length() : 0;
        Request request = new Request.Builder().url(task.url).header("Range", "bytes=" + done + "-").build();
        try (Response response = client.newCall(request).execute()) {
            // A 416 answer means nothing lies past the file's length, so it is reported complete
            // at its current size.
            if (response.code() == 416) {
                broadcast(context, task, done, done);
                return;
            }
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            boolean resumed = response.code() == 206;
            if (!resumed) {
                done = 0;
            }
            long length = response.body().contentLength();
            long size = length < 0 ? -1 : done + length;
            File parent = task.file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(task.file, resumed)) {
                byte[] buffer = new byte[8192];
                long lastSent = done;
                int read;
                while (!task.pause && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (done - lastSent >= STEP) {
                        broadcast(context, task, done, size < 0 ? done + 1 : size);
                        lastSent = done;
                    }
                }
            }
            broadcast(context, task, done, task.pause ? Math.max(size, done) : done);
        }
    }

    private void broadcast(Context context, Task task, long done, long size) {
        context.sendBroadcast(new Intent(task.action).putExtra(EXTRA, new FileInfo(done, size)));
    }

    private static class Task {
        final String url;
        final File file;
        final String action;
        volatile boolean pause;

        Task(String url, File file, String action, boolean pause) {
            this.url = url;
            this.file = file;
            this.action = action;
            this.pause = pause;
        }

        String key() {
            return url + "|" + file.getAbsolutePath();
        }
    }
}
