/*
 * Runs queued uploads one file at a time and routes every status change back to the main thread.
 * The start action picks a pending file, and an UploadThread hands it to UploadTask for an
 * asynchronous OSS put. The OSS callbacks report through sendStatus to UploadHandler, which
 * updates UploadManager and calls startPendingUploads for the next file. The cancel action stops
 * further starts, interrupts the recorded threads and cancels every queued file.
 */
package com.alibaba.sdk.oss.sample.upload;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.oss.sample.OssClientProvider;
import com.braledex.base.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UpLoadService extends Service {

    private static final String TAG = UpLoadService.class.getSimpleName();
    /**
     * Created in onCreate on the main thread, so messages sent from OSS callback threads are
     * handled there; sendStatus relies on onCreate having run.
     */
    private Handler handler;
    private Map<String, UploadThread> uploadThreads = new HashMap<String, UploadThread>();

    /**
     * Set by cancel and cleared by start or repeat_request; while it is set, no further file
     * starts.
     */
    private boolean cancelled = false;


    /**
     * 计算整体上传进度
     */
    int calculateProgress(float progress) {
        float succeedCount = UploadManager.getInstance().getSucceeded().size();
        float failCount = UploadManager.getInstance().getFailed().size();
        float allCount = UploadManager.getInstance().getAll().size();

        // Finished files count as whole shares, and the running file adds its own share scaled by
        // its percentage. With 4 files, 1 succeeded, 1 failed and the current one at 50, this is
        // 2/4*100 + 1/4*50 = 62.5, truncated to 62.
        float progressCount = (succeedCount + failCount) / allCount * 100 + (1 / allCount) * progress;
        return (int) progressCount;
    }

    /**
     * 开始上传下一个未上传的文件
     */
    final void startPendingUploads() {
        if (cancelled) {
            return;
        }
        Map<String, FileUpInfo> uploadInfos = UploadManager.getInstance().getUploadInfos();
        for (String fileid : uploadInfos.keySet()) {
            FileUpInfo uploadPart = uploadInfos.get(fileid);
            // Only a file with stored status 0 that is not yet finished qualifies. Returning after
            // the first match starts at most one upload per call, and HashMap iteration order
            // decides which file goes first.
            if (uploadPart.getUpLoadStatus() == 0 && UploadManager.getInstance().isPending(uploadPart.getFilepath())) {
                UploadThread thread = new UploadThread(uploadPart.getFilepath());
                thread.start();
                uploadThreads.put(uploadPart.getFilepath(), thread);
                return;
            }
        }
    }


    /**
     * 开始上传文件
     */
    private void uploadFile(String filepath) {
        FileUpInfo fileUpInfo = UploadManager.getInstance().getUploadInfo(filepath);
        if (fileUpInfo == null) {
            return;
        }
        String uploadUrl = fileUpInfo.getAuthUrl();
        String fileid = fileUpInfo.getFilepath();
        LogUtil.debug(TAG, "uploadUrl = " + uploadUrl);
        // The object key is the auth URL with the fixed bucket prefix and the query string
        // removed, so the prefix followed by a/b.jpg?sig=x becomes a/b.jpg. A URL without ? makes
        // substring throw StringIndexOutOfBoundsException.
        uploadUrl = uploadUrl.replace("http://upload-bucket.example/", "");
        uploadUrl = uploadUrl.substring(0, uploadUrl.indexOf("?"));
        LogUtil.debug(TAG, "uploadUrl 2 = " + uploadUrl);
        UploadTask uploadTask = new UploadTask(new OssClientProvider()
                .getOssClient(), "upload-bucket", uploadUrl, fileid);
        //开始上传
        uploadTask.upload();
    }

    /**
     * 上传文件任务
     */
    public class UploadTask {

        // 所属服务，供上传回调使用
        final UpLoadService service = UpLoadService.this;

        private OSS client;
        private String bucket;
        private String objectKey;
        String fileId;

        /**
         * 初始化上传任务
         * @param objectKey 上传对象名
         * @param fileid 本地文件路径
         */
        public UploadTask(OSS client, String bucket, String objectKey, String fileid) {
            this.client = client;
            this.bucket = bucket;
            this.objectKey = objectKey;
            this.fileId = fileid;
        }

        public void upload() {
            PutObjectRequest put = new PutObjectRequest(bucket, objectKey, fileId);
            //设置上传过程回调
            put.setProgressCallback(new ProgressListener(this));
            //设置上传回调
            client.asyncPutObject(put, new CompletionListener(this));
        }
    }



    /**
     * 发送上传状态，交由主线程处理
     */
    final void sendStatus(String fileid, int status, String errorMsg, int progress) {
        ObserverData data = new ObserverData();
        data.fileId = fileid;
        data.status = status;
        data.errorMsg = errorMsg;
        data.progress = progress;
        Message msg = new Message();
        msg.what = 1;
        msg.obj = data;
        // Posting keeps all UploadManager updates and listener calls on the handler's thread
        // rather than on the callback thread.
        handler.sendMessage(msg);
    }


    /**
     * 上传文件线程
     */
    public class UploadThread extends Thread {

        private String fileId;

        public UploadThread(String fileid) {
            this.fileId = fileid;
        }

        public void run() {
            uploadFile(fileId);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new UploadHandler(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as a sticky restart may deliver, or an empty queue does nothing.
        if (intent == null || UploadManager.getInstance().getUploadInfos() == null || UploadManager.getInstance().getUploadInfos().isEmpty()) {
        } else if ("cancel".equals(intent.getAction())) {
            cancelled = true;
            Set<String> keySet = uploadThreads.keySet();
            for (String key : keySet) {
                UploadThread uploadThread = uploadThreads.get(key);
                if (uploadThread != null) {
                    uploadThread.interrupt();
                }
            }
            uploadThreads.clear();
            // setFinished and setProgress ignore the empty file id, so UploadHandler only reports
            // a failure to the listener.
            sendStatus("", 400, "取消上传", 0);
            // Each cancel intent this sends, when a context is set, is handled after the map has
            // been emptied and so falls into the empty-queue branch.
            UploadManager.getInstance().cancelAll();
        } else if ("start".equals(intent.getAction())) {
            cancelled = false;
            startPendingUploads();
        } else if ("repeat_request".equals(intent.getAction())) {
            // Clears the flag without starting anything; a later start action resumes uploading.
            cancelled = false;
        }
        return START_STICKY;
    }

    class ObserverData {
        String fileId;
        int status;
        String errorMsg;
        int progress;

        private ObserverData() {
        }

        @Override
        public String toString() {
            return "ObserverData [fileid=" + fileId + ", status=" + status + ", errorMsg=" + errorMsg + ", progress=" + progress + "]";
        }
    }
}
