/*
 * Renders notices with a status badge or status icons, the poster's name and avatar, a time, a
 * visit count and a collect or interest counter, and lets the user toggle interest on personal and
 * team notices. getView chooses the status display from isMyRelated and the item's status map, and
 * binds click listeners that hold the row position. AttentionClickListener stores the tapped item
 * in selectedItem and calls requestInterest, which sends a POST under a fresh requestTag.
 * onDataReceived acts only on the reply carrying the latest tag, then flips the stored item's
 * interest flag and count locally. In edit mode, tapping a single status badge opens
 * NoticeMineActivity with that status.
 */
package com.zenrevex.ipai.market.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import de.hdodenhof.circleimageview.CircleImageView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.market.activity.NoticeMineActivity;
import com.zenrevex.ipai.market.bean.NoticeListBean;
import com.zenrevex.ipai.market.bean.NoticeStatusBean;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NoticeManageAdapter extends BaseListAdapter<NoticeListBean> {
    /**
     * Read only at bind time, so a change reaches visible rows only when they are bound again.
     */
    private boolean editMode = false;
    /**
     * Tag of the most recent interest request. Replies with any other tag are ignored, so a late
     * reply to an earlier tap changes nothing.
     */
    private String requestTag = "";
    /**
     * The notice whose interest request is pending. Each tap overwrites it, and the matching reply
     * updates whichever item it holds at that moment.
     */
    private NoticeListBean selectedItem = null;

    public NoticeManageAdapter(Context context, List<NoticeListBean> dataList) {
        super(context, dataList);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeManageHolder holder = null;
        if (convertView == null) {
            holder = new NoticeManageHolder();
            convertView = inflateView(R.layout.market_notice_manager_item, null);
            holder.headerImage = ViewFinder.findView(convertView, R.id.iv_header);
            holder.titleText = ViewFinder.findView(convertView, R.id.tv_item_title);
            holder.releaseName = ViewFinder.findView(convertView, R.id.tv_release_name);
            holder.releaseTime = ViewFinder.findView(convertView, R.id.tv_release_time);
            holder.statusLayout = ViewFinder.findView(convertView, R.id.rl_status);
            holder.statusText = ViewFinder.findView(convertView, R.id.tv_status);
            holder.statusIcons = ViewFinder.findView(convertView, R.id.ll_status);
            holder.collectedNum = ViewFinder.findView(convertView, R.id.tv_collected_num);
            holder.scanNum = ViewFinder.findView(convertView, R.id.tv_scan_num);
            convertView.setTag(holder);
        } else {
            holder = (NoticeManageHolder) convertView.getTag();
        }
        NoticeListBean item = getItem(position);
        if (item != null) {
            // Notices related to the user take their status from the status map; all other notices
            // show a single state text looked up in a dictionary.
            if (item.isMyRelated()) {
                Map<String, NoticeStatusBean> statusMap = item.getStatusMap();
                int statusSize = statusMap.size();
                // With exactly one status, a text badge shows that status's name, background and
                // colour. The key is taken from the map's iterator, so it is the map's first entry
                // in its own iteration order.
                if (1 == statusSize) {
                    holder.statusLayout.setVisibility(View.VISIBLE);
                    holder.statusIcons.setVisibility(View.GONE);
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setPadding(15, 5, 15, 5);
                    Iterator<String> iterator = statusMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String type = iterator.next();
                        holder.statusText.setText(" " + statusMap.get(type).getName() + " ");
                        holder.statusText.setBackgroundResource(statusMap.get(type).getTextBackgroupId());
                        holder.statusText.setTextColor(statusMap.get(type).getTextColor());
                        // Stops after the first entry, so the loop only reads a single status.
                        break;
                    }
                    // Outside edit mode no listener is set here, so a recycled badge keeps any
                    // listener it was given at an earlier bind.
                    if (isEditMode()) {
                        holder.statusText.setOnClickListener(new StatusClickListener(position));
                    }
                } else if (statusSize > 1) {
                    holder.statusLayout.setVisibility(View.VISIBLE);
                    holder.statusIcons.setVisibility(View.VISIBLE);
                    holder.statusText.setVisibility(View.GONE);
                    holder.statusIcons.removeAllViews();
                    Iterator<String> iterator = statusMap.keySet().iterator();
                    // at most two status icons are shown
                    while (iterator.hasNext()) {
                        String type = iterator.next();
                        View statusItem = inflateView(R.layout.market_notice_status_icon, null);
                        statusItem.setBackgroundResource(statusMap.get(type).getIconBackgroup());
                        // Each icon is a square sized from market_my_list_status_size; the
                        // dimension is truncated to whole pixels.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                (int) (context.getResources().getDimension(R.dimen.market_my_list_status_size)),
                                (int) (context.getResources().getDimension(R.dimen.market_my_list_status_size))
                        );
                        layoutParams.setMargins(5, 0, 5, 0);
                        holder.statusIcons.addView(statusItem, layoutParams);
                        if (holder.statusIcons.getChildCount() >= 2) {
                            break;
                        }
                    }
                } else {
                    holder.statusLayout.setVisibility(View.GONE);
                    holder.statusIcons.setVisibility(View.GONE);
                }
            } else {
                // A state is shown only when it is set and is not "SUBMITTED". Its text comes from
                // the "AnnunciateState" dictionary and is drawn in white on a fixed background.
                if (StringUtils.isNotEmpty(item.getState()) && !"SUBMITTED".equals(item.getState())) {
                    holder.statusLayout.setVisibility(View.VISIBLE);
                    holder.statusIcons.setVisibility(View.GONE);
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setPadding(15, 5, 15, 5);
                    holder.statusText.setBackgroundResource(R.drawable.notice_order_succeed_bg);
                    holder.statusText.setText(" " + UserSession.getDictValue("AnnunciateState", item.getState()) + " ");
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space reserved in the row.
                    holder.statusLayout.setVisibility(View.INVISIBLE);
                }
            }
            // Own notices show an empty poster name and others show a masked name. When the user
            // name is empty, the text is left unchanged.
            if (item.isMine()) {
                holder.releaseName.setText("");
            } else {
                if (StringUtils.isNotEmpty(item.getUserName())) {
                    String userName = StringUtils.maskName(item.getUserName());
                    holder.releaseName.setText(userName);
                }
            }
            if (StringUtils.isNotEmpty(item.getUserHeaderUrl())) {
                // The avatar is loaded as a thumbnail with size argument 6 through the
                // application's bitmap cache. The fallback drawable replaces any avatar left over
                // from a recycled row.
                String imageUrl = ImageUrlUtils.getThumbnailUrl(item.getUserHeaderUrl(), 6);
                BaseApplication.getInstance().getBitmapCache().display(holder.headerImage, imageUrl);
            } else {
                holder.headerImage.setImageResource(R.drawable.ic_main_top_right_bg);
            }
            holder.releaseTime.setText(item.getCreateTime());
            // Appending "" turns the count into a String, because setText with an int would be
            // read as a resource id.
            holder.scanNum.setText(item.getVisitCount() + "");

            String label = "";
            // Filming notices show the collect counter, with a different icon and text colour once
            // collected. The counter is not clickable here.
            if ("filming".equals(item.getType())) {
                if (StringUtils.isNotEmpty(item.getLocation())) {
                    label += item.getLocation() + "] ";
                }
                holder.titleText.setText("" + item.getTitle());
                int color = context.getResources().getColor(R.color.lable_text_color);

                if (item.isCollected()) {
                    holder.collectedNum.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_action_collected), null, null, null);
                    color = context.getResources().getColor(R.color.content_text_color);
                } else {
                    holder.collectedNum.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_action_collect), null, null, null);
                }
                holder.collectedNum.setText(item.getCollectCount() + "");
                holder.collectedNum.setTextColor(color);
                // The listener is cleared because this view may be recycled from a personal or
                // team row that had an AttentionClickListener.
                holder.collectedNum.setOnClickListener(null);
                holder.collectedNum.setClickable(false);
            } else if ("personal".equals(item.getType()) || "team".equals(item.getType())) {
                String annouName = UserSession.getDictValue("AnnunciateType", item.getType());
                if (StringUtils.isNotEmpty(annouName)) {
                    label += "[" + annouName + "] ";
                }
                holder.titleText.setText("" + item.getTitle());
                if (item.isAttented()) {
                    holder.collectedNum.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_notice_interest_highlight), null, null, null);
                } else {
                    holder.collectedNum.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_notice_interest_normal), null, null, null);
                }
                holder.collectedNum.setText(item.getAttentionCount() + "");
                holder.collectedNum.setOnClickListener(new AttentionClickListener(position));
            }
        }
        return convertView;
    }

    // Toggles the interest state of the notice with the given id on the server.
    private void requestInterest(String id) {
        // Ids that are blank after trimming send nothing. For example, id "42" gives the path
        // "/publics/annunciation/42/interest".
        if (!StringUtils.isEmpty(id.trim())) {
            String url = String.format("/publics/annunciation/%1$s/interest", id);
            List<com.lidroid.xutils.db.a.a> params = new ArrayList<>();
            params.add(new com.lidroid.xutils.db.a.a("", id));
            // A fresh tag replaces the previous one, so only the reply to this latest request is
            // accepted.
            requestTag = StringUtils.generateRequestId();
            sendRequest(requestTag, url, HttpRequest.HttpMethod.POST, params, ResponseBase.class);
        }
    }

    @Override
    public void onDataReceived(String requestTag, Object responseObject) {
        // The base class handles the reply first; a null response then ends processing without
        // changing any state.
        super.onDataReceived(requestTag, responseObject);
        if (responseObject == null) {
            return;
        }
        if (requestTag.equals(this.requestTag)) {
            ResponseBase result = (ResponseBase) responseObject;
            // Result code 0 counts as success. The count drops by one only when the item is
            // currently attended and above zero; otherwise it rises by one, and then the flag
            // flips. For example, attended with 3 becomes 2 and not attended, and not attended
            // with 3 becomes 4 and attended.
            if (result.getResultCode() == 0) {
                if (selectedItem != null) {
                    if (selectedItem.isAttented() && selectedItem.getAttentionCount() > 0) {
                        selectedItem.setAttentionCount(selectedItem.getAttentionCount() - 1);
                    } else {
                        selectedItem.setAttentionCount(selectedItem.getAttentionCount() + 1);
                    }
                    selectedItem.setIsAttented(!selectedItem.isAttented());
                    notifyDataSetChanged();
                }
            } else {
                // A non-zero code shows the server's message as a toast, but only when the context
                // is a BaseActivity.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showToast(result.getResultMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(String requestTag, HttpException e, String s) {
        super.onFailure(requestTag, e, s);
    }

    /**
     * Caches a row's views once per inflation so recycled rows skip the findView lookups.
     */
    static class NoticeManageHolder {
        CircleImageView headerImage;
        TextView titleText;
        TextView releaseName;
        TextView releaseTime;
        RelativeLayout statusLayout;
        TextView statusText;
        LinearLayout statusIcons;
        TextView collectedNum;
        TextView scanNum;
    }

    /**
     * Holds a position rather than an item, so the click acts on whatever item sits at that
     * position when it is tapped.
     */
    public class StatusClickListener implements View.OnClickListener {
        private int position;

        public StatusClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NoticeListBean item = getItem(position);
            NoticeStatusBean status = null;
            // Takes the first status entry from the map's iteration order, matching the single
            // entry shown on the badge.
            if (item.getStatusMap() != null && !item.getStatusMap().isEmpty()) {
                Iterator<String> iterator = item.getStatusMap().keySet().iterator();
                while (iterator.hasNext()) {
                    String type = iterator.next();
                    status = item.getStatusMap().get(type);
                    break;
                }
            }
            if (status != null && context instanceof BaseActivity) {
                Bundle bundle = new Bundle();
                // putSerializable needs a Serializable value, so NoticeStatusBean is passed whole
                // under the key "action".
                bundle.putSerializable("action", status);
                ((BaseActivity) context).openActivity(NoticeMineActivity.class, bundle);
            }
        }
    }

    public class AttentionClickListener implements View.OnClickListener {
        private int position;

        public AttentionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NoticeListBean item = getItem(position);
            if (item != null) {
                // Recorded before sending so that onDataReceived knows which item's flag and count
                // to update.
                selectedItem = item;
                // Appending "" turns the id into the String form that requestInterest puts in the
                // URL.
                requestInterest(item.getId() + "");
            }
        }
    }
}
