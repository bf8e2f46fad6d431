/*
 * Dialog that lists the user's photo groups and moves the given items into the one tapped. The
 * constructor builds the views and immediately fetches the group names with a GET, and the reply
 * fills the list adapter. A row tap reaches moveToGroup through GroupNameClickListener, which
 * sends a PUT. The create link goes through CreateLinkClickListener and hands the items to the
 * listener instead. Replies are routed by comparing their method string with loadTag or moveTag,
 * each replaced on every send.
 */
package com.zenrevex.ipai.photos.view;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.BaseDialog;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ScrollListView;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.bean.ProductItem;
import com.zenrevex.ipai.meta.request.ProductItemMoveReq;
import com.zenrevex.ipai.meta.response.PhotoGroupNamesResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.photos.adapter.PhotoGroupNameAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class MoveToGroupDialog extends BaseDialog {
    private String loadTag = "";
    private String moveTag = "";
    private PhotoGroupNameAdapter groupAdapter;
    private TextView createLink;
    /**
     * Package-visible so that the click listener classes in this package can read the items and
     * the listener.
     */
    List<ProductItem> items;
    OnMoveToGroupListener listener;

    public MoveToGroupDialog(Activity context, List<ProductItem> items) {
        super(context);
        this.items = items;
        // The listener comes from the activity only when it implements OnMoveToGroupListener;
        // otherwise moves and create requests are not reported.
        if (context instanceof OnMoveToGroupListener) {
            listener = (OnMoveToGroupListener) context;
        }
        initViews();
        loadGroupNames();
    }

    /**
     * Called by GroupNameClickListener. Does nothing when items is null or empty or the group id
     * is empty.
     */
    void moveToGroup(String groupId) {
        // E.g. group id 7 gives /publics/product/7/item/move.
        String url = String.format("/publics/product/%1$s/item/move", groupId);
        ProductItemMoveReq req = new ProductItemMoveReq();
        List<String> ids = new ArrayList<>();
        if (items != null) {
            for (ProductItem item : items) {
                ids.add("" + item.getId());
            }
            req.setItemIds(ids);
        }

        if (ids.isEmpty() || !StringUtils.isNotEmpty(groupId)) {
            return;
        }
        moveTag = StringUtils.generateRequestId();
        requestNetwork(moveTag, url, HttpRequest.HttpMethod.PUT, req, ResponseBase.class);
    }

    private void initViews() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins((int) ownerActivity.getResources().getDimension(R.dimen.detail_padding_lr), 0,
                (int) ownerActivity.getResources().getDimension(R.dimen.detail_padding_lr), 0);
        contentLayout.setLayoutParams(lp);
        View view = LayoutInflater.from(ownerActivity).inflate(R.layout.photo_group_name_list_layout, null, false);
        contextLayout.addView(view);
        titleView.setText("移至作品集");
        // Hides the base dialog's bottom bar and divider; choices are made by tapping a row or the
        // create link.
        bottomLine.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        createLink = ViewFinder.findView(view, R.id.tv_create_group_name);
        ScrollListView groupList = ViewFinder.findView(view, R.id.slv_group_name);
        // The adapter starts with an empty list that the load reply replaces.
        ArrayList<PhotoGroupNamesResp.PayLoad> groups = new ArrayList<>();
        groupAdapter = new PhotoGroupNameAdapter(ownerActivity, groups);
        groupList.setAdapter(groupAdapter);
        groupList.setOnItemClickListener(new GroupNameClickListener(this));

        // The spans run from the end of the two-character prefix to the end of the text, e.g.
        // indexes 2 to 10 for this 10-character string. The spaces and the link text are coloured,
        // and the 1.0f size span leaves the size unchanged.
        String spoon = "或者" + "  " + "创建新作品集";
        SpannableString tip = new SpannableString(spoon);
        RelativeSizeSpan firstSpan = new RelativeSizeSpan(1.0f);
        tip.setSpan(firstSpan, "或者".length(), spoon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foreSpan = new ForegroundColorSpan(ownerActivity.getResources().getColor(R.color.content_text_color));
        tip.setSpan(foreSpan, "或者".length(), spoon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        createLink.setText(tip);
        createLink.setOnClickListener(new CreateLinkClickListener(this));
    }

    private void loadGroupNames() {
        // The GET carries an empty parameter list.
        ArrayList<com.lidroid.xutils.db.a.a> nvps = new ArrayList<>();
        loadTag = StringUtils.generateRequestId();
        requestNetworkGet(loadTag, "/publics/product/simple", nvps, PhotoGroupNamesResp.class);
    }

    @Override
    public void onDataReceived(String method, Object msg) {
        super.onDataReceived(method, msg);
        if (msg == null) {
            return;
        }
        if (method.equals(loadTag)) {
            PhotoGroupNamesResp resp = (PhotoGroupNamesResp) msg;
            if (resp.getResultCode() == 0) {
                // A null payload on success leaves the current list as it is.
                if (resp.getPayload() != null) {
                    groupAdapter.setDataList(resp.getPayload());
                    groupAdapter.notifyDataSetChanged();
                }
            } else {
                if (ownerActivity instanceof BaseActivity) {
                    ((BaseActivity) ownerActivity).showToast(resp.getResultMessage());
                }
            }
        } else if (method.equals(moveTag)) {
            ResponseBase response = (ResponseBase) msg;
            // On success the dialog does not close itself; it shows a toast and leaves the next
            // step to the listener.
            if (response.getResultCode() == 0) {
                if (ownerActivity instanceof BaseActivity) {
                    ((BaseActivity) ownerActivity).showToast("成功移动作品");
                }
                if (listener != null) {
                    listener.onMoved();
                }
            } else {
                // On a non-zero result code the server's message is shown and the dialog stays
                // open for another choice.
                if (ownerActivity instanceof BaseActivity) {
                    ((BaseActivity) ownerActivity).showToast(response.getResultMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(String url, HttpException he, String method) {
        super.onFailure(url, he, method);
    }

    public interface OnMoveToGroupListener {
        public void onMoved();

        public void onCreateRequested(List<ProductItem> items);
    }
}
