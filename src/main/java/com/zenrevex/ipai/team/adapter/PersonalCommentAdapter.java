/*
 * Lists comments on a personal homepage: content, release time, and a line naming the rater
 * followed by the grade. Only the grade is styled, enlarged 1.1 times and drawn in
 * content_text_color, because the spans start at the prefix length and end at the full length. Row
 * views are cached in PersonalCommentViewHolder through the view tag.
 */
package com.zenrevex.ipai.team.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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

public class PersonalCommentAdapter extends BaseListAdapter<CommentBean> {

    public PersonalCommentAdapter(final Context context, final List<CommentBean> objects) {
        super(context, objects);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        PersonalCommentViewHolder holder;
        if (convertView == null) {
            holder = new PersonalCommentViewHolder();
            convertView = inflateView(R.layout.team_personal_hp_comment_item, null);
            holder.titleView = ViewFinder.findView(convertView, R.id.tv_item_title);
            holder.timeView = ViewFinder.findView(convertView, R.id.tv_release_time);
            holder.gradeView = ViewFinder.findView(convertView, R.id.tv_grade);
            convertView.setTag(holder);
        } else {
            holder = (PersonalCommentViewHolder) convertView.getTag();
        }
        final CommentBean item = getItem(position);
        // A null item leaves a recycled row showing its previous texts.
        if (item != null) {
            holder.titleView.setText(item.getContent());
            holder.timeView.setText(item.getReleaseTime());
            // Example: releaser A and grade 5 give temp1 "A的评分 " of 5 chars and a full text of 6,
            // so both spans cover [5,6), just the 5.
            String temp1 = item.getReleaseUser() + "的评分 ";
            String grade = temp1 + item.getGrade();
            SpannableString ss = new SpannableString(grade);
            ss.setSpan(new RelativeSizeSpan(1.1f), temp1.length(), grade.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.content_text_color)),
                    temp1.length(), grade.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.gradeView.setText(ss);
        }
        return convertView;
    }

    /**
     * Holds the three text views so they are looked up only once per inflated row.
     */
    static class PersonalCommentViewHolder {

        TextView titleView;
        TextView timeView;
        TextView gradeView;
    }
}
