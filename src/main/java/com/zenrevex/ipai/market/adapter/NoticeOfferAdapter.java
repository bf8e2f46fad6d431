/*
 * Renders the offers on a notice as rows with an avatar, member count, team name, rating, time,
 * price, order count and a success marker. getView recycles rows through NoticeOfferHolder and
 * rebinds every field from the NoticeDetailOfferBean at that position. Spannable text enlarges and
 * recolours the number part of the price and of the order count.
 */
package com.zenrevex.ipai.market.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.market.bean.NoticeDetailOfferBean;

import java.util.List;

public class NoticeOfferAdapter extends BaseListAdapter<NoticeDetailOfferBean> {

    public NoticeOfferAdapter(Context context, List<NoticeDetailOfferBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeOfferHolder holder = null;
        if (convertView == null) {
            convertView = inflateView(R.layout.market_notice_offer_list_item, parent);
            holder = new NoticeOfferHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NoticeOfferHolder) convertView.getTag();
        }
        NoticeDetailOfferBean item = getItem(position);
        if (item != null) {
            if (StringUtils.isNotEmpty(item.getHeadUrl())) {
                // The avatar is loaded as a thumbnail with size argument 5; rows without a URL get
                // the fallback drawable, so no avatar survives recycling.
                String imageUrl = ImageUrlUtils.getThumbnailUrl(item.getHeadUrl(), 5);
                BaseApplication.getInstance().getBitmapCache().display(holder.headerImage, imageUrl);
            } else {
                holder.headerImage.setImageResource(R.drawable.ic_main_top_right_bg);
            }
            // Appending "" makes the count a String, so setText does not treat it as a resource
            // id.
            holder.memberNum.setText(item.getMemberCount() + "");
            holder.teamName.setText(item.getName());
            // Every row shows a rating of 4, whatever the item holds.
            holder.ratingBar.setRating(4);
            holder.releaseTime.setText(item.getCreateTime());
            // Prefix and suffix are empty, so the span from str.length() to str.length() +
            // priceStr.length() covers the whole text. For example, an offer of 1500.7 is
            // truncated to 1500, passed to formatPrice as "1500", and all of it is drawn at 1.5x
            // in grey.
            String str = "";
            String priceStr = str + StringUtils.formatPrice("" + (int) item.getOffer());
            String descStr = "";
            String content = str + priceStr + descStr;
            SpannableString sp = new SpannableString(content);
            sp.setSpan(new RelativeSizeSpan(1.5f), str.length(), str.length() + priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grey)), str.length(), str.length() + priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.teamPrice.setText(sp);

            // The same prefix, number and suffix pattern is used for the order count, drawn at
            // 1.2x in the content colour. An order count of 12 becomes "12" with the span covering
            // it entirely.
            str = "";
            String numStr = str + item.getOrderCount();
            descStr = "";
            content = str + numStr + descStr;
            sp = new SpannableString(content);
            sp.setSpan(new RelativeSizeSpan(1.2f), str.length(), str.length() + numStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.content_text_color)), str.length(), str.length() + numStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.orderNum.setText(sp);
            // Both visibilities are set explicitly so that a recycled row never keeps the marker
            // from its last item.
            if (item.isSuccess()) {
                holder.succeedOrder.setVisibility(View.VISIBLE);
            } else {
                holder.succeedOrder.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Looks up the row's views once when the holder is created; getView keeps the holder in the
     * view's tag.
     */
    static class NoticeOfferHolder {
        public ImageView headerImage;
        public TextView memberNum;
        public TextView teamName;
        public RatingBar ratingBar;
        public TextView orderNum;
        public TextView teamPrice;
        public TextView succeedOrder;
        public TextView releaseTime;

        public NoticeOfferHolder(View view) {
            headerImage = ViewFinder.findView(view, R.id.iv_header);
            memberNum = ViewFinder.findView(view, R.id.tv_member_num);
            teamName = ViewFinder.findView(view, R.id.tv_team_name);
            ratingBar = ViewFinder.findView(view, R.id.ratingbar);
            orderNum = ViewFinder.findView(view, R.id.tv_order_num);
            teamPrice = ViewFinder.findView(view, R.id.tv_team_price);
            succeedOrder = ViewFinder.findView(view, R.id.tv_succeed_order);
            releaseTime = ViewFinder.findView(view, R.id.tv_release_time);
        }
    }
}
