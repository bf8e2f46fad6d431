/*
 * Dialog that edits a photo group's name and saves it with a PUT to the group's URL. The
 * constructor builds the views, wires the confirm button and pre-fills the old name with the
 * cursor at its end. Confirm trims the text and refuses an empty or unchanged name with a toast;
 * otherwise it sends the request tagged with a fresh id in renameTag. The matching reply reports
 * the result to the listener and closes the dialog, and a network failure reports false.
 */
package com.zenrevex.ipai.photos.view;

import android.app.Activity;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.BaseDialog;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.RoleFormatter;
import com.zenrevex.ipai.meta.request.RenamePhotoGroupReq;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

public class RenamePhotoGroupDialog extends BaseDialog {
    private EditText nameEdit;
    private View nameLine;
    private String renameTag = "";
    private String groupId = "";
    private String oldName = "";
    private OnPhotoGroupRenamedListener listener;

    public interface OnPhotoGroupRenamedListener {
        void onRenamed(boolean result);
    }

    /**
     * The listener is passed in and may be null, which just skips reports. oldName must not be
     * null, since fillOldName reads its length.
     */
    public RenamePhotoGroupDialog(Activity owner, OnPhotoGroupRenamedListener listener, String groupId, String oldName) {
        super(owner);
        this.listener = listener;
        this.groupId = groupId;
        this.oldName = oldName;
        initViews();
        bindListeners();
        // Must run after initViews, which finds nameEdit.
        fillOldName();
    }

    private void renameGroup(String groupId, String newName) {
        // A request is sent only when both the group id and the new name are non-empty.
        if (!StringUtils.isNotEmpty(groupId) || !StringUtils.isNotEmpty(newName)) {
            return;
        }
        RenamePhotoGroupReq req = new RenamePhotoGroupReq();
        req.setName(newName);
        // E.g. group id 42 gives /publics/product/42.
        String url = String.format("/publics/product/%1$s", groupId);
        renameTag = StringUtils.generateRequestId();
        requestNetwork(renameTag, url, HttpRequest.HttpMethod.PUT, req, ResponseBase.class);
    }

    private void initViews() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins((int) ownerActivity.getResources().getDimension(R.dimen.detail_padding_lr), 0,
                (int) ownerActivity.getResources().getDimension(R.dimen.detail_padding_lr), 0);
        contentLayout.setLayoutParams(lp);
        View view = LayoutInflater.from(ownerActivity).inflate(R.layout.photo_group_create_layout, null, false);
        contextLayout.addView(view);
        titleView.setText("重命名");
        cancelButton.setText("取消");
        sureButton.setText("确定");
        nameEdit = ViewFinder.findView(view, R.id.et_photo_group_name);
        nameLine = ViewFinder.findView(view, R.id.view_line_photo_name);
        RoleFormatter.bindFocusColor(ownerActivity, nameEdit, nameLine);
    }

    private void fillOldName() {
        nameEdit.setText(oldName);
        // Places the cursor after the last character, e.g. index 5 for a five-character old name.
        Selection.setSelection(nameEdit.getText(), oldName.length());
    }

    private void bindListeners() {
        sureButton.setOnClickListener(this);
    }

    private void submitName() {
        if (nameEdit == null) {
            return;
        }
        String newName = nameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(newName)) {
            if (ownerActivity instanceof BaseActivity) {
                ((BaseActivity) ownerActivity).showToast("请输入作品集名称");
            }
            return;
        }

        // The exact, case-sensitive comparison uses the trimmed text, so "Trip " against the old
        // name "Trip" counts as unchanged and is refused.
        if (newName.equals(oldName)) {
            if (ownerActivity instanceof BaseActivity) {
                ((BaseActivity) ownerActivity).showToast("请修改作品集名称");
            }
            return;
        }

        renameGroup(groupId, newName);
    }

    @Override
    public void onDataReceived(String method, Object msg) {
        super.onDataReceived(method, msg);
        if (msg == null) {
            return;
        }
        if (method.equals(renameTag)) {
            ResponseBase response = (ResponseBase) msg;
            // Any non-zero code still closes the dialog, and the listener receives false.
            boolean result = (response.getResultCode() == 0);
            if (listener != null) {
                listener.onRenamed(result);
            }
            slideOut();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dismiss:
            case R.id.btn_cancel:
                slideOut();
                break;
            case R.id.btn_sure:
                submitName();
                break;
            default:
        }
    }

    @Override
    public void onFailure(String url, HttpException he, String method) {
        super.onFailure(url, he, method);
        // Reports false for any failure without checking the method against renameTag, and leaves
        // the dialog open.
        if (listener != null) {
            listener.onRenamed(false);
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
