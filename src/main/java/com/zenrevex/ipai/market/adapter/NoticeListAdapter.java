/*
 * Binds notice rows showing each notice's title and creation time, reusing row views through a
 * holder kept in the view's tag so child lookups happen only when a row is first inflated.
 */
package com.zenrevex.ipai.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.market.bean.NoticeListBean;

import java.util.List;

public class NoticeListAdapter extends BaseListAdapter<NoticeListBean> {

    public NoticeListAdapter(Context context, List<NoticeListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder;
        // A null convertView means there is no row to reuse, so the layout is inflated and its two
        // text views cached; otherwise the cached holder is read back from the tag.
        if (convertView == null) {
            holder = new NoticeViewHolder();
            convertView = inflateView(R.layout.market_scan_notice_list_item, null);
            holder.titleText = ViewFinder.findView(convertView, R.id.tv_title);
            holder.releaseTimeText = ViewFinder.findView(convertView, R.id.tv_release_time);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        NoticeListBean notice = getItem(position);
        if (notice != null) {
            holder.titleText.setText(notice.getTitle());
            // getCreateTime() is shown exactly as returned, with no date formatting done here.
            holder.releaseTimeText.setText(notice.getCreateTime());
        }

        return convertView;
    }

    static class NoticeViewHolder {
        TextView titleText;
        TextView releaseTimeText;
    }
}
