/*
 * Drives a photo-upload screen. The user fills a grid of up to 10 photos, then either types a new
 * group name or picks an existing group from a list fetched from the server, and the upload runs
 * through the FileUpLoad singleton. Progress and results arrive as broadcasts to the inner
 * receiver, which routes each action into updateUploadState. That method sets the state flags and
 * button label that onClick later reads to decide whether a tap starts, retries, continues or
 * leaves the screen. onCreate reads group_id before the group list loads, because showGroupNames
 * uses it to preselect a group; the receiver registered there is unregistered in onDestroy.
 */
package com.zenrevex.ipai.photos.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.photo.activity.BasePhotoActivity;
import com.braledex.base.common.photo.bean.ImageObject;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ScrollListView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.RoleFormatter;
import com.zenrevex.ipai.meta.response.PhotoGroupNamesResp;
import com.zenrevex.ipai.photos.adapter.PhotoGroupNameAdapter;
import com.zenrevex.ipai.photos.bean.PhotoSelectedBean;
import com.zenrevex.ipai.photos.upload.FileUpInfoBean;
import com.zenrevex.ipai.photos.upload.FileUpLoad;
import com.lidroid.xutils.exception.HttpException;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Upload screen: picks up to 10 photos, chooses an existing group or names a new one, and mirrors
 * the progress broadcast by FileUpLoad.
 */
