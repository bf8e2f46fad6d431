/*
 * Dialog that asks for a name, creates a photo group with a POST and, when it was given items,
 * then moves them into the new group with a PUT. Each request is stamped with a fresh id held in
 * createTag or moveTag. onDataReceived compares the reply's method string with those tags to tell
 * which step finished. After a successful create with items, the returned payload becomes groupId
 * and the move starts. Success notifies an owning activity that implements the listener, then
 * closes the dialog.
 */
package com.zenrevex.ipai.photos.view;

import android.app.Activity;
import android.content.Intent;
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
import com.zenrevex.ipai.meta.bean.ProductItem;
import com.zenrevex.ipai.meta.request.ProductItemMoveReq;
import com.zenrevex.ipai.meta.request.ProductReq;
import com.zenrevex.ipai.meta.response.ProductResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.photos.activity.PhotoGroupActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class CreatePhotoGroupDialog extends BaseDialog {
    private EditText nameEdit;
    private View nameLine;
    /**
     * Both request ids start empty and are replaced on each send. A reply whose method matches
     * neither tag is passed to the base class and otherwise ignored.
     */
    private String createTag = "";
    private String moveTag = "";
    /**
     * Stays empty until a create succeeds with items to move. Once set, submitName resends only
     * the move, so a failed move can be retried without creating a second group.
     */
    private String groupId = "";
    // when items are given, they are moved into the group once it is created
    private boolean moveAfterCreate = false;
    /**
     * Left null when the constructor gets a null or empty list; moveItems then has no ids and
     * sends nothing.
     */
    private List<ProductItem> items;
    private OnPhotoGroupCreatedListener listener;

    public interface OnPhotoGroupCreatedListener {
        public void onCreated(boolean result);
    }

    /**
     * The listener is taken from the owner activity only when it implements the interface;
     * otherwise success is never reported.
     */
    public CreatePhotoGroupDialog(Activity owner, List<ProductItem> items) {
        super(owner);
        if (owner instanceof OnPhotoGroupCreatedListener) {
            listener = (OnPhotoGroupCreatedListener) owner;
        }
        if (items != null && !items.isEmpty()) {
            moveAfterCreate = true;
            this.items = items;
        }
        initViews();
        bindListeners();
    }

    private void createGroup(String name) {
        ProductReq req = new ProductReq();
        req.setName(name);
        createTag = StringUtils.generateRequestId();
        requestNetwork(createTag, "/publics/product", HttpRequest.HttpMethod.POST, req, ProductResp.class);
    }

    private void moveItems(String groupId) {
        // %1$s is filled with the group id, e.g. id 42 gives /publics/product/42/item/move.
        String url = String.format("/publics/product/%1$s/item/move", groupId);
        ProductItemMoveReq req = new ProductItemMoveReq();
        List<String> ids = new ArrayList<>();
        if (items != null) {
            for (ProductItem item : items) {
                // Concatenating with the empty string turns each item id into the text form the
                // request carries.
                ids.add("" + item.getId());
            }
            req.setItemIds(ids);
        }

        // With no ids or no group id nothing is sent, and the dialog stays open without feedback.
        if (ids.isEmpty() || !StringUtils.isNotEmpty(groupId)) {
            return;
        }
        moveTag = StringUtils.generateRequestId();
        requestNetwork(moveTag, url, HttpRequest.HttpMethod.PUT, req, ResponseBase.class);
    }

    private void initViews() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Applies the same dimension as left and right margins, with zero top and bottom, to the
        // content area.
        lp.setMargins((int) ownerActivity.getResources().getDimension(R.dimen.detail_padding_lr), 0,
                (int) ownerActivity.getResources().getDimension(R.dimen.detail_padding_lr), 0);
        contentLayout.setLayoutParams(lp);
        View view = LayoutInflater.from(ownerActivity).inflate(R.layout.photo_group_create_layout, null, false);
        contextLayout.addView(view);
        titleView.setText("创建新作品集");
        cancelButton.setText("取消");
        sureButton.setText("确定");
        nameEdit = ViewFinder.findView(view, R.id.et_photo_group_name);
        nameLine = ViewFinder.findView(view, R.id.view_line_photo_name);
        RoleFormatter.bindFocusColor(ownerActivity, nameEdit, nameLine);
    }

    private void bindListeners() {
        sureButton.setOnClickListener(this);
    }

    private void submitName() {
        if (nameEdit == null || nameEdit == null) {
            return;
        }
        // Trimming makes whitespace-only input count as empty, so it gets the prompt toast instead
        // of a request.
        String newName = nameEdit.getText().toString().trim();
        if (!StringUtils.isNotEmpty(newName)) {
            if (ownerActivity instanceof BaseActivity) {
                ((BaseActivity) ownerActivity).showToast("请输入作品集名称");
            }
            return;
        }
        // A set groupId means the group already exists from an earlier confirm; only the move is
        // resent, and any newly typed name is ignored.
        if (StringUtils.isNotEmpty(groupId)) {
            moveItems(groupId);
            return;
        }
        createGroup(newName);
    }

    private void notifyCreated() {
        if (listener != null) {
            listener.onCreated(true);
        }
    }

    @Override
    public void onDataReceived(String method, Object msg) {
        super.onDataReceived(method, msg);
        // A null message is treated as no result, and neither branch runs.
        if (msg == null) {
            return;
        }
        if (method.equals(moveTag)) {
            ResponseBase response = (ResponseBase) msg;
            // A result code of 0 means success; any other code shows the server's message and
            // keeps the dialog open.
            if (response.getResultCode() == 0) {
                if (ownerActivity instanceof BaseActivity) {
                    ((BaseActivity) ownerActivity).showToast("作品移动成功");
                }
                // Opens the group's screen with its id under the key group_id before reporting
                // success and closing.
                if (!StringUtils.isEmpty(groupId)) {
                    Intent intent = new Intent(ownerActivity, PhotoGroupActivity.class);
                    intent.putExtra("group_id", groupId);
                    ownerActivity.startActivity(intent);
                }
                notifyCreated();
                slideOut();
            } else {
                if (ownerActivity instanceof BaseActivity) {
                    ((BaseActivity) ownerActivity).showToast(response.getResultMessage());
                }
            }
        } else if (method.equals(createTag)) {
            ProductResp rep = (ProductResp) msg;
            if (rep.getResultCode() == 0) {
                // Clearing the flag records that creation is done. The payload's text form becomes
                // groupId, e.g. payload 42 gives "42", and the dialog stays open until the move
                // reply arrives.
                if (moveAfterCreate) {
                    moveAfterCreate = false;
                    groupId = rep.getPayload() + "";
                    moveItems(groupId);
                } else {
                    notifyCreated();
                    slideOut();
                }
            } else {
                if (ownerActivity instanceof BaseActivity) {
                    ((BaseActivity) ownerActivity).showToast(rep.getResultMessage());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The dismiss icon and cancel button both just close the dialog; confirm runs validation
        // and the request chain.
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
    }

    @Override
    public void show() {
        super.show();
    }
}
