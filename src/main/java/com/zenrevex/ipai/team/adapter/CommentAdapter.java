/*
 * Binds each CommentBean to a list row showing the comment content, its release time and one grade
 * line. getView reuses a recycled row through the ViewHolder kept in the view's tag. It builds the
 * grade line as "releaseUser 对 commentUser的评分 grade", noting the string length after each piece is
 * appended. Those lengths then serve as span bounds, so only the comment-user part and the grade
 * part are enlarged and recolored.
 */
package com.zenrevex.ipai.team.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.team.bean.CommentBean;

import java.util.List;

public class CommentAdapter extends BaseListAdapter<CommentBean> {

    public CommentAdapter(Context context, List<CommentBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its three TextViews are looked up once; recycled rows get them
        // back from the tag instead of searching the layout again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflateView(R.layout.team_manager_comment_item, null);
            holder.title = ViewFinder.findView(convertView, R.id.tv_item_title);
            holder.releaseTime = ViewFinder.findView(convertView, R.id.tv_release_time);
            holder.grade = ViewFinder.findView(convertView, R.id.tv_grade);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentBean bean = getItem(position);
        if (bean != null) {
            holder.title.setText(bean.getContent());
            holder.releaseTime.setText(bean.getReleaseTime());
            String spannableStr = "";
            spannableStr += bean.getReleaseUser() + " 对 ";
            // Marks where the commented user's name starts. For example, a release user "Li" gives
            // "Li 对 ", so the span starts at 5. A null user is appended by Java as the text
            // "null".
            int releaseUserEndIndex = spannableStr.length();
            spannableStr += bean.getCommentUser();
            int commentUserEndIndex = spannableStr.length();
            spannableStr += "的评分 ";
            // The grade span runs from after "的评分 " to the end of the string, so it covers exactly
            // the appended grade.
            int shoStartIndex = spannableStr.length();
            spannableStr += bean.getGrade();

            Spannable sp = new SpannableString(spannableStr);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either boundary from picking up the
            // larger size or the color.
            sp.setSpan(new RelativeSizeSpan(1.1f), releaseUserEndIndex, commentUserEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.content_text_color)), releaseUserEndIndex, commentUserEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            sp.setSpan(new RelativeSizeSpan(1.1f), shoStartIndex, spannableStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.content_text_color)), shoStartIndex, spannableStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.grade.setText(sp);
        }
        return convertView;
    }

    /**
     * Caches the row's TextViews so each bind skips view lookups.
     */
    static class ViewHolder {
        TextView title;
        TextView releaseTime;
        TextView grade;
    }

}
