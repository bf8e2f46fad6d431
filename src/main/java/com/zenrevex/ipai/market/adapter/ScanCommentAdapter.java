/*
 * Renders notices as rows in which one selected position is expanded. Every row gets a title and a
 * time, and the selected row also gets a bottom bar with visit and collect or interest counts and
 * a title drawn at 1.3x. Rows with recent applicants show their avatars followed by a fixed text.
 * selectedPosition is set from outside and read at each bind; the setter does not redraw, so
 * visible rows change only when they are bound again.
 */
package com.zenrevex.ipai.market.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import de.hdodenhof.circleimageview.CircleImageView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.market.bean.ApplyAddItemBean;
import com.zenrevex.ipai.market.bean.NoticeListBean;

import java.util.List;

public class ScanCommentAdapter extends BaseListAdapter<NoticeListBean> {
    /**
     * Starts at 0, so the first row is expanded until it is changed; a value outside the list's
     * range expands no row.
     */
    private int selectedPosition = 0;

    public ScanCommentAdapter(Context context, List<NoticeListBean> dataList) {
        super(context, dataList);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScanCommentHolder holder = null;
        if (convertView == null) {
            holder = new ScanCommentHolder();
            convertView = inflateView(R.layout.market_scan_comment_list_item, null);
            holder.titleText = ViewFinder.findView(convertView, R.id.tv_title);
            holder.releaseTime = ViewFinder.findView(convertView, R.id.tv_release_time);
            holder.collectedNum = ViewFinder.findView(convertView, R.id.tv_collected_num);
            holder.scanNum = ViewFinder.findView(convertView, R.id.tv_scan_num);
            holder.bottomLayout = ViewFinder.findView(convertView, R.id.ll_item_bottom);
            holder.personNumLayout = ViewFinder.findView(convertView, R.id.ll_person_num);
            convertView.setTag(holder);
        } else {
            holder = (ScanCommentHolder) convertView.getTag();
        }
        NoticeListBean item = getItem(position);
        if (item != null) {
            String label = "";
            if ("personal".equals(item.getType()) || "team".equals(item.getType())) {
                String annouName = UserSession.getDictValue("AnnunciateType", item.getType());
                if (StringUtils.isNotEmpty(annouName)) {
                    label += "[" + annouName + "] ";
                }
                label = item.getTitle();
            } else {
                label = item.getTitle();
            }
            // The plain title is set first; the selected row replaces it with an enlarged span
            // below.
            holder.titleText.setText(label);
            holder.releaseTime.setText(item.getCreateTime());
            // the selected row shows its counters and an enlarged title
            if (selectedPosition == position) {
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.scanNum.setText(item.getVisitCount() + "");

                // Filming, personal and team rows overwrite this text and icon further down, so a
                // selected filming row ends up showing its collect count.
                holder.collectedNum.setText(item.getAttentionCount() + "");
                SpannableString sp = new SpannableString(label);
                // The span covers the whole label, so the entire title is drawn at 1.3x.
                sp.setSpan(new RelativeSizeSpan(1.3f), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.titleText.setText(sp);
            } else {
                // Other rows hide the bar; their counters are still set below but stay hidden.
                holder.bottomLayout.setVisibility(View.GONE);
            }
            // Only filming, personal and team types set the icon and count; other types keep
            // whatever the recycled view held.
            if ("filming".equals(item.getType())) {
                if (item.isCollected()) {
                    holder.collectedNum.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_action_collected), null, null, null);
                } else {
                    holder.collectedNum.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_action_collect), null, null, null);
                }
                holder.collectedNum.setText(item.getCollectCount() + "");
            } else if ("personal".equals(item.getType()) || "team".equals(item.getType())) {
                if (item.isAttented()) {
                    holder.collectedNum.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_notice_interest_highlight), null, null, null);
                } else {
                    holder.collectedNum.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_notice_interest_normal), null, null, null);
                }
                holder.collectedNum.setText(item.getAttentionCount() + "");
            }
            if (item.getLatestItems() == null || item.getLatestItems().isEmpty()) {
                // INVISIBLE keeps the avatar strip's space reserved when there are no recent
                // applicants.
                holder.personNumLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.personNumLayout.setVisibility(View.VISIBLE);
                // Cleared on every bind so that avatars and the trailing text from a recycled row
                // do not pile up.
                holder.personNumLayout.removeAllViews();
                List<ApplyAddItemBean> itemBeanList = item.getLatestItems();
                for (int i = 0; i < itemBeanList.size(); i++) {
                    ApplyAddItemBean itemBean = itemBeanList.get(i);
                    View topItem = inflateView(R.layout.market_scan_top_person_num_layout, null);
                    CircleImageView imageView = ViewFinder.findView(topItem, R.id.iv_header);
                    if (StringUtils.isNotEmpty(itemBean.getHeadUrl())) {
                        // The full head URL is loaded rather than a thumbnail; an empty URL gets
                        // the fallback drawable.
                        BaseApplication.getInstance().getBitmapCache().display(imageView, itemBean.getHeadUrl());
                    } else {
                        imageView.setImageResource(R.drawable.ic_main_top_right_bg);
                    }
                    // Each avatar is a square sized from the detail_padding_lr dimension,
                    // truncated to whole pixels.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            (int) (context.getResources().getDimension(R.dimen.detail_padding_lr)),
                            (int) (context.getResources().getDimension(R.dimen.detail_padding_lr))
                    );
                    layoutParams.setMargins(5, 0, 5, 0);
                    holder.personNumLayout.addView(topItem, layoutParams);

                    // The check runs after adding, so at most five avatars are shown: indexes 0 to
                    // 4 are added and the loop stops at 4. A list of 8 applicants shows 5.
                    if (i > 3) {
                        break;
                    }
                }
                // A new grey text view with a fixed text is appended after the avatars on each
                // bind; the next bind removes it with the rest.
                TextView others = new TextView(context);
                others.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                others.setTextColor(context.getResources().getColor(R.color.grey));
                others.setPadding(20, 0, 10, 0);
                others.setText("有新人申请加入");
                holder.personNumLayout.addView(others);
            }
        }
        return convertView;
    }

    /**
     * Holds the views looked up once when a row is inflated; getView keeps it in the row's tag.
     */
    static class ScanCommentHolder {
        TextView titleText;
        TextView releaseTime;
        TextView collectedNum;
        TextView scanNum;
        LinearLayout bottomLayout;
        LinearLayout personNumLayout;
    }

}
