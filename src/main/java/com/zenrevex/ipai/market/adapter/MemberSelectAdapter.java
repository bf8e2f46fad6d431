/*
 * Binds a list of members, each either a personal entry or a team, and in selection mode lets the
 * user pick one row by tapping its icon. A tap toggles that row's selected flag, clears every
 * other row's flag and redraws the list. When a listener is attached, the tap is reported with a
 * BtnHandleBean whose label and handle code come from the row's success, invited and added flags.
 * Personal rows get MemberPassClickListener and team rows MemberJoinClickListener, which differ
 * only in their labels. The selectionChanged flag, raised by taps, lets the redraws they cause
 * skip reloading avatars.
 */
package com.zenrevex.ipai.market.adapter;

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
import de.hdodenhof.circleimageview.CircleImageView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.RoleFormatter;
import com.zenrevex.ipai.market.bean.BtnHandleBean;
import com.zenrevex.ipai.market.bean.MemberBean;

import java.util.List;

public class MemberSelectAdapter extends BaseListAdapter<MemberBean> {

    /**
     * Chooses between the tappable layout in getView and a read-only one. Setting it does not
     * redraw anything; it takes effect the next time getView runs.
     */
    private boolean selectionMode = false;
    /**
     * Set by an icon tap and cleared by setDataList. While set, getView leaves the avatars of rows
     * that still show the same member as they are instead of reloading them on every redraw.
     */
    private boolean selectionChanged = false;

    public MemberSelectAdapter(Context context, List<MemberBean> dataList) {
        super(context, dataList);
        // The hosting Context becomes the listener when it implements the interface. Otherwise
        // listener stays null until assigned through the public field, and taps then only change
        // selection.
        if (context instanceof OnMemberButtonClickListener) {
            listener = (OnMemberButtonClickListener) context;
        }
    }

    /**
     * 清除选中状态 仅保留position 的选中状态
     */
    public void clearSelectionExcept(int position) {
        // Leaves the row at position untouched so the caller's toggle decides its state; after a
        // tap, at most the tapped row is selected. Rows are visited by index from 0 to getCount()
        // - 1 in the data list.
        for (int i = 0; i < getCount(); i++) {
            if (i != position) {
                getDataList().get(i).setIsSelected(false);
            }
        }
    }