public class PhotoAddActivity extends BasePhotoActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Its right-hand text switches between "取消" and "设置报价" depending on the upload mode; taps on
     * it go to PhotoAddClickListener.
     */
    private ListController    titleBar;
    /** 上传，确定按钮 */
    private Button            confirmButton;
    private ProgressBar       uploadProgress;

    /**
     * Stays null until registerUploadReceiver runs, which is why onDestroy checks it before
     * unregistering.
     */
    private UploadStatusReceiver uploadReceiver;
    /**
     * Photos handed to FileUpLoad on the next start. onClick sets it from the adapter's display
     * items, handleUploadResult rebuilds it from failed tasks, and resetSelection empties it.
     */
    private List<ImageObject> selectedPhotos;

    /** 作品集 */
    private ScrollListView        groupList;
    private PhotoGroupNameAdapter groupAdapter;
    /**
     * createGroupText and selectedGroupName work as two exclusive tabs switched by
     * toggleGroupPanel; groupNameText shows the chosen group and reopens the list when tapped.
     */
    private TextView              createGroupText, selectedGroupName, groupNameText, maxCountHint, uploadStatus;
    private EditText              groupNameInput;
    private View                  dividerTop, dividerBottom;
    /**
     * Tag of the latest group-list request; onUpdateSuccess drops any response whose tag differs,
     * so only the most recent loadPhotoGroups call is applied.
     */
    private String                pendingRequestTag = "";
    /**
     * Id of the chosen existing group, kept as a string. It comes from the intent extra or a list
     * tap, is cleared by confirmUpload while the create-new panel shows, and is passed to
     * FileUpLoad.setServerUrl.
     */
    private String                groupId           = "";
    /**
     * True while the new-name input shows and the existing-group list is hidden; only
     * toggleGroupPanel writes it.
     */
    private boolean groupPanelClosed       = true;
    // 上传成功个数
    private int successCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_add_activity);
        getSupportActionBar().hide();
        initTitleBar();
        Intent intent = getIntent();
        // getStringExtra yields null when the extra is absent, which replaces the empty default.
        groupId = intent.getStringExtra("group_id");
        initViews();
        // Must follow initViews because it writes to the name input and the button. It rebuilds
        // the grid from tasks still held by the FileUpLoad singleton, so a reopened screen shows
        // the running upload.
        restoreUploadState();
        registerUploadReceiver();
        // The list arrives asynchronously through onUpdateSuccess, which then calls
        // showGroupNames.
        loadPhotoGroups();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uploadReceiver != null) {
            unregisterReceiver(uploadReceiver);
        }
    }

    /**
     * Scans the adapter linearly, comparing id with the string form of each numeric group id;
     * returns "" when nothing matches.
     */
    private String getGroupNameById(String id) {
        for (int i = 0; i < groupAdapter.getCount(); i++) {
            PhotoGroupNamesResp.PayLoad pa = groupAdapter.getItem(i);
            if (id.equals(String.valueOf(pa.getId()))) {
                return pa.getName();
            }
        }
        return "";
    }

    /**
     * Appends the payload to the groups already held rather than replacing them, and hides the
     * existing-group tab when no groups exist. A group_id that matches opens the existing-group
     * panel with that name shown; no group_id opens the create-new panel; an id that matches
     * nothing leaves the panel as it was.
     */
    private void showGroupNames(PhotoGroupNamesResp resp) {
        if (resp != null && resp.getPayload() != null) {
            groupAdapter.addData(resp.getPayload());
        }

        if (groupAdapter.getCount() < 1) {
            selectedGroupName.setVisibility(View.GONE);
        } else {
            selectedGroupName.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNotEmpty(groupId)) {
            String gn = getGroupNameById(groupId);
            if (StringUtils.isNotEmpty(gn)) {
                groupNameText.setText(gn);
                toggleGroupPanel(true);
            }
        } else {
            toggleGroupPanel(false);
        }
    }

    /**
     * Maps an upload mode to the flags and views that onClick relies on. The group controls are
     * re-enabled first, so only the "uploading" mode leaves them locked. Modes with no branch of
     * their own, such as upload_failed and upload_error, fall into the final branch.
     */
    private void updateUploadState(String mode, int prog) {
        groupNameInput.setEnabled(true);
        createGroupText.setClickable(true);
        selectedGroupName.setClickable(true);
        groupNameText.setClickable(true);
        // Done without failure, so the next button tap opens PhotoActivity and closes this screen.
        if ("upload_success".equals(mode)) {
            uploading = false;
            uploadDone = true;
            uploadFailed = false;
            uploadProgress.setProgress(prog);
            confirmButton.setBackgroundColor(getResources().getColor(R.color.content_text_color));
            confirmButton.setText("查看");
            titleBar.getRightText().setVisibility(View.GONE);
            uploadStatus.setVisibility(View.VISIBLE);
            uploadStatus.setBackgroundResource(R.drawable.gray_border_white_inside_90_bg);
            uploadStatus.setTextColor(getResources().getColor(R.color.content_text_color));
            uploadStatus.setText("上传成功");
        }
        else if ("upload_continue".equals(mode)) {
            uploading = false;
            continueUpload = true;
            uploadDone = false;
            uploadFailed = false;
            uploadProgress.setProgress(prog);
            confirmButton.setBackgroundColor(getResources().getColor(R.color.content_text_color));
            confirmButton.setText("继续上传");
            titleBar.getRightText().setText("设置报价");
            titleBar.getRightText().setVisibility(View.VISIBLE);
            uploadStatus.setVisibility(View.VISIBLE);
            uploadStatus.setBackgroundResource(R.drawable.gray_border_white_inside_90_bg);
            uploadStatus.setTextColor(getResources().getColor(R.color.content_text_color));
            uploadStatus.setText("上传成功");
        }
        else if ("upload_confirm".equals(mode)) {
            uploading = false;
            uploadDone = false;
            confirmButton.setBackgroundColor(getResources().getColor(R.color.content_text_color));
            confirmButton.setText("确定");
            titleBar.getRightText().setVisibility(View.GONE);
            uploadStatus.setVisibility(View.GONE);
        }
        else if ("upload_ready".equals(mode)) {
            uploading = false;
            uploadDone = false;
            uploadFailed = false;
            confirmButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            confirmButton.setText("选择作品");
            uploadStatus.setVisibility(View.GONE);
        }
        else if ("uploading".equals(mode)) {
            uploading = true;
            uploadDone = false;
            uploadFailed = false;
            uploadProgress.setProgress(prog);
            confirmButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            confirmButton.setText("正在上传 " + successCount + "/" + FileUpLoad.getInstance().getAllTasks().size() + "  " + prog + "%");
            titleBar.getRightText().setText("取消");
            titleBar.getRightText().setVisibility(View.VISIBLE);
            uploadStatus.setVisibility(View.GONE);
            groupNameInput.setEnabled(false);
            createGroupText.setClickable(false);
            selectedGroupName.setClickable(false);
            groupNameText.setClickable(false);
        }
        else if ("cancel".equals(mode)) {
            retryPending = false;
            uploading = false;
            uploadDone = false;
            uploadFailed = false;
            uploadProgress.setProgress(0);
            confirmButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            confirmButton.setText("选择作品");
            uploadStatus.setVisibility(View.GONE);
            resetSelection();
        }
        else {
            // upload_failed arms retryPending so the next tap calls retryFailedUploads;
            // upload_error clears it so the next tap runs confirmUpload on the failed-task list.
            // Other modes reaching here keep the previous retryPending.
            if ("upload_failed".equals(mode)) {
                retryPending = true;
            }
            else if ("upload_error".equals(mode)) {
                retryPending = false;
            }
            uploading = false;
            uploadDone = true;
            uploadFailed = true;
            uploadProgress.setProgress(prog);
            confirmButton.setBackgroundColor(getResources().getColor(R.color.content_text_color));
            confirmButton.setText("重新上传");
            titleBar.getRightText().setVisibility(View.GONE);
            if ("cancel".equals(mode)) {
                uploadStatus.setVisibility(View.GONE);
            }
            else {
                uploadStatus.setVisibility(View.VISIBLE);
                uploadStatus.setBackgroundResource(R.drawable.gray_border_white_inside_90_bg);
                uploadStatus.setTextColor(getResources().getColor(R.color.content_text_color));
                uploadStatus.setText("上传失败");
            }
        }
    }

    /**
     * Mutates the list passed in. Below 10 photos, a "camera_default" placeholder is appended as
     * the add tile. Example: 4 photos become 5 items. At exactly 10 there is no add tile and the
     * adapter shows the 10 photos alone.
     */
    private void refreshPhotoList(List<ImageObject> photoObjList) {
        if (photoObjList.size() < 10) {
            ImageObject defaultImage = new ImageObject();
            defaultImage.setPath("camera_default");
            photoObjList.add(defaultImage);
        }
        // Up to 10 photos, with the add tile when there is room; more leave the grid as it is.
        if (photoObjList.size() <= 10) {
            adapter.clearData();
            adapter.addData(photoObjList);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * true shows the existing-group list and hides the name input; false does the reverse.
     * groupPanelClosed stores the negation, so confirmUpload discards groupId only while the
     * create-new input is visible.
     */
    private void toggleGroupPanel(boolean isGroupNameExisted) {
        groupPanelClosed = !isGroupNameExisted;
        if (isGroupNameExisted) {
            createGroupText.setTextColor(getResources().getColor(R.color.lable_text_color));
            createGroupText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_indicator_rect_trans), null, null, null);
            groupNameInput.setVisibility(View.GONE);
            dividerTop.setVisibility(View.GONE);
            selectedGroupName.setTextColor(getResources().getColor(R.color.content_text_color));
            selectedGroupName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_indicator_rect), null, getResources().getDrawable(R.drawable.ic_up), null);
            groupNameText.setVisibility(View.VISIBLE);
            dividerBottom.setVisibility(View.VISIBLE);
            groupList.setVisibility(View.VISIBLE);
        } else {
            createGroupText.setTextColor(getResources().getColor(R.color.content_text_color));
            createGroupText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_indicator_rect), null, null, null);
            groupNameInput.setVisibility(View.VISIBLE);
            dividerTop.setVisibility(View.VISIBLE);
            selectedGroupName.setTextColor(getResources().getColor(R.color.lable_text_color));
            selectedGroupName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_indicator_rect_trans), null, getResources().getDrawable(R.drawable.ic_down), null);
            groupNameText.setVisibility(View.GONE);
            dividerBottom.setVisibility(View.GONE);
            groupList.setVisibility(View.GONE);
        }

    }

    private void initTitleBar() {
        titleBar = new ListController(this);
        titleBar.setState(0);
        titleBar.setTitle("上传作品");
        titleBar.getRightText().setText("取消");
        // The right text starts hidden; updateUploadState shows it only in the uploading and
        // continue modes.
        titleBar.getRightText().setVisibility(View.GONE);
        titleBar.setRightTextClickListener(new PhotoAddClickListener(this));
    }

    private void initViews() {
        uploadProgress = (ProgressBar) findViewById(R.id.progressBar);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        maxCountHint = (TextView) findViewById(R.id.tv_add_max_mun);
        uploadStatus = (TextView) findViewById(R.id.tv_upload_statu);
        createGroupText = (TextView) findViewById(R.id.tv_create_photo_photo);
        groupNameInput = (EditText) findViewById(R.id.et_photo_group_name);
        dividerTop = findViewById(R.id.view_line1);
        selectedGroupName = (TextView) findViewById(R.id.tv_selecte_photo_group_name);
        groupNameText = (TextView) findViewById(R.id.tv_photo_group_name);
        dividerBottom = findViewById(R.id.view_line2);
        groupList = (ScrollListView) findViewById(R.id.slv_listview);
        groupAdapter = new PhotoGroupNameAdapter(this, new ArrayList<PhotoGroupNamesResp.PayLoad>());
        groupAdapter.setSelectionMode(true);
        groupList.setAdapter(groupAdapter);
        confirmButton.setOnClickListener(this);
        createGroupText.setOnClickListener(this);
        selectedGroupName.setOnClickListener(this);
        groupNameText.setOnClickListener(this);
        groupList.setOnItemClickListener(this);
        RoleFormatter.bindFocusColor(PhotoAddActivity.this, groupNameInput, dividerTop);
    }

    /**
     * These actions match the branches in UploadStatusReceiver.onReceive; an action added here
     * needs its own branch there to have any effect.
     */
    private void registerUploadReceiver() {
        uploadReceiver = new UploadStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("zenrevex.upload.action.notify_complete");
        filter.addAction("zenrevex.upload.action.loading");
        filter.addAction("zenrevex.upload.action.error");
        filter.addAction("zenrevex.upload.action.notify_fail");
        filter.addAction("zenrevex.upload.action.cancel");
        registerReceiver(uploadReceiver, filter);
    }

    /**
     * When the singleton still holds tasks, their paths and URLs rebuild the grid and the last
     * upload path is put back in the name input.
     */
    private void restoreUploadState() {
        if (FileUpLoad.getInstance().getAllTasks().size() > 0 && adapter != null) {
            List<ImageObject> imageList = new ArrayList<>();
            for (FileUpInfoBean fileInfo : FileUpLoad.getInstance().getAllTasks()) {
                ImageObject defaultImage = new ImageObject();
                defaultImage.setPath(fileInfo.getFilePath());
                defaultImage.setBaseUrl(fileInfo.getBaseUrl());
                defaultImage.setUpLoadUrl(fileInfo.getAuthUrl());
                imageList.add(defaultImage);
            }
            refreshPhotoList(imageList);
            if (StringUtils.isNotEmpty(FileUpLoad.getInstance().getUploadPath())) {
                groupNameInput.setText(FileUpLoad.getInstance().getUploadPath());
            }
        }
        // A count above 1 means more than the lone add tile. Example: 3 restored tasks give 4
        // items and the uploading mode at progress 1; a fresh grid holding only the add tile gives
        // the ready mode.
        if (adapter.getCount() > 1) {
            updateUploadState("uploading", 1);
        } else {
            updateUploadState("upload_ready", 0);
        }
    }

    /**
     * With the create-new input showing, groupId is cleared, so FileUpLoad receives "" along with
     * the typed name.
     */
    private void confirmUpload() {
        if (groupPanelClosed) {
            groupId = "";
        }
        startUploadTask();
    }

    /**
     * Clears earlier tasks so that only selectedPhotos are queued; the group id and path are set
     * before startUpload. A null or empty selection shows a toast and queues nothing.
     */
    private void startUploadTask() {
        if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
            FileUpLoad.getInstance().clearTasks();
            FileUpLoad.getInstance().setServerUrl(groupId);
            FileUpLoad.getInstance().setUploadPath(groupNameInput.getText().toString().trim());
            FileUpLoad.getInstance().startUpload(this, selectedPhotos);
        } else {
            showToast("先选择作品");
        }
    }

    /**
     * Uses the singleton's own failed tasks, not selectedPhotos.
     */
    private void retryFailedUploads() {
        FileUpLoad.getInstance().retryUploadService();
    }

    /**
     * Leaves the adapter holding exactly one add-tile placeholder.
     */
    private void resetSelection() {
        adapter.clearData();
        if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
            selectedPhotos.clear();
        }
        List<ImageObject> photos = new ArrayList<>();
        ImageObject defaultImage = new ImageObject();
        defaultImage.setPath("camera_default");
        photos.add(defaultImage);
        adapter.setDataList(photos);
    }

    /**
     * Runs on the complete and error broadcasts. When any task failed, the error mode is set and
     * selectedPhotos is rebuilt from the failed tasks' base and auth URLs, so a "重新上传" tap
     * resubmits only those through confirmUpload; otherwise success is shown at 100.
     */
    private void handleUploadResult() {
        uploading = false;
        List<FileUpInfoBean> failedTasks = FileUpLoad.getInstance().getFailedTasks();
        if (failedTasks.size() > 0) {
            updateUploadState("upload_error", 0);
            if (selectedPhotos == null) {
                selectedPhotos = new ArrayList<>();
            } else {
                selectedPhotos.clear();
            }
            Iterator<FileUpInfoBean> items = failedTasks.iterator();
            while (items.hasNext()) {
                FileUpInfoBean fi = items.next();
                ImageObject image = new ImageObject();
                image.setBaseUrl(fi.getBaseUrl());
                image.setUpLoadUrl(fi.getAuthUrl());
                selectedPhotos.add(image);

            }
        } else {

            updateUploadState("upload_success", 100);
        }
    }

    /**
     * Each call makes a new request id, so a response to an earlier call no longer matches
     * pendingRequestTag; the parameter list is sent empty.
     */
    private void loadPhotoGroups() {
        ArrayList<com.lidroid.xutils.db.a.a> params = new ArrayList<>();
        pendingRequestTag = StringUtils.generateRequestId();

        String url = "/publics/product/simple";
        requestNetworkGet(pendingRequestTag, url, params, PhotoGroupNamesResp.class);
    }

    /**
     * Opens PhotoScanActivity with the tapped position and photo plus every photo except the add
     * tile; the edited list returns in onActivityResult under request code 1001. A null or empty
     * list does nothing.
     */
    @Override
    public void onItemPicked(int position, ImageObject imageObj, List<ImageObject> photoList) {
        if (photoList != null && !photoList.isEmpty()) {
            List<ImageObject> imageObjList = new ArrayList<>();
            PhotoSelectedBean bean = new PhotoSelectedBean();
            bean.setPosition(position);
            bean.setImageObject(imageObj);

            for (ImageObject ro : photoList) {
                if (!"camera_default".equals(ro.getPath())) {
                    imageObjList.add(ro);
                }
            }
            bean.setImageList(imageObjList);
            Intent intent = new Intent(this, PhotoScanActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("photo_selected_bean", bean);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1001);
        }

    }

    /**
     * Example: 10 photos and no add tile show the max-count hint; 9 photos plus the add tile also
     * count 10, but the last item is the placeholder, so the hint stays hidden. The button mode
     * then depends on whether any display items exist.
     */
    public void updateSelectionState() {

        int count = adapter.getCount();
        ImageObject imgO = adapter.getItem(count - 1);
        if (imgO != null && !"camera_default".equals(imgO.getPath()) && 10 == count) {
            maxCountHint.setVisibility(View.VISIBLE);
        } else {
            maxCountHint.setVisibility(View.GONE);
        }
        if (adapter.getDisplayItems().size() > 0) {
            updateUploadState("upload_confirm", 0);
        } else {
            updateUploadState("upload_ready", 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null) {
                PhotoSelectedBean bean = (PhotoSelectedBean) data.getSerializableExtra("photo_selected_bean");
                if (bean != null && bean.getImageList() != null) {
                    refreshPhotoList(bean.getImageList());
                }
            }
        }
        // Runs for every result, including cancelled picks and other request codes, so the hint
        // and button always resync with the grid.
        updateSelectionState();
    }

    @Override
    public void onClick(View view) {
        // Button decision order: a running upload blocks the tap; done without failure leaves for
        // PhotoActivity; done with failure either retries or re-uploads; continue clears the grid;
        // otherwise the current display items are uploaded.
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (!uploading) {
                    if (uploadDone) {
                        if (!uploadFailed) {
                            openActivity(PhotoActivity.class);
                            finish();
                        } else if (retryPending) {
                            retryPending = false;
                            retryFailedUploads();
                        } else {
                            confirmUpload();
                        }
                    } else if (continueUpload) {
                        continueUpload = false;
                        resetSelection();
                        initAdapter();
                        loadPhotoGroups();
                    } else if (adapter.getDisplayItems().size() > 0) {
                        selectedPhotos = adapter.getDisplayItems();
                        confirmUpload();
                    } else {
                        showToast("请先选择作品");
                    }
                } else {
                    showToast("正在上传作品");
                }
                break;
            case R.id.tv_create_photo_photo:
                toggleGroupPanel(false);
                break;
            case R.id.tv_selecte_photo_group_name:
                toggleGroupPanel(true);
                break;
            case R.id.tv_photo_group_name:
                // Shows the list without touching groupPanelClosed.
                groupList.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Records the tapped group's id and name and collapses the list with the down arrow;
     * groupPanelClosed is unchanged, so the existing-group panel stays selected.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoGroupNameAdapter adapter = (PhotoGroupNameAdapter) parent.getAdapter();
        if (adapter != null) {
            PhotoGroupNamesResp.PayLoad pa = adapter.getItem(position);
            if (pa != null) {
                groupId = String.valueOf(pa.getId());
                groupNameText.setText(pa.getName());
                selectedGroupName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_indicator_rect), null, getResources().getDrawable(R.drawable.ic_down), null);
                groupList.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onFailure(String taskTag, HttpException e, String error) {
        super.onFailure(taskTag, e, error);
    }

    @Override
    public void onUpdateSuccess(String taskTag, Object info) {
        super.onUpdateSuccess(taskTag, info);
        // Only the response to the latest group request is handled; a result code of 0 shows the
        // groups, and any other code shows the server's message.
        if (info != null && taskTag.equals(pendingRequestTag)) {
            PhotoGroupNamesResp resp = (PhotoGroupNamesResp) info;
            if (resp.getResultCode() == 0) {
                if (resp.getPayload() != null) {
                    showGroupNames(resp);
                }
            } else {
                showToast(resp.getResultMessage());
            }
        }
    }

    /**
     * Each broadcast action drives one step: loading updates progress and counts, complete checks
     * results, error shows a toast then checks results, notify_fail arms a retry, and cancel
     * resets the grid.
     */
    public class UploadStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("zenrevex.upload.action.loading".equals(intent.getAction())) {
                // Falls back to 0 when the broadcast carries no count, which then shows in the
                // uploading label.
                successCount = intent.getIntExtra("success_num", 0);
                int progress = intent.getIntExtra("progress_size", 0);
                updateUploadState("uploading", progress);
            } else if ("zenrevex.upload.action.notify_complete".equals(intent.getAction())) {
                handleUploadResult();
            } else if ("zenrevex.upload.action.error".equals(intent.getAction())) {
                String tip = intent.getStringExtra("extra_error_msg");
                showToast(tip);
                handleUploadResult();
            } else if ("zenrevex.upload.action.notify_fail".equals(intent.getAction())) {
                String tip = intent.getStringExtra("extra_error_msg");
                showToast(tip);
                updateUploadState("upload_failed", 0);
            } else if ("zenrevex.upload.action.cancel".equals(intent.getAction())) {
                String tip = intent.getStringExtra("extra_error_msg");
                showToast(tip);
                updateUploadState("cancel", 0);
            }
        }
    }
}
