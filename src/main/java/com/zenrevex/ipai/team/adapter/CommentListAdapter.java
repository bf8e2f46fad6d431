/*
 * Renders comments with content, release time, a rating line naming who rated whom and the grade,
 * and an order title row shown only when the comment has one. The rating line is a SpannableString
 * whose commented-user and grade parts are enlarged 1.1 times and drawn in content_text_color.
 * Span offsets come from the growing prefix strings temp1 to temp3, so they stay correct whatever
 * the names' lengths. Row views are cached in CommentViewHolder through the view tag.
 */
package com.zenrevex.ipai.team.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.team.bean.CommentBean;

import java.util.List;

public class CommentListAdapter extends BaseListAdapter<CommentBean> {

    public CommentListAdapter(final Context context, final List<CommentBean> objects) {
        super(context, objects);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = inflateView(R.layout.team_comment_item, null);
            holder.titleView = ViewFinder.findView(convertView, R.id.tv_item_title);
            holder.releaseTimeView = ViewFinder.findView(convertView, R.id.tv_release_time);
            holder.gradeView = ViewFinder.findView(convertView, R.id.tv_grade);
            holder.orderTitleView = ViewFinder.findView(convertView, R.id.tv_order_title);
            holder.lookLayout = ViewFinder.findView(convertView, R.id.rl_look);
            holder.lineView = ViewFinder.findView(convertView, R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        final CommentBean item = getItem(position);
        if (item != null) {
            holder.titleView.setText(item.getContent());
            holder.releaseTimeView.setText(item.getReleaseTime());
            // Example: releaser A, commented user B, grade 4 give temp1 "A 对 " (4 chars), temp2 "A
            // 对 B" (5), temp3 "A 对 B的评分 " (9) and the full text of 10 chars.
            String temp1 = item.getReleaseUser() + " 对 ";
            String temp2 = temp1 + item.getCommentUser();
            String temp3 = temp2 + "的评分 ";
            String grade = temp3 + item.getGrade();
            SpannableString ss = new SpannableString(grade);
            // With those numbers the spans cover [4,5), the name B, and [9,10), the grade 4; each
            // part gets both a size and a colour span.
            ss.setSpan(new RelativeSizeSpan(1.1f), temp1.length(), temp2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // context is the adapter's own field from BaseListAdapter, used here to resolve the
            // colour on each bind.
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.content_text_color)),
                    temp1.length(), temp2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(1.1f), temp3.length(), grade.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.content_text_color)),
                    temp3.length(), grade.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.gradeView.setText(ss);
            // Both branches set visibility, since a recycled row keeps whatever its previous
            // comment showed; when hidden, the order title text is left unchanged.
            if (StringUtils.isNotEmpty(item.getOrderTitle())) {
                holder.lineView.setVisibility(View.VISIBLE);
                holder.lookLayout.setVisibility(View.VISIBLE);
                holder.orderTitleView.setText(item.getOrderTitle());
            } else {
                holder.lineView.setVisibility(View.GONE);
                holder.lookLayout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Caches the six row views in the tag so lookups happen only on inflation.
     */
    static class CommentViewHolder {

        TextView titleView;
        TextView releaseTimeView;
        TextView gradeView;
        TextView orderTitleView;
        RelativeLayout lookLayout;
        View lineView;
    }
}