    @Override
    public void setDataList(List<MemberBean> dataList) {
        // With the flag cleared, the next draws reload every avatar for the new list instead of
        // relying on holder.boundMember.
        super.setDataList(dataList);
        selectionChanged = false;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder;
        // A null convertView means a new row, so the layout is inflated and its seven child views
        // are cached in a holder stored as the tag; reused rows read that holder back.
        if (convertView == null) {
            holder = new MemberViewHolder();
            convertView = inflateView(R.layout.market_notice_detail_vip_number_item, null);
            holder.roleText = ViewFinder.findView(convertView, R.id.tv_role);
            holder.nameText = ViewFinder.findView(convertView, R.id.tv_name);
            holder.statusText = ViewFinder.findView(convertView, R.id.tv_status);
            holder.selectedIcon = ViewFinder.findView(convertView, R.id.iv_selected);
            holder.dividerLine = ViewFinder.findView(convertView, R.id.view_line);
            holder.headerImage = ViewFinder.findView(convertView, R.id.iv_header);
            holder.highlightHeader = ViewFinder.findView(convertView, R.id.iv_header_h);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }
        MemberBean member = getItem(position);
        if (member != null) {
            //头像
            if (!selectionChanged || holder.boundMember != member) {
                holder.boundMember = member;
                if (StringUtils.isNotEmpty(member.getHeaderUrl())) {
                    String url = ImageUrlUtils.getThumbnailUrl(member.getHeaderUrl(), 6);
                    BaseApplication.getInstance().getBitmapCache()
                        .loadImage(holder.headerImage, url);
                } else { //默认头像
                    holder.headerImage.setImageResource(R.drawable.ic_main_top_right_bg);
                }
            }
            //职务
            holder.nameText.setText(member.getName());
            holder.roleText.setText(RoleFormatter.getWorkingRoleLabel(member.getJob()));

            // In selection mode only rows that have not succeeded get a tap handler. Rows whose
            // getPersonal_team() is neither "personal" nor "team" skip the rest of the styling.
            if (isSelectionMode()) {
                if ("personal".equals(member.getPersonal_team())) {
                    holder.dividerLine.setVisibility(View.VISIBLE);
                    holder.roleText.setVisibility(View.VISIBLE);
                    // Succeeded rows are shown as finished and cannot be tapped; their status
                    // reads "已邀请" for invited members and "已通过" otherwise.
                    if (member.isSuccess()) {
                        holder.selectedIcon.setOnClickListener(null);
                        holder.highlightHeader.setVisibility(View.VISIBLE);
                        holder.statusText.setVisibility(View.VISIBLE);
                        if (member.isInvited()) {
                            holder.statusText.setText("已邀请");
                            holder.selectedIcon.setImageResource(R.drawable.ic_notice_interest_s);
                        } else {
                            holder.statusText.setText("已通过");
                            holder.selectedIcon.setImageResource(R.drawable.ic_notice_apply_s);
                        }
                        holder.headerImage.setBorderColor(context.getResources()
                            .getColor(R.color.transparent));
                    } else {
                        // Highlight and status are hidden first and shown again only for a member
                        // who is both invited and added, so a recycled view does not carry them
                        // over from its previous row.
                        holder.highlightHeader.setVisibility(View.GONE);
                        holder.statusText.setVisibility(View.GONE);
                        if (member.isInvited() && member.isAdd()) {
                            holder.highlightHeader.setVisibility(View.VISIBLE);
                            holder.statusText.setVisibility(View.VISIBLE);
                            holder.statusText.setText("已邀请");
                        }
                        // A selected row gets a red avatar border and the _s icon, an unselected
                        // one a white border and the _n icon. The icon family (interest or apply)
                        // follows isInvited.
                        if (member.isSelected()) {
                            if (member.isInvited()) {
                                holder.selectedIcon.setImageResource(R.drawable.ic_notice_interest_s);
                                holder.headerImage.setBorderColor(context.getResources()
                                    .getColor(R.color.red));
                            } else {
                                holder.selectedIcon.setImageResource(R.drawable.ic_notice_apply_s);
                                holder.headerImage.setBorderColor(context.getResources()
                                    .getColor(R.color.red));
                            }
                        } else {
                            if (member.isInvited()) {
                                holder.selectedIcon.setImageResource(R.drawable.ic_notice_interest_n);
                            } else {
                                holder.selectedIcon.setImageResource(R.drawable.ic_notice_apply_n);
                            }
                            holder.headerImage.setBorderColor(context.getResources()
                                .getColor(R.color.white));
                        }
                        // A new listener is made on every bind, so the position it captures
                        // matches the row this view now shows.
                        holder.selectedIcon
                            .setOnClickListener(new MemberPassClickListener(position));
                    }
                } else if ("team".equals(member.getPersonal_team())) {
                    holder.dividerLine.setVisibility(View.GONE);
                    holder.roleText.setVisibility(View.GONE);
                    holder.nameText.setSingleLine(false);
                    holder.nameText.setMaxLines(2);
                    holder.nameText.setMinLines(2);
                    if (member.isSuccess()) {
                        holder.selectedIcon.setOnClickListener(null);
                        holder.highlightHeader.setVisibility(View.VISIBLE);
                        holder.statusText.setVisibility(View.VISIBLE);
                        if (member.isInvited()) {
                            holder.statusText.setText("已邀请");
                            holder.selectedIcon.setImageResource(R.drawable.ic_notice_interest_s);
                        } else {
                            holder.statusText.setText("已通过");
                            holder.selectedIcon.setImageResource(R.drawable.ic_notice_apply_s);
                        }
                        holder.headerImage.setBorderColor(context.getResources()
                            .getColor(R.color.transparent));
                    } else {
                        holder.highlightHeader.setVisibility(View.GONE);
                        holder.statusText.setVisibility(View.GONE);
                        if (member.isInvited() && member.isAdd()) {
                            holder.highlightHeader.setVisibility(View.VISIBLE);
                            holder.statusText.setVisibility(View.VISIBLE);
                            holder.statusText.setText("已申请");
                        }
                        if (member.isSelected()) {
                            if (member.isInvited()) {
                                holder.selectedIcon.setImageResource(R.drawable.ic_notice_interest_s);
                                holder.headerImage.setBorderColor(context.getResources()
                                    .getColor(R.color.red));
                            } else {
                                holder.selectedIcon.setImageResource(R.drawable.ic_notice_apply_s);
                                holder.headerImage.setBorderColor(context.getResources()
                                    .getColor(R.color.red));
                            }
                        } else {
                            if (member.isInvited()) {
                                holder.selectedIcon.setImageResource(R.drawable.ic_notice_interest_n);
                            } else {
                                holder.selectedIcon.setImageResource(R.drawable.ic_notice_apply_n);
                            }
                            holder.headerImage.setBorderColor(context.getResources()
                                .getColor(R.color.white));
                        }
                        holder.selectedIcon.setOnClickListener(new MemberJoinClickListener(position));
                    }
                }
            } else {
                // Outside selection mode no icon is tappable and every border is white; the icon
                // and status only signal the member's state.
                holder.selectedIcon.setOnClickListener(null);
                holder.headerImage.setBorderColor(context.getResources()
                    .getColor(R.color.white));
                // Here succeeded rows read "已通过" whether invited or not. Otherwise an invited and
                // added member shows the "已邀请" status, an invited member not yet added shows the
                // interest icon, and any other member shows the apply icon.
                if (member.isSuccess()) {
                    holder.highlightHeader.setVisibility(View.VISIBLE);
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText("已通过");
                } else {
                    holder.highlightHeader.setVisibility(View.GONE);
                    holder.statusText.setVisibility(View.GONE);
                    if (member.isInvited()) {
                        if (member.isAdd()) {
                            holder.highlightHeader.setVisibility(View.VISIBLE);
                            holder.statusText.setVisibility(View.VISIBLE);
                            holder.statusText.setText("已邀请");
                        } else {
                            holder.selectedIcon.setImageResource(R.drawable.ic_notice_interest);
                        }
                    } else {
                        holder.selectedIcon.setImageResource(R.drawable.ic_notice_apply);
                    }
                }
                // In this mode the personal/team split only changes layout: personal rows show the
                // role and divider, team rows hide them and take a two-line name.
                if ("personal".equals(member.getPersonal_team())) { //个人
                    holder.dividerLine.setVisibility(View.VISIBLE);
                    holder.roleText.setVisibility(View.VISIBLE);
                } else if ("team".equals(member.getPersonal_team())) { //团队
                    holder.dividerLine.setVisibility(View.GONE);
                    holder.roleText.setVisibility(View.GONE);
                    holder.nameText.setSingleLine(false);
                    holder.nameText.setMaxLines(2);
                    holder.nameText.setMinLines(2);
                }
            }

        }
        return convertView;
    }

