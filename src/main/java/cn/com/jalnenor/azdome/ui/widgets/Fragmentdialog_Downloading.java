/*
 * Downloads a list of files one after another inside a dialog the user can't dismiss by hand.
 * onCreate starts an Rx stream that walks the list. Before each file it emits an "n/total" label,
 * then calls downloadFile, which streams the HTTP body into a local file and posts percentages to
 * ProgressHandler for the ring bar. The cancel row, or a socket error, ends the loop early through
 * isInterrupt. A preferences entry holds the path of the file being written, and both completion
 * and cancel remove it.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalnenor.azdome.listener.download.DownloadListener;
import cn.com.jalnenor.azdome.utils.MediaDurationUtils;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.ui.widgets.view.RingProgressBar;
import cn.com.library.rx.RxSchedulers;
import cn.com.library.utils.FileUtils;
import cn.com.library.utils.ToastUtils;

import com.logger.core.Logger;
import com.blackview.blurams.R;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Fragmentdialog_Downloading extends DialogFragment{
    private TextView tv_progress;
    private RingProgressBar progressBar;
    private OkHttpClient mHttpClient;
    /**
     * The call for the file in progress, kept so the cancel row can abort a blocking request.
     */
    private Call call;
    /**
     * Set in onSubscribe; the cancel row disposes it so no more labels and no onComplete reach the
     * observer.
     */
    private Disposable disposable;
    /**
     * Set by the cancel button or a socket error. The loop checks it only before each file, so
     * the file already in progress is stopped through call.cancel instead.
     */
    private boolean isInterrupt = false;
    private List<DataFile> files;
    /**
     * Last percentage sent to the handler, so a message goes out only when the whole-number
     * percentage changes.
     */
    private float lastProgress = 0;
    private String fileSuffix;  // 文件后缀名
    /**
     * The file being written, or null before one is created; cancel and onError delete it.
     */
    private File downLoadedFile = null;
    private DownloadListener downloadListener;
    private Handler handler;
    private Callback callback;
    /**
     * onFinish comes from list completion and onCancel from the cancel row. They don't both fire,
     * because cancel disposes the stream before completion can arrive.
     */
    public interface Callback{
        void onCancel();
        void onFinish();
    }

    public void setDownloadListener(DownloadListener downloadListener){
        this.downloadListener = downloadListener;
    }

    /**
     * onCreate starts the stream that reads these values, so they have to be set before the dialog
     * is shown.
     */
    public void setDownloadSource(List<DataFile> files, String fileSuffix){
        this.files = files;
        this.fileSuffix = fileSuffix;
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler holds the dialog weakly so queued progress messages don't keep it alive;
        // onDestroy clears the queue. It exists before the download below sends to it.
        handler = new ProgressHandler(this);
        Observable.create((ObservableOnSubscribe<String>) e -> {
            // i counts the files started. For example, the label 2/5 is sent just before the
            // second of five files downloads.
            int i = 0;
            Logger.log(String.valueOf(files.size()));
            for (DataFile file : files){
                Logger.log(file.getmRemoteRawUrl());
                if (!isInterrupt) {
                    i++;
                    e.onNext(i + "/" + files.size());
                    boolean result = downloadFile(file.getmRemoteRawUrl(), file.getmFileName());
                    // Only successful files are reported, always with true; a failed file is
                    // skipped and the loop moves on.
                    if(result && downloadListener != null) downloadListener.onDownloadComplete(file.getmFileName(), true);
                } else {
                    break;
                }
            }
            e.onComplete();
        })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                    @Override
                    public void onNext(String value) {
                        showProgress(value);
                    }

                    private void showProgress(String progress) {
                        tv_progress.setText(progress);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception from inside the loop lands here, and the file last set in
                        // downLoadedFile is deleted.
                        FileUtils.deleteFile(downLoadedFile);
                        Logger.log(String.valueOf(e));
                    }
                    @Override
                    public void onComplete() {
                        // Once the list ends, the in-progress path no longer applies, so its entry
                        // is dropped before the callback runs.
                        DashCamApplication.preferences.remove("arg_key_dashcam_setting_video_down");
                        if (callback != null) {
                            callback.onFinish();
                        }
                        try {
                            // Dismiss only while added, as it is before its window is first laid
                            // out. IllegalStateException is caught in case the state has already
                            // been saved.
                            if (isAdded()) {
                                dismiss();
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(false); // 不能手动消失
        View view = inflater.inflate(R.layout.fragmentdialog_downloadvideo, null);
        view.setKeepScreenOn(true);
        initViews(view);
        initEventAndData(view);
        return view;
    }

    private void initViews(View view) {
        tv_progress = view.findViewById(R.id.tv_progress);
        progressBar = view.findViewById(R.id.progress_bar);
    }

    private void initEventAndData(View view) {
        LinearLayout ll_certain = view.findViewById(R.id.certain);
        ll_certain.setOnClickListener(v -> {
            // Disposing first stops onComplete from running, so this listener does that cleanup
            // itself: it drops the preference entry, notifies the callback (onCancel here) and
            // dismisses.
            disposable.dispose();
            isInterrupt = true;
            if (call != null) {
                // Cancelling makes the blocking execute or read in downloadFile fail with an
                // IOException, which ends up in one of its catch blocks.
                call.cancel();
            }
            if (downLoadedFile != null) {
                FileUtils.deleteFile(downLoadedFile);
            }
            if (callback != null) {
                callback.onCancel();
            }
            DashCamApplication.preferences.remove("arg_key_dashcam_setting_video_down");
            dismiss();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Created in onCreate, so it handles messages on the looper of the thread that runs fragment
     * callbacks.
     */
    public static class ProgressHandler extends Handler {
        WeakReference<Fragmentdialog_Downloading> dialogRef;
        ProgressHandler(Fragmentdialog_Downloading dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Message 1 carries text and is only logged; message 2 carries an Integer
                // percentage that sets the ring bar.
                case 1:
                    Logger.log((String)msg.obj);
                    break;
                case 2:
                    int progress = (int) msg.obj;
                    dialogRef.get().progressBar.setProgress(progress);
                    break;
            }
        }
    }

    // 下载单个文件，并通过 handler 发送下载进度
    private boolean downloadFile(String fileUrl, String fileName) {
        // One client is built on first use and reused for every later file in the list.
        if(null == mHttpClient) {
            mHttpClient = new OkHttpClient();
        }
        Request request = new Request.Builder().url(fileUrl).build();
        Response response;
        downLoadedFile = null; // none yet for this file
        try {
            // call is stored before execute blocks, so the cancel row can reach it while the
            // request waits or streams.
            call = mHttpClient.newCall(request);
            response = call.execute();
            // A non-success status returns false before any file is created; the response is
            // closed here because the streaming code below is skipped.
            if (!response.isSuccessful()) {
                response.close();
                return false;
            }
            // A missing body is reported as handler message 1, which is only logged.
            if (response.body() == null) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = getResources().getString(R.string.dash_download_error);
                handler.sendMessage(msg);
                return false;
            }
        } catch (IOException e) {
            // Only a connection failure shows a toast; any other I/O error just returns false.
            if (e instanceof ConnectException) {
                ToastUtils.showToastRes(R.string.dialog_activity_content);
            }
            e.printStackTrace();
            return false;
        }
        long totalSize = 0L;
        int tempSize;
        byte[] buffer = new byte[2048];

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // contentLength is -1 when the length is unknown, and the contentLength > 0 test below
            // then keeps any progress message from being sent.
            long contentLength = response.body().contentLength();
            downLoadedFile = FileUtils.createFile(fileName,fileSuffix);
            fos = new FileOutputStream(downLoadedFile);
            // The path is saved as soon as the file exists, so the entry points at the partial
            // file until completion or cancel removes it.
            DashCamApplication.preferences.put("arg_key_dashcam_setting_video_down",downLoadedFile.getPath());
            while ((tempSize = is.read(buffer)) != -1) {
                fos.write(buffer, 0, tempSize);
                totalSize += tempSize;
                // For example, 1024 of 4096 bytes gives (1024 / 4096) * 100 = 25. For a
                // 1,000,000-byte file, each 2048-byte read adds about 0.2%, so roughly five reads
                // share a percentage and only the first sends a message.
                int progress = (int) ((totalSize * 1.0f / contentLength) * 100);
                if (contentLength > 0 && lastProgress != progress) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = progress;
                    handler.sendMessage(msg);
                    lastProgress = progress;
                }
            }
            fos.flush();
        } catch (Exception e) {
            // A socket error stops the files still to come, and the list then completes. A broken
            // file is deleted and not reported.
            if (e instanceof SocketException) {
                isInterrupt = true;
            }
            e.printStackTrace();
            FileUtils.deleteFile(downLoadedFile);
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // For URLs that contain FILE or EMER in any case, the written file is checked once the
            // streams are closed. If its duration comes back empty or as 00:00, the file is
            // deleted.
            if (fileUrl.toUpperCase().contains("FILE") || fileUrl.toUpperCase().contains("EMER")) {
                String mediaDuration = MediaDurationUtils.getDuration(String.valueOf(downLoadedFile));
                if ("".equals(mediaDuration) || "00:00".equals(mediaDuration)) {
                    FileUtils.deleteFile(downLoadedFile);
                }
            }
        }

            return true;
    }

}
