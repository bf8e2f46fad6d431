/*
 * Background service that uploads queued files to OSS and then registers the uploaded images with
 * the server. Intent actions drive it: "start" launches an upload thread for one pending task,
 * "repeat_request" submits the successful tasks, and "cancel" interrupts the threads and asks
 * FileUpLoad to cancel all. Task state lives in the FileUpLoad singleton, which every path reads
 * or updates. Outcomes go to the handler as status-coded UploadObserverData messages. The HTTP
 * client's callbacks arrive in onSuccess, onFailure and onLoading and are told apart by request
 * tag.
 */
package com.zenrevex.ipai.photos.upload;

import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.alibaba.sdk.android.oss.OSS;
import com.braledex.base.BaseApplication;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.utils.JsonUtils;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.braledex.base.common.widget.ToastUtils;
import com.zenrevex.ipai.meta.bean.Photo;
import com.zenrevex.ipai.meta.request.ProductItemReq;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class UpLoadService extends Service implements com.lidroid.xutils.http.a.d<String> {
    private static final String TAG = UpLoadService.class.getSimpleName();
    /**
     * 需要根据返回值类型进行解析
     */
    private Map<String, Class<?>> requestClasses;
    /**
     * Threads started by startNextUpload, keyed by file path; the cancel action interrupts them
     * and clears the map.
     */
    private Map<String, UploadThread> uploadThreads;
    /**
     * Created in onCreate; sendObserverMessage posts through it, so no message can be sent before
     * the service is created.
     */
    private Handler handler;

    /**
     * Tag of the latest product submission; only responses and failures with this tag count as its
     * outcome.
     */
    private String currentRequestTag;
    /**
     * Set by cancel and cleared by start and repeat_request. While it is set, startNextUpload
     * starts nothing and retryUpload sends status 400 instead of submitting.
     */
    private boolean cancelled;

    public UpLoadService() {
        requestClasses = new HashMap<String, Class<?>>();
        uploadThreads = new HashMap<String, UploadThread>();

        currentRequestTag = "";
        cancelled = false;
    }

    /**
     * Payload of every handler message: file id or request tag, status code, message text and
     * progress.
     */
    class UploadObserverData {
        String fileId;
        int status;
        String errorMsg;
        int progress;

        private UploadObserverData() {
        }

        @Override
        public String toString() {
            return "ObserverData [fileid=" + this.fileId + ", status="
                    + this.status + ", errorMsg=" + this.errorMsg
                    + ", progress=" + this.progress + "]";
        }
    }

    /**
     * One thread per file. Its run only issues the OSS put, which finishes asynchronously, so the
     * thread usually ends before the upload does.
     */
    public class UploadThread extends Thread {
        private String fileId;

        public UploadThread(String id) {
            this.fileId = id;
        }

        @Override
        public void run() {
            UpLoadService.this.uploadFile(fileId);
        }
    }

    /**
     * Bundles an OSS client, a bucket, an object key and a local path. The progress listener and
     * the completion callback are each given this task.
     */
    public class OssUploadTask {
        private OSS ossClient;
        private String bucketName;
        private String uploadUrl;

        String filePath;
        /**
         * Gives holders of the task a reference to the enclosing service.
         */
        final UpLoadService service = UpLoadService.this;

        public OssUploadTask(OSS ossClient, String bucketName,
                             String uploadUrl, String filePath) {
            this.ossClient = ossClient;
            this.bucketName = bucketName;
            this.uploadUrl = uploadUrl;
            this.filePath = filePath;
        }

        public void upload() {
            // The third argument is a local file path, so the SDK reads the file from disk itself.
            com.alibaba.sdk.android.oss.model.PutObjectRequest put = new com.alibaba.sdk.android.oss.model.PutObjectRequest(bucketName,
                    uploadUrl, filePath);
            put.setProgressCallback(new ProgressListener(this));

            ossClient.asyncPutObject(put, new UploadCallback(this));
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
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing is done when the intent is null, as on a sticky restart, or when FileUpLoad
        // holds no tasks.
        if ((intent != null)
                && (FileUpLoad.getInstance().getTaskMap() != null)
                && (!FileUpLoad.getInstance().getTaskMap().isEmpty())) {
            if ("cancel".equals(intent.getAction())) {
                cancelled = true;
                for (String key : uploadThreads.keySet()) {
                    UploadThread thread = uploadThreads.get(key);
                    if (thread != null) {
                        thread.interrupt();
                    }

                }

                uploadThreads.clear();
                // Status 400 with an empty id is sent both here and when retryUpload has nothing
                // to submit.
                sendObserverMessage("", 400, "", 0);
                FileUpLoad.getInstance().cancelAll();
            } else if ("start".equals(intent.getAction())) {
                cancelled = false;
                startNextUpload();
            } else if ("repeat_request".equals(intent.getAction())) {
                cancelled = false;
                retryUpload();
            }
        }
        // 1 is START_STICKY: the system recreates the service after it is killed and calls this
        // again with a null intent.
        return 1;
    }

    /**
     * Overall percent: finished tasks (succeeded plus failed) over all tasks, times 100, plus the
     * current file's progress scaled by one over the total. Example: 10 tasks, 3 finished and the
     * current file at 50 give 30 + 0.1 × 50 = 35. With zero tasks, 0/0 is NaN, the sum stays NaN
     * and the int cast yields 0.
     */
    int calculateProgress(float progress) {
        float successSize = FileUpLoad.getInstance().getSuccessTasks()
                .size();
        float failedSize = FileUpLoad.getInstance().getFailedTasks()
                .size();
        float totalSize = FileUpLoad.getInstance().getAllTasks().size();

        return (int) ((successSize + failedSize) / totalSize * 100.0F + 1.0F / totalSize
                * progress);
    }

    /**
     * Runs on an UploadThread. The file path is the task key, and the query-stripped auth URL
     * becomes the OSS object key.
     */
    private void uploadFile(String fileId) {
        FileUpInfoBean task = FileUpLoad.getInstance().getTask(fileId);
        if (task != null) {

            String uploadUrl = task.getAuthUrl();
            String filePath = task.getFilePath();
            LogUtil.debug(TAG, "uploadUrl = " + uploadUrl);
            uploadUrl = uploadUrl.replace("","");
            // Keeps the text before the first '?', so "a/b.jpg?x=1" becomes "a/b.jpg". Without a
            // '?', indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
            uploadUrl = uploadUrl.substring(0, uploadUrl.indexOf("?"));
            LogUtil.debug(TAG, "uploadUrl 2 = " + uploadUrl);

            // Each upload gets a fresh client from OssClientProvider.
            OSS ossClient = new com.alibaba.sdk.oss.sample.OssClientProvider().getOssClient();
            OssUploadTask ossUploadTask = new OssUploadTask(ossClient,"",uploadUrl,filePath);
            ossUploadTask.upload();

        }
    }

    /**
     * Posts the values with what = 1 through the handler, so observers are reached on the
     * handler's thread even when this is called from upload threads or HTTP callbacks.
     */
    final void sendObserverMessage(String fileId, int status, String errorMsg,
                                   int progress) {
        UploadObserverData data = new UploadObserverData();
        data.fileId = fileId;
        data.status = status;
        data.errorMsg = errorMsg;
        data.progress = progress;

        Message msg = new Message();
        msg.what = 1;
        msg.obj = data;

        handler.sendMessage(msg);
    }

    // 每次结束后判断是否有需要提交的信息
    final void startNextUpload() {
        // After a cancel, nothing starts until a start or repeat_request action clears the flag.
        if (this.cancelled) {
            return;
        }

        Iterator<String> it = FileUpLoad.getInstance().getTaskMap()
                .keySet().iterator();
        FileUpInfoBean task;
        // Walks the task map in its iteration order and stops at the first task that has status 0
        // and that FileUpLoad still reports as pending. If no task qualifies, the method returns
        // without starting anything.
        do {
            if (!it.hasNext()) {
                return;
            }
            String photoPath = it.next();
            task = (FileUpInfoBean) FileUpLoad.getInstance()
                    .getTaskMap().get(photoPath);
        } while ((task.getUpLoadStatus() != 0)
                || (!FileUpLoad.getInstance().isTaskPending(
                task.getFilePath())));

        UploadThread uploadThread = new UploadThread(task.getFilePath());
        uploadThread.start();

        // Stored so a cancel can interrupt it; a later task with the same path would replace this
        // entry.
        uploadThreads.put(task.getFilePath(), uploadThread);
    }

    /**
     * 提交图片集
     * @param uploadTasks 已上传成功的图片List
     */
    private void submitProductItems(List<FileUpInfoBean> uploadTasks) {
        // The product name is the upload path, or null when the path is empty.
        ProductItemReq req = new ProductItemReq();
        String path = FileUpLoad.getInstance().getUploadPath();

        if (StringUtils.isNotEmpty(path)) {
            req.setName(path);
        } else {
            req.setName(null);
        }

        String productId = FileUpLoad.getInstance().getServerUrl();

        // A missing, empty or "0" server value sends no product id. Any other value is parsed as
        // an int, and non-numeric text throws NumberFormatException.
        if ((!StringUtils.isNotEmpty(productId)) || ("0".equals(productId))) {
            req.setProductId(null);
        } else {
            req.setProductId(Integer.parseInt(productId));
        }

        List<Photo> photos = new ArrayList<Photo>();

        for (FileUpInfoBean task : uploadTasks) {

            // Tasks without a base URL are left out of the request.
            if (StringUtils.isNotEmpty(task.getBaseUrl())) {
                Photo photo = new Photo();
                photo.setImgUrl(task.getBaseUrl());
                photo.setIsCover(false);
                int bitHeight = 0;
                int bitWidth = 0;

                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Reads only the image header to fill outHeight and outWidth, without loading
                    // the pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(task.getFilePath(), options);
                    LogUtil.error("UpLoadService", "Bitmap Height == "
                            + options.outHeight);
                    LogUtil.error("UpLoadService", "Bitmap Width == "
                            + options.outWidth);
                    bitHeight = options.outHeight;
                    bitWidth = options.outWidth;
                } catch (Exception e) {
                    LogUtil.error("UpLoadService",
                            "Bitmap Exception == " + e.toString());
                }

                // The size is sent only when both dimensions are non-zero; if decoding threw, both
                // stay 0.
                if ((bitHeight != 0) && (bitWidth != 0)) {
                    photo.setHeight(bitHeight);
                    photo.setWidth(bitWidth);
                }

                photos.add(photo);
            }
        }

        req.setItems(photos);
        // A fresh tag per submission lets onSuccess and onFailure recognise this response.
        currentRequestTag = StringUtils.generateRequestId();
        request(currentRequestTag, "/publics/product/item",
                HttpRequest.HttpMethod.POST, req, ResponseBase.class);
    }

    /**
     * Submits only when at least one task succeeded and no cancel is pending. Otherwise it clears
     * the cancel flag and sends status 400.
     */
    final void retryUpload() {
        List<FileUpInfoBean> uploadTasks = FileUpLoad.getInstance()
                .getSuccessTasks();
        if ((uploadTasks.size() > 0) && (!this.cancelled)) {
            submitProductItems(uploadTasks);
        } else {
            this.cancelled = false;
            sendObserverMessage("", 400, "", 0);
        }
    }

    /**
     * Serialises params to JSON and records the expected response class under the tag for
     * onSuccess. It sends the JSON as a UTF-8 application/json body through the app's shared HTTP
     * utility, with this service as the callback, and returns the tag unchanged.
     */
    public String request(String requestTag, String requestPath,
                          HttpRequest.HttpMethod method, Object params, Class<?> resp) {
        String requestInfo = JsonUtils.toJson(params);

        LogUtil.debug(getClass().getSimpleName(), "Request url="
                + AppConfig.requestUrl + requestPath + "?params="
                + requestInfo);

        requestClasses.put(requestTag, resp);

        com.lidroid.xutils.http.RequestParams requestParams = new com.lidroid.xutils.http.RequestParams();

        // An empty serialisation sends the request without a body.
        if (StringUtils.isNotEmpty(requestInfo)) {
            try {
                StringEntity se = new StringEntity(requestInfo.trim(), "utf-8");
                se.setContentEncoding("UTF-8");
                se.setContentType("application/json");
                requestParams.setBodyEntity(se);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        BaseApplication.getInstance().getHttpUtils()
                .a(requestTag, method, AppConfig.requestUrl + requestPath,
                        requestParams, this);

        return requestTag;
    }

    /**
     * Reports status 200 with progress 100, but only for an id that is still a known task.
     */
    public void onUploadSuccess(String fileId) {
        FileUpInfoBean task = FileUpLoad.getInstance().getTask(fileId);
        if ((task != null)) {
            sendObserverMessage(fileId, 200, "Success", 100);
        }
    }

    /**
     * Acts only on the current submission's response. Every successful task is removed from
     * FileUpLoad whatever the result code. Code 0 then raises the home-page flag and broadcasts
     * completion; any other code shows the server message.
     */
    public void onProductSubmitted(String requestTag, Object object) {
        if ((object != null) && (requestTag.equals(this.currentRequestTag))) {
            ResponseBase base = (ResponseBase) object;

            for (FileUpInfoBean task : FileUpLoad.getInstance()
                    .getSuccessTasks()) {
                FileUpLoad.getInstance().removeFinishedTask(
                        task.getFilePath());
            }

            if (base.getResultCode() == 0) {
                //修改标志位，告知首页需要更新
                SystemSharePrefs.getInstance().setBoolean("homepage_update_photo", true);

                // The broadcast carries only the action string and no extras.
                Intent intent = new Intent();
                intent.setAction("zenrevex.upload.action.notify_complete");
                sendBroadcast(intent);
            } else {
                ToastUtils.show(base.getResultMessage());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The tag decides the status: a tag that is a task id gets 500, and the current submission's
     * tag gets 600 with the error message. Any other failure is only logged.
     */
    @Override
    public void onFailure(String requestTag, HttpException error, String msg) {
        LogUtil.error(getClass().getSimpleName(), "onFailure errer: " + msg);
        if (FileUpLoad.getInstance().getTask(requestTag) != null) {
            sendObserverMessage(requestTag, 500, "Error", 0);
        } else if (requestTag.equals(this.currentRequestTag)) {
            sendObserverMessage(requestTag, 600, msg, 0);
        }
    }

    @Override
    public void onLoading(String requestTag, long total, long current, boolean isUploading) {
        // Progress goes out only for tags that are task ids; the raw current value, not a
        // percentage, is cast to int and sent.
        if (FileUpLoad.getInstance().getTask(requestTag) != null) {
            sendObserverMessage(requestTag, 300, "loading", (int) current);
        }
    }

    @Override
    public void onRequestStart(String requestTag) {
    }

    @Override
    public void onSuccess(String requestTag, com.lidroid.xutils.http.ResponseInfo<String> resp) {
        LogUtil.warn(getClass().getSimpleName(), "  Response =" + resp.result.toString());

        // A non-empty body is parsed with the class registered under this tag and handled as a
        // product submission. An empty body with resp.d equal to 200 counts as a finished upload
        // for that tag, and anything else is only logged.
        if (StringUtils.isNotEmpty(resp.result.toString())) {
            Class<?> myClazz = requestClasses.get(requestTag);
            Object object = JsonUtils.fromJson(resp.result.toString(), myClazz);
            onProductSubmitted(requestTag, object);
        } else if (200 == resp.d) {
            onUploadSuccess(requestTag);
        } else {
            LogUtil.error(getClass().getSimpleName(), "else errer code : " + resp.d);
        }
    }
}
