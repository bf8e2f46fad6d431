/*
 * Shows a dialog that, as soon as it is built, fetches the team members and reminder messages for
 * one annunciation and lets the user submit an offer for it with the confirm button. Both requests
 * go through the base dialog's network helpers, and each is stamped with a fresh tag.
 * onDataReceived tells the two responses apart by comparing tags: it fills the price, member and
 * reminder views from the first response and calls slideOut after the second. The outcome goes to
 * the owning activity through OfferListener when that activity implements it.
 */
package com.zenrevex.ipai.market.dialog;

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
import com.zenrevex.ipai.market.adapter.ReminderAdapter;
import com.zenrevex.ipai.market.adapter.UserListAdapter;
import com.zenrevex.ipai.meta.bean.User;
import com.zenrevex.ipai.meta.response.AnnunciateReadyResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.lidroid.xutils.db.a.a;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class OfferDialog extends BaseDialog {

    /**
     * The id put into both request paths; it is set once, in the constructor.
     */
    private String annunciationId;
    private TextView priceView;
    private ScrollListView reminderList;
    private ScrollListView memberList;
    private UserListAdapter memberAdapter;
    private ReminderAdapter reminderAdapter;
    /**
     * Tags of the latest ready and offer requests. Each starts empty and is replaced by a freshly
     * generated id when its request is sent, so onDataReceived acts only on a response whose tag
     * matches the latest one.
     */
    private String readyRequestTag = "";
    private String offerRequestTag = "";
    /**
     * Stays null unless the activity passed to the constructor implements OfferListener; every
     * call through it is null-checked.
     */
    private OfferListener listener;

    /**
     * A null response or payload changes nothing. When users are present, their offers are summed
     * into the price line and handed to the member list. The reminder list is rebuilt whenever the
     * payload exists; if both message lists are null it becomes empty.
     */
    private void showReadyInfo(AnnunciateReadyResp resp) {
        AnnunciateReadyResp.Payload payload = (resp != null) ? resp.getPayload() : null;
        if (payload != null) {
            if (payload.getUsers() != null) {
                // Float sum of every user's offer, before formatting: offers of 100 and 50.5 give
                // 150.5, and an empty user list shows 0.
                float offer = 0;
                for (User user : payload.getUsers()) {
                    offer += user.getOffer();
                }
                String symbol = "￥";
                String restStr = "/天";
                String priceStr = symbol + StringUtils.formatPrice(offer);

                SpannableString str = new SpannableString(priceStr + restStr);
                // Enlarges the digits only. The end index reduces to priceStr.length(), so for a
                // four-character priceStr the span covers indices 1 to 4, leaving the symbol at
                // index 0 and the suffix at normal size.
                str.setSpan(new RelativeSizeSpan(1.5f), symbol.length(),
                        symbol.length() + priceStr.length() - symbol.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Colours the symbol and the amount, indices 0 up to priceStr.length(), but not
                // the suffix that follows them.
                str.setSpan(
                        new ForegroundColorSpan(ownerActivity.getResources().getColor(
                                R.color.content_text_color)), 0, priceStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceView.setText(str);

                memberAdapter.setDataList(payload.getUsers());
                memberAdapter.notifyDataSetChanged();
            }

            // Free messages come first, then working messages, each in the order received.
            List<String> list = new ArrayList<>();

            if (payload.getFreeMessage() != null) {
                for (String msg : payload.getFreeMessage()) {
                    list.add(msg);
                }
            }
            if (payload.getWorkingMessage() != null) {
                for (String msg : payload.getWorkingMessage()) {
                    list.add(msg);
                }
            }

            reminderAdapter.setDataList(list);
            reminderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the views before requesting data, so the adapters and price view that showReadyInfo
     * writes to already exist.
     */
    public OfferDialog(Activity activity, String annunciationId) {
        super(activity);
        if (activity instanceof OfferListener) {
            this.listener = (OfferListener) activity;
        }
        this.annunciationId = annunciationId;
        initViews();
        requestReady(annunciationId);
    }

    /**
     * GETs the ready data with no query parameters; the id fills the %1$s slot of the path.
     */
    private void requestReady(String annunciationId) {
        List<a> params = new ArrayList<>();
        String url = String.format("/publics/app/parter/annunciation/%1$s/ready/coming", annunciationId);
        readyRequestTag = StringUtils.generateRequestId();
        requestNetworkGet(readyRequestTag, url, params, AnnunciateReadyResp.class);
    }

    /**
     * POSTs an empty body to the offer path for the same id. onClick calls it on each press of the
     * confirm button, and each press gets a new tag.
     */
    private void submitOffer(String annunciationId) {
        String url = String.format("/publics/app/parter/annunciation/%1$s/coming", annunciationId);
        offerRequestTag = StringUtils.generateRequestId();
        requestNetwork(offerRequestTag, url, HttpRequest.HttpMethod.POST, "", ResponseBase.class);
    }

    /**
     * A zero height with weight 6 lets the parent's weights size the content area, with side
     * margins from detail_padding_lr. The inflated layout supplies the price view and two lists.
     * Each list gets an adapter over an empty list, which showReadyInfo later replaces. Here only
     * the confirm button gets this dialog as its click listener.
     */
    private void initViews() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                                                     0);
        lp.setMargins((int) ownerActivity.getResources().getDimension(R.dimen.detail_padding_lr), 0,
                      (int) ownerActivity.getResources().getDimension(R.dimen.detail_padding_lr), 0);
        lp.weight = 6.0f;
        contentLayout.setLayoutParams(lp);

        View view = LayoutInflater.from(ownerActivity).inflate(R.layout.market_notice_offer_info_layout, null, false);
        contextLayout.addView(view);

        titleView.setText("团队服务价格");
        cancelButton.setText("稍后预约");
        cancelButton.setTextColor(ownerActivity.getResources().getColor(R.color.gray_text));
        sureButton.setText("确定报价");
        sureButton.setTextColor(ownerActivity.getResources().getColor(R.color.gray_text));
        sureButton.setOnClickListener(this);

        priceView = ViewFinder.findView(view, R.id.tv_team_price);
        reminderList = ViewFinder.findView(view, R.id.slv_reminder);
        memberList = ViewFinder.findView(view, R.id.slv_member);

        List<String> list = new ArrayList<>();
        reminderAdapter = new ReminderAdapter(ownerActivity, list);
        reminderList.setAdapter(reminderAdapter);

        List<User> members = new ArrayList<>();
        memberAdapter = new UserListAdapter(ownerActivity, members);
        memberList.setAdapter(memberAdapter);
    }

    /**
     * Null results are ignored. For the ready request, code 0 with a payload fills the views; code
     * 1000 shows the server message, reports false and calls slideOut; any other code only shows
     * the message. For the offer request, code 0 shows a success toast, reports true and calls
     * slideOut; any other code shows the message and calls slideOut without notifying the
     * listener.
     */
    @Override
    public void onDataReceived(String requestTag, Object result) {
        super.onDataReceived(requestTag, result);
        if (result != null) {
            if (requestTag.equals(readyRequestTag)) {
                AnnunciateReadyResp resp = (AnnunciateReadyResp) result;
                if (resp.getResultCode() == 0) {
                    if (resp.getPayload() != null) {
                        showReadyInfo(resp);
                    }
                } else {
                    if (1000 == resp.getResultCode()) {
                        // Toasts need a BaseActivity owner; with any other activity the message is
                        // dropped, but the rest of the branch still runs.
                        if (ownerActivity instanceof BaseActivity) {
                            ((BaseActivity) ownerActivity).showToast(resp.getResultMessage());
                        }
                        if (listener != null) {
                            listener.onOfferResult(false);
                        }
                        slideOut();
                    } else {

                        if (ownerActivity instanceof BaseActivity) {
                            ((BaseActivity) ownerActivity).showToast(resp.getResultMessage());
                        }
                    }
                }
            } else if (requestTag.equals(offerRequestTag)) {
                ResponseBase resp = (ResponseBase) result;
                if (resp.getResultCode() == 0) {
                    if (ownerActivity instanceof BaseActivity) {
                        ((BaseActivity) ownerActivity).showToast("报价成功");
                    }

                    if (listener != null) {
                        listener.onOfferResult(true);
                    }
                    slideOut();
                } else {
                    if (ownerActivity instanceof BaseActivity) {
                        ((BaseActivity) ownerActivity).showToast(resp.getResultMessage());
                    }
                    slideOut();
                }
            }
        }
    }

    @Override
    public void onFailure(String requestTag, HttpException exception,
                          String message) {
        super.onFailure(requestTag, exception, message);
    }

    /**
     * Only the confirm button's id starts the offer request; other ids get only the base handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sure:
                submitOffer(annunciationId);
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Receives true only after the offer request returns code 0, and false only when the ready
     * request returns code 1000.
     */
    public interface OfferListener {
        void onOfferResult(boolean succeed);
    }
}
