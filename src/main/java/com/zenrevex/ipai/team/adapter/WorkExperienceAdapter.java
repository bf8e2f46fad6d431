/*
 * Binds WorkExperienceBean entries to timeline rows, each showing a background, an avatar, a "days
 * role" title, a date range and a success-order count. getView reuses recycled rows through the
 * ViewHolder in the tag. Every bind resets the background and the avatar, so no recycled row keeps
 * another entry's look.
 */
package com.zenrevex.ipai.team.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import de.hdodenhof.circleimageview.CircleImageView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.team.bean.WorkExperienceBean;

import java.util.List;

public class WorkExperienceAdapter extends BaseListAdapter<WorkExperienceBean> {

    public WorkExperienceAdapter(Context context, List<WorkExperienceBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflateView(R.layout.team_personal_ph_work_exper_item, null);
            holder.content = ViewFinder.findView(convertView, R.id.ll_content);
            holder.header = ViewFinder.findView(convertView, R.id.iv_header);
            holder.title = ViewFinder.findView(convertView, R.id.tv_title);
            holder.time = ViewFinder.findView(convertView, R.id.tv_time);
            holder.successOrder = ViewFinder.findView(convertView, R.id.tv_success_order);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WorkExperienceBean bean = getItem(position);
        if (bean != null) {
            // The first row gets the distinct pointer background and all later rows the light one.
            // Both branches set it, because a recycled row may have been row 0.
            if (position == 0) {
                holder.content.setBackgroundResource(R.drawable.ic_item_point_to_left_bg);
            } else {
                holder.content.setBackgroundResource(R.drawable.ic_item_point_to_left_light_bg);
            }

            // With no header URL the default avatar is set, so a recycled row does not show the
            // previous avatar.
            if (StringUtils.isNotEmpty(bean.getHeaderUrl())) {
                String headUrl = ImageUrlUtils.getThumbnailUrl(bean.getHeaderUrl(), 6);
                BaseApplication.getInstance().getBitmapCache().display(holder.header, headUrl);
            } else {
                holder.header.setImageResource(R.drawable.ic_main_top_right_bg);
            }
            // Title example: 30 work days and role "PG" give "30  PG", with two spaces between.
            holder.title.setText(bean.getWorkDays() + "  " + bean.getRole());
            // The start time must be a numeric timestamp string, or parseLong throws. An empty end
            // time keeps "至今", so an ongoing entry reads "start 到 至今".
            String startTimeFormat = DateUtil.convertDate(Long.parseLong(bean.getStartTime()), "yyyy-MM-dd");
            String endTimeFormat = "至今";
            if (StringUtils.isNotEmpty(bean.getEndTime())) {
                endTimeFormat = DateUtil.convertDate(Long.parseLong(bean.getEndTime()), "yyyy-MM-dd");
            }
            holder.time.setText(startTimeFormat + " 到 " + endTimeFormat);
            // Appending "" makes a CharSequence, so setText shows the number rather than treating
            // it as a string resource id.
            holder.successOrder.setText(bean.getSuccessOrderNum() + "");
        }
        return convertView;
    }

    static class ViewHolder {
        LinearLayout content;
        CircleImageView header;
        TextView title;
        TextView time;
        TextView successOrder;
    }

}
