/*
 * Coordinates a batch photo upload: startUpload keeps the context and image list, then asks the
 * server for one authorized upload URL per image, straight away on Wi-Fi or after a confirmation
 * dialog otherwise. The JSON reply reaches onSuccess, is parsed into the class recorded for its
 * request serial, and handleAuthorizeResponse turns each image/URL pair into a FileUpInfoBean in
 * taskMap before starting UpLoadService. Later, UploadHandler updates those same tasks through
 * markFinished and setProgress, and the status queries read them back. startUpload must run first,
 * because the broadcasts, the dialog and the service intents all use the context it stores.
 */
package com.zenrevex.ipai.photos.upload;

import android.content.Context;
import android.content.Intent;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.photo.bean.ImageObject;
import com.braledex.base.common.utils.HttpConnections;
import com.braledex.base.common.utils.JsonUtils;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.response.ProductAuthorizeUrlsResp;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FileUpLoad implements com.lidroid.xutils.http.a.d<String> {

    /**
     * Created eagerly. The constructor is public, so any other instance would have its own maps.
     */
    private static FileUpLoad instance = new FileUpLoad();

    private String tag = FileUpLoad.class.getSimpleName();

    /**
     * Keyed by file path, because addTask uses getFilePath. A second task for the same path
     * replaces the first.
     */
    private Map<String, FileUpInfoBean> taskMap;

    /**
     * Null until startUpload runs. Of the methods that use it, only cancelTask checks it for null.
     */
    private Context context;

    /**
     * Maps each request serial to the class its JSON reply is parsed into. Entries are added per
     * request and never removed in this class.
     */
    private Map<String, Class<?>> responseClasses;

    private String uploadPath;

    private String serverUrl;

    private static final String API_RECEIVE_URL = "/publics/product/authorize/urls";
    /**
     * Serial of the most recent authorize request. A new request overwrites it, so a reply
     * carrying an older serial is ignored by handleAuthorizeResponse.
     */
    private String authRequestSerial;

    /**
     * Index-aligned with the payload list in handleAuthorizeResponse. Entry i gets authorization
     * URL i.
     */
    List<ImageObject> images;

    public static FileUpLoad getInstance() {
        if (instance == null) {
            instance = new FileUpLoad();
        }
        return instance;
    }

    /**
     * Starts with an empty serial, so no reply can match an authorize request until one has been
     * sent.
     */
    public FileUpLoad() {
        responseClasses = new HashMap<String, Class<?>>();
        taskMap = new HashMap<String, FileUpInfoBean>();
        authRequestSerial = "";
    }

    // 根据文件列表请求授权
    private void requestAuthorizeUrls(int objCount) {
        List<com.lidroid.xutils.db.a.a> params = new ArrayList<com.lidroid.xutils.db.a.a>();
        params.add(new com.lidroid.xutils.db.a.a("", String.valueOf(objCount)));
        // A fresh serial on every call lets only the newest authorize reply be acted on.
        authRequestSerial = StringUtils.generateRequestId();
        sendRequest(authRequestSerial, API_RECEIVE_URL, params,
                ProductAuthorizeUrlsResp.class);
    }

    /**
     * 显示网络设置提示框
     */
    private void showNetworkDialog() {
        // Continuing re-reads images.size() when the button is clicked and sends the authorize
        // request. Declining broadcasts the same failure action as a failed request.
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                requestAuthorizeUrls(images.size());
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                context.sendBroadcast(new Intent("zenrevex.upload.action.notify_fail"));
                super.onNegativeActionClicked(fragment);
            }

        };
        builder.title("").positiveAction("").negativeAction("");

        // The dialog appears only when the context is a BaseActivity. Otherwise neither button can
        // run, so no request is sent and no failure is broadcast.
        if (context instanceof BaseActivity) {
            DialogFragment fragment = DialogFragment
                    .newInstance(builder);

            fragment.show(((BaseActivity) context).getSupportFragmentManager(),
                    null);
        }

    }

    public String addTask(FileUpInfoBean fileInfo) {
        String serialNumber = fileInfo.getFilePath();

        // The returned key is the path, which setProgress, markFinished and getTask all expect.
        taskMap.put(serialNumber, fileInfo);
        return serialNumber;
    }

    public String sendRequest(String serialNumber, String urlAPI,
            List<com.lidroid.xutils.db.a.a> params, Class<?> mClass) {
        StringBuffer sbuffer = new StringBuffer();
        // Recorded before sending, so onSuccess can find the target class when the reply arrives.
        responseClasses.put(serialNumber, mClass);
        com.lidroid.xutils.http.RequestParams entity = new com.lidroid.xutils.http.RequestParams();
        if (null != params && !params.isEmpty()) {
            for (com.lidroid.xutils.db.a.a param : params) {
                entity.a(param.a, (String) param.b);
                // sbuffer only feeds the debug log below; each pair is appended with a trailing
                // "&".
                sbuffer.append(param.a).append("=").append(param.b)
                        .append("&");
            }
        }

        LogUtil.debug(getClass().getSimpleName(),"Request url="+AppConfig.requestUrl+urlAPI+"?"+sbuffer.toString());

        BaseApplication.getInstance().getHttpUtils();
        com.lidroid.xutils.b.a.b();

        // A GET to AppConfig.requestUrl plus the API path. The serial and this object are passed
        // along, and onSuccess later receives that serial as mCode.
        BaseApplication.getInstance().getHttpUtils()
                .a(serialNumber, HttpRequest.HttpMethod.GET,
                        AppConfig.requestUrl + urlAPI, entity, this);
        return serialNumber;
    }

    /**
     * 开始上传
     *
     * @param images
     */
    public void startUpload(Context context, List<ImageObject> images) {
        // The context is stored before the null check, so even a null list replaces the previous
        // context.
        this.context = context;
        if (images == null)
            return;
        this.images = images;
        int objCount = images.size();
        // Off Wi-Fi, the request waits for the user's answer in showNetworkDialog.
        if (HttpConnections.isWifi(context)) {
            requestAuthorizeUrls(objCount);
        } else {
            LogUtil.debug(getClass().getSimpleName(),"链接的不是wifi，提示是否继续");
            showNetworkDialog();
        }

    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setProgress(String path, int finish) {
        // An empty path or a path with no task is ignored. Values used elsewhere are 0 (new), 1
        // (success, see getSuccessTasks) and -1 (failed, see getFailedTasks).
        if (StringUtils.isNotEmpty(path)
                && null != taskMap.get(path))
            taskMap.get(path).setUpLoadStatus(finish);
    }

    public void handleAuthorizeResponse(String requestCode, Object response) {

        if (response == null)
            return;

        // Replies to any other serial are dropped here.
        if (requestCode.equals(authRequestSerial)) {// 请求授权接口返回的结果

            ProductAuthorizeUrlsResp resp = (ProductAuthorizeUrlsResp) response;

            if (resp.getResultCode() == 0 && resp.getPayload() != null) {

                // Stops at the shorter list. For example, 5 images and 3 payload entries give 3
                // tasks, and the last 2 images get none. Tasks from earlier batches remain unless
                // clearTasks was called.
                for (int i = 0; i < images.size() && i < resp.getPayload().size(); i++) {
                    FileUpInfoBean infos = new FileUpInfoBean();
                    infos.setFilePath(images.get(i).getPath());
                    infos.setAuthUrl(resp.getPayload().get(i).getAuthUrl());
                    infos.setBaseUrl(resp.getPayload().get(i).getBaseUrl());
                    infos.setUpLoadStatus(0);
                    infos.setFinished(false);

                    addTask(infos);
                }

                // 启动上传服务
                startUploadService();
            } else {
                // A non-zero result code or a missing payload fails the whole batch.
                context.sendBroadcast(new Intent("zenrevex.upload.action.notify_fail"));
            }
        }
    }

    /**
     * 标记某个状态已完成
     * @param path
     */
    public void markFinished(String path, boolean finished) {

        // Unknown paths are ignored.
        if (null != taskMap.get(path))
            taskMap.get(path).setFinished(finished);
    }

    /**
     * 清除所有上传任务
     */
    public void clearTasks() {
        taskMap.clear();
    }


    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }


    /**
     * 根据path获取任务
     *
     * @param path
     * @return
     */
    public FileUpInfoBean getTask(String path) {

        if (null == taskMap)
            return null;

        return taskMap.get(path);
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    public Map<String, FileUpInfoBean> getTaskMap(){
        return taskMap;
    }


    public boolean isTaskPending(String path) {
        // Pending means the task exists and is not finished. An unknown path is not pending.
        return null != taskMap.get(path) && !taskMap.get(path).isFinished();
    }

    public String getUploadPath() {
        return this.uploadPath;
    }



    /**
     * 根据keyID取消任务
     *
     * @param keyId
     */
    public void cancelTask(String keyId) {
        if (!StringUtils.isEmpty(keyId)) {
            // The task is marked finished even when context is null and no cancel intent can be
            // sent.
            markFinished(keyId, true);
            // 启动service
            if (context != null) {
                // The service receives the "cancel" action with the id in the "fileid" extra.
                Intent intent = new Intent(context, UpLoadService.class);
                intent.putExtra("fileid", keyId);
                intent.setAction("cancel");
                context.startService(intent);
            }
        }
    }

    public void removeFinishedTask(String fileId){
            // fileId must be present in the map. Only tasks with status 1 (success) are removed.
            if(1 == taskMap.get(fileId).getUpLoadStatus()){
                taskMap.remove(fileId);
            }
    }

    /**
     * 所有任务都已完成
     *
     * @return
     */
    public boolean allFinished() {
        // An empty map counts as all finished.
        Iterator<String> keyIter = taskMap.keySet().iterator();
        while (keyIter.hasNext()) {
            String keyId = keyIter.next();
            if (!taskMap.get(keyId).isFinished()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 取消全部任务
     */
    public void cancelAll() {
        // cancelTask changes only the entry's value, never the map's keys, so removing through the
        // iterator does not break the iteration. Every task gets one cancel intent, and the map
        // ends empty.
        Iterator<Map.Entry<String, FileUpInfoBean>> iter = taskMap.entrySet()
                .iterator();
        while (iter.hasNext()) {
            Map.Entry<String, FileUpInfoBean> entry = iter.next();
            String key = entry.getKey();
            cancelTask(key);
            iter.remove();
        }
    }


    /**
     * Collects tasks whose status is 1. The order follows HashMap iteration, which is unspecified.
     */
    public List<FileUpInfoBean> getSuccessTasks(){
        List<FileUpInfoBean> upLoadTaskInfos = new ArrayList<FileUpInfoBean>();

        Iterator<String> keyIter = taskMap.keySet().iterator();
        while (keyIter.hasNext()) {
            String keyId = keyIter.next();
            FileUpInfoBean info = taskMap.get(keyId);
            if (1 == info.getUpLoadStatus()) {
                upLoadTaskInfos.add(info);
            }
        }

        return upLoadTaskInfos;
    }

    public List<FileUpInfoBean> getFailedTasks(){
        List<FileUpInfoBean> upLoadTaskInfos = new ArrayList<FileUpInfoBean>();

        Iterator<String> keyIter = taskMap.keySet().iterator();
        while (keyIter.hasNext()) {
            String keyId = keyIter.next();
            FileUpInfoBean info = taskMap.get(keyId);
            // Collects status -1 tasks. A task whose status is still 0 appears in neither this
            // list nor the success list.
            if (-1 == info.getUpLoadStatus()) {
                upLoadTaskInfos.add(info);
            }
        }
        return upLoadTaskInfos;
    }

    public List<FileUpInfoBean> getAllTasks(){
        List<FileUpInfoBean> upLoadTaskInfos = new ArrayList<FileUpInfoBean>();

        Iterator<String> keyIter = taskMap.keySet().iterator();
        while (keyIter.hasNext()) {
            String keyId = keyIter.next();
            FileUpInfoBean info = taskMap.get(keyId);
            upLoadTaskInfos.add(info);
        }
        return upLoadTaskInfos;
    }


    /**
     * 启动上传service
     */
    public void startUploadService() {
        // Same pattern as the next two methods: each needs context set and differs only in the
        // action string ("start", "repeat_request", "cancel").
        Intent uploadService = new Intent(context, UpLoadService.class);
        uploadService.setAction("start");
        context.startService(uploadService);
    }

    /**
     * 重试上传时启动上传service
     */
    public void retryUploadService() {
        Intent uploadService = new Intent(context, UpLoadService.class);
        uploadService.setAction("repeat_request");
        context.startService(uploadService);
    }

    /**
     * 取消service
     */
    public void cancelUploadService(){
        Intent uploadService = new Intent(context, UpLoadService.class);
        uploadService.setAction("cancel");
        context.startService(uploadService);
    }

    @Override
    public void onFailure(String mCode, HttpException error, String msg) {
        LogUtil.error(tag, "error = " + msg);
        // Any failure of a request sent by sendRequest fails the batch with this broadcast.
        context.sendBroadcast(new Intent("zenrevex.upload.action.notify_fail"));
    }

    @Override
    public void onLoading(String mCode, long total, long current,
            boolean isUploading) {
    }

    @Override
    public void onRequestStart(String mCode) {

    }

    @Override
    public void onSuccess(String mCode, com.lidroid.xutils.http.ResponseInfo<String> response) {
        LogUtil.warn(getClass().getSimpleName(),"serialNumber = " +mCode+"  Response ="+ response.result.toString());

        // The body is parsed into the class recorded under mCode. An empty body is only logged.
        if (StringUtils.isNotEmpty(response.result.toString())) {
            Class<?> mClass = responseClasses.get(mCode);
            Object t = JsonUtils.fromJson(response.result.toString(),
                    mClass);
            handleAuthorizeResponse(mCode, t);
        } else {
            LogUtil.error(getClass().getSimpleName(),	"else errer....");
        }
    }
}
