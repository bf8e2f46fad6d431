/*
 * Keeps the process-wide upload queue as a map from local file path to FileUpInfo and serves as
 * the entry point for callers. Files are added with addUploadInfo. start sends the start action to
 * UpLoadService, and cancel marks a file finished and sends a cancel action. The service and
 * UploadHandler then read and update the same map through setProgress, setFinished and the query
 * methods. The stored context and listener are whatever was last passed in.
 */
package com.alibaba.sdk.oss.sample.upload;

import android.content.Context;
import android.content.Intent;

import com.braledex.base.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 文件上传管理类，提供上传，取消等方法
 */
public class UploadManager {

    private String TAG = UploadManager.class.getSimpleName();
    private Context context;
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static UploadManager instance = new UploadManager();
    private UploadListener listener;
    private Map<String, FileUpInfo> uploadInfos = new HashMap<>();

    public static UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    /**
     * 获取文件文件信息
     */
    public FileUpInfo getUploadInfo(String filepath) {
        if (uploadInfos == null) {
            return null;
        }
        return uploadInfos.get(filepath);
    }

    /**
     * The file path is the key, so adding the same path again replaces the earlier entry.
     */
    public String addUploadInfo(FileUpInfo uploadInfo) {
        String fileid = uploadInfo.getFilepath();
        uploadInfos.put(fileid, uploadInfo);
        return fileid;
    }

    /**
     * 开始上传
     * 上传状态通过回调方法  onStatusChanged 返回
     */
    public void start(Context context) {
        // Kept so that cancel can reach the service; a cancel before any start only marks the file
        // finished.
        this.context = context;
        Intent intent = new Intent(context, UpLoadService.class);
        intent.setAction("start");
        context.startService(intent);
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public void setProgress(String fileid, int progress) {
        // An empty id, as sent in the service's cancel message, is ignored.
        if (StringUtils.isNotEmpty(fileid) && uploadInfos.get(fileid) != null) {
            uploadInfos.get(fileid).setUpLoadStatus(progress);
        }
    }

    public void setFinished(String fileid, boolean finished) {
        if (uploadInfos.get(fileid) != null) {
            uploadInfos.get(fileid).setFinished(finished);
        }
    }

    public void clear() {
        uploadInfos.clear();
    }

    public boolean isPending(String fileid) {
        return uploadInfos.get(fileid) != null && !uploadInfos.get(fileid).isFinished();
    }

    public UploadListener getListener() {
        return listener;
    }

    public void cancel(String fileid) {
        if (StringUtils.isEmpty(fileid)) {
            return;
        }
        setFinished(fileid, true);

        if (context != null) {
            Intent intent = new Intent(context, UpLoadService.class);
            intent.putExtra("fileid", fileid);
            intent.setAction("cancel");
            context.startService(intent);
        }
    }

    public Map<String, FileUpInfo> getUploadInfos() {
        return uploadInfos;
    }

    /**
     * 是否所有的文件都已结束上传
     */
    public boolean isAllFinished() {
        // An empty map counts as all finished.
        boolean isFinish = true;
        Set<String> keySet = uploadInfos.keySet();
        for (String fileid : keySet) {
            if (!uploadInfos.get(fileid).isFinished()) {
                isFinish = false;
                break;
            }
        }
        return isFinish;
    }

    /**
     * 取消全部文件上传
     */
    public void cancelAll() {
        Iterator<Map.Entry<String, FileUpInfo>> iterator = uploadInfos.entrySet().iterator();
        while (iterator.hasNext()) {
            String fileid = iterator.next().getKey();
            // cancel only changes the finished flag of the value, so removing through the iterator
            // is the only structural change made while iterating.
            cancel(fileid);
            iterator.remove();
        }
    }

    /**
     * 获取全部上传成功的文件
     */
    public List<FileUpInfo> getSucceeded() {
        List<FileUpInfo> succeededList = new ArrayList<FileUpInfo>();
        Set<String> keySet = uploadInfos.keySet();
        for (String fileid : keySet) {
            // UploadHandler writes status 1 when a file succeeds.
            if (1 == uploadInfos.get(fileid).getUpLoadStatus()) {
                succeededList.add(uploadInfos.get(fileid));
            }
        }
        return succeededList;
    }

    /**
     * 获取上传失败的文件
     */
    public List<FileUpInfo> getFailed() {
        List<FileUpInfo> failedList = new ArrayList<FileUpInfo>();
        Set<String> keySet = uploadInfos.keySet();
        for (String fileid : keySet) {
            // UploadHandler writes status -1 for statuses 400 and 500.
            if (-1 == uploadInfos.get(fileid).getUpLoadStatus()) {
                failedList.add(uploadInfos.get(fileid));
            }
        }
        return failedList;
    }

    /**
     * 获取所有文件信息
     */
    public List<FileUpInfo> getAll() {
        // The size of this list is the divisor in calculateProgress.
        List<FileUpInfo> allList = new ArrayList<FileUpInfo>();
        Set<String> keySet = uploadInfos.keySet();
        for (String fileid : keySet) {
            allList.add(uploadInfos.get(fileid));
        }
        return allList;
    }


}
