/*
 * Groups camera-side data; DataFile is an immutable pair of a file's remote URL and its local
 * name, set in the constructor and only read afterwards.
 */
package cn.com.jalnenor.azdome.model.bean.cam;

public class HiSetting {

    /**
     * A file on the camera: where to fetch it and the name to store it under.
     */
    public static class DataFile {
        private final String mRemoteRawUrl;
        private final String mFileName;

        public DataFile(String remoteRawUrl, String fileName) {
            mRemoteRawUrl = remoteRawUrl;
            mFileName = fileName;
        }

        public String getmRemoteRawUrl() {
            return mRemoteRawUrl;
        }

        public String getmFileName() {
            return mFileName;
        }
    }
}
