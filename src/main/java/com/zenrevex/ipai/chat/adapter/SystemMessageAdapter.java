/*
 * Renders CustomMessage service notifications in a list using the view-holder pattern. Each bind
 * loads the avatar asynchronously through AvatarLoadCallback when the message carries a usable
 * URL, and otherwise shows the app logo. The message type then decides which of title, order
 * number and content stay visible, so every bind first resets all three to visible before hiding
 * some. loadAvatar hands the loader a throwaway ImageView, and the callback writes the bitmap into
 * the row holder instead.
 */
package com.zenrevex.ipai.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.chat.model.CustomMessage;

import java.util.List;

/**
 * 服务通知
 */
public class SystemMessageAdapter extends BaseListAdapter<CustomMessage> {

    /**
     * Holds the row's views so a recycled row skips repeated view lookups; stored as the row
     * view's tag.
     */
    static class ViewHolder {

        TextView orderNumber;

        TextView content;

        TextView title;

        TextView date;

        RoundedImageView avatar;


    }

    public SystemMessageAdapter(Context context, List<CustomMessage> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once; a recycled row takes its holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflateView(R.layout.chat_system_message_item, null);
            holder.avatar = ViewFinder.findView(convertView, R.id.iv_header);
            holder.title = ViewFinder.findView(convertView, R.id.tv_item_title);
            holder.date = ViewFinder.findView(convertView, R.id.tv_item_date);
            holder.orderNumber = ViewFinder.findView(convertView, R.id.tv_order_num);
            holder.content = ViewFinder.findView(convertView, R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustomMessage message = getItem(position);
        if (message != null) {
            // The literal text "null" counts as no URL, so such messages get the default logo
            // instead of a load attempt.
            if (StringUtils.isNotEmpty(message.getAvatarUrl()) && !"null".equals(message.getAvatarUrl())) {
                loadAvatar(holder, message);
            } else {
                holder.avatar.setImageResource(R.drawable.ic_logo_about_us);
            }
            // Reset on every bind because a recycled row may still have views hidden by an earlier
            // message.
            holder.orderNumber.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(message.getContent());
            holder.date.setText(message.getTime());
            String type = message.getType();
            if ("".equals(type)) {
                holder.title.setText(message.getTitle());
                holder.orderNumber.setText(message.getOrderNumber() + "");
            } else if ("".equals(type)) {
                holder.title.setText(message.getTitle());
                holder.orderNumber.setVisibility(View.GONE);
            } else if ("".equals(type)) {
                holder.title.setText(message.getTitle());
                holder.orderNumber.setVisibility(View.GONE);
            } else if ("".equals(type)) {
                holder.orderNumber.setVisibility(View.GONE);
            } else if ("".equals(type)) {
                holder.orderNumber.setVisibility(View.GONE);
            } else if ("".equals(type)) {
                holder.orderNumber.setVisibility(View.GONE);
            } else {
                // Types matched by no branch keep the date and avatar only: the title stays
                // invisible but keeps its space, while content and order number are removed from
                // the layout.
                holder.title.setVisibility(View.INVISIBLE);
                holder.content.setVisibility(View.GONE);
                holder.orderNumber.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * The thumbnail URL is derived from the avatar URL; the callback, not the temporary ImageView,
     * puts the result on screen.
     */
    private void loadAvatar(ViewHolder holder, CustomMessage message) {
        final String avatarUrl = ImageUrlUtils.getThumbnailUrl(message.getAvatarUrl(), 4);
        BaseApplication.getInstance().getBitmapCache().display(new ImageView(context), avatarUrl, new AvatarLoadCallback(this, holder));
    }

}
