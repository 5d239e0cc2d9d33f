// Stand-in for youmi's DownloadListener: hears a download's progress, its saved path or its failure.
package com.wnoon.youmi.http.download;

public interface DownloadListener {
    void onSuccess(String localPath);

    void onProgress(long progress, long max);

    void onFail(String errorInfo);
}
