/*
 * Lists notice types as rows of plain text. getView reuses a recycled row's NoticeTypeHolder from
 * its tag and sets the type's name. A null item leaves the row's text as it was.
 */
package com.zenrevex.ipai.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.market.bean.NoticeTypeBean;

import java.util.List;

public class NoticeTypeAdapter extends BaseListAdapter<NoticeTypeBean> {

    public NoticeTypeAdapter(Context context, List<NoticeTypeBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeTypeHolder holder = null;
        // A new row is inflated and its holder stored as the tag only on the first use; later
        // binds take the holder back from the tag.
        if (convertView == null) {
            holder = new NoticeTypeHolder();
            convertView = inflateView(R.layout.market_notice_type_list_item, null);
            holder.nameText = ViewFinder.findView(convertView, R.id.tv_item);
            convertView.setTag(holder);
        } else {
            holder = (NoticeTypeHolder) convertView.getTag();
        }
        NoticeTypeBean item = getItem(position);
        if (item != null) {
            String text = item.getName();
            holder.nameText.setText(text);
        }
        return convertView;
    }

    /**
     * Keeps the text view found once per inflated row.
     */
    static class NoticeTypeHolder {
        TextView nameText;
    }
}
