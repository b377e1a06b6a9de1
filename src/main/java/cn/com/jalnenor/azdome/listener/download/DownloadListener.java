/*
 * Callback taking a downloaded file's name and whether it succeeded.
 */
package cn.com.jalnenor.azdome.listener.download;

/**
 * Told of each file that a download has finished.
 */
public interface DownloadListener {
    void onDownloadComplete(String fileName, boolean success);
}
