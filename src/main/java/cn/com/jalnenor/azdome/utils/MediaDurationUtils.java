/*
 * Formats a media file's metadata duration as minutes and seconds, and returns an empty string
 * when it can't be read.
 */
package cn.com.jalnenor.azdome.utils;

import android.media.MediaMetadataRetriever;

import java.util.Locale;

/**
 * Reads a media file's duration from its metadata.
 */
public class MediaDurationUtils {

    public static String getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (millis == null) {
                return "";
            }
            // Milliseconds truncate to whole seconds: 65000 gives 01:05, 400 gives 00:00, and
            // 6000000 gives 100:00, since the width is only a minimum.
            long seconds = Long.parseLong(millis) / 1000;
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        } catch (RuntimeException e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