    public OnMemberButtonClickListener listener;

    /**
     * Called after each icon tap, once the selection has been toggled and the list told to redraw,
     * with the tapped position, its MemberBean and the label and code for the action button.
     */
    public interface OnMemberButtonClickListener {
        public void onMemberButtonClick(int position, MemberBean memberBean,
                                        BtnHandleBean handleBean);
    }

    /**
     * Handles icon taps on team rows, using the position captured when the row was bound.
     */
    class MemberJoinClickListener implements View.OnClickListener {
        private int position;

        public MemberJoinClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The flag is raised before notifyDataSetChanged so the redraw it triggers keeps the
            // avatars already on screen.
            selectionChanged = true;
            // Clearing the others first and then flipping this row gives single selection: tapping
            // the selected row leaves nothing selected, and tapping an unselected one selects only
            // it.
            clearSelectionExcept(position);
            getItem(position).setIsSelected(!getItem(position).isSelected());
            notifyDataSetChanged();

            if (listener != null) {
                BtnHandleBean handle = new BtnHandleBean();
                MemberBean memberBean = getItem(position);
                // Succeeded rows are checked first and give -1 with "已通过". An invited row gives
                // code 6, labelled "取消申请" if already added and "申请加入" if not; any other selected
                // row gives code 3 with "加入"; a deselected row gives -1 with "请选择". For example,
                // tapping an unselected, not-succeeded, not-invited team row reports code 3 with
                // "加入", and tapping it again reports -1.
                if (memberBean.isSelected()) {
                    if (memberBean.isSuccess()) {
                        handle.setBtnStr("已通过");
                        handle.setHandleCode(-1);
                    } else if (memberBean.isInvited()) {
                        if (memberBean.isAdd()) {
                            handle.setBtnStr("取消申请");
                            handle.setHandleCode(6);
                        } else {
                            handle.setBtnStr("申请加入");
                            handle.setHandleCode(6);
                        }
                    } else {
                        handle.setBtnStr("加入");
                        handle.setHandleCode(3);
                    }
                } else {
                    handle.setBtnStr("请选择");
                    handle.setHandleCode(-1);
                }
                listener.onMemberButtonClick(position, memberBean, handle);
            }
        }
    }

    /**
     * Runs the same steps as MemberJoinClickListener for personal rows, with "取消邀请", "邀请加入" and
     * "通过" in place of the application labels; codes 6, 3 and -1 are chosen the same way.
     */
    class MemberPassClickListener implements View.OnClickListener {

        private int position;

        public MemberPassClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            selectionChanged = true;
            clearSelectionExcept(position);
            getItem(position).setIsSelected(!getItem(position).isSelected());
            notifyDataSetChanged();

            if (listener != null) {
                BtnHandleBean handle = new BtnHandleBean();
                MemberBean memberBean = getItem(position);
                if (memberBean.isSelected()) {
                    if (memberBean.isSuccess()) {
                        handle.setBtnStr("已通过");
                        handle.setHandleCode(-1);
                    } else if (memberBean.isInvited()) {
                        if (memberBean.isAdd()) {
                            handle.setBtnStr("取消邀请");
                            handle.setHandleCode(6);
                        } else {
                            handle.setBtnStr("邀请加入");
                            handle.setHandleCode(6);
                        }
                    } else {
                        handle.setBtnStr("通过");
                        handle.setHandleCode(3);
                    }
                } else {
                    handle.setBtnStr("请选择");
                    handle.setHandleCode(-1);
                }
                listener.onMemberButtonClick(position, memberBean, handle);
            }
        }
    }

    static class MemberViewHolder {
        TextView roleText; //职务
        TextView nameText; //名字
        TextView statusText;
        ImageView selectedIcon; //是否选中
        View dividerLine;
        CircleImageView headerImage;
        CircleImageView highlightHeader;
        /**
         * Member whose avatar was last loaded into headerImage, compared by reference in getView.
         */
        MemberBean boundMember;
    }
}
