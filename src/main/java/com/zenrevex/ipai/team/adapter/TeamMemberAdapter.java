/*
 * Shows team members and lets the user act on them. getView fills each row, then uses
 * deleteVisible, managerMode and the member's flags to label the action button. It also writes a
 * status code into the TeamMember: -1 no action, 0 delete, 1 cancel exit, 2 apply exit, 3 accept
 * invitation, 4 cancel invitation. DeleteClickListener reads that code and either sends a request
 * at once or opens a ConfirmDialog keyed by the same code. onConfirm turns the key into one of
 * four PUT requests, each tagged with a fresh id that onDataReceived matches before showing a
 * toast, setting the "homepage_update_team" flag and calling the RefreshListener. selectedPosition
 * and initiatorMember carry state from binding and clicks to the later calls.
 */
package com.zenrevex.ipai.team.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.braledex.base.common.widget.ViewFinder;
import de.hdodenhof.circleimageview.CircleImageView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.RoleFormatter;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.setting.dialog.ConfirmDialog;
import com.zenrevex.ipai.team.activity.TeamScanPhotoActivity;
import com.zenrevex.ipai.team.bean.TeamMember;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 我的团队
 */
public class TeamMemberAdapter extends BaseListAdapter<TeamMember> implements ConfirmDialog.OnConfirmListener {

    /**
     * 是否显示删除成员按钮
     */
    private boolean deleteVisible = false;

    /**
     * 是否为管理员视角
     */
    private boolean managerMode = false;

    /**
     * 移除成员请求、申请退除请求、取消邀请请求，接受邀请请求
     */
    private String removeRequest = "", retreatRequest = "", cancelInviteRequest = "", acceptInviteRequest = "";

    /**
     * 当前弹层选定的成员
     */
    private int selectedPosition = -1;

    /**
     * 当前队长成员
     */
    private TeamMember initiatorMember;

    /**
     * Set only when the context passed to the constructor implements RefreshListener. Otherwise it
     * stays null, and successful actions show their toasts without asking for a refresh.
     */
    private RefreshListener callback;

    public TeamMemberAdapter(Context context, List<TeamMember> list) {
        super(context, list);
        if (context instanceof RefreshListener) {
            this.callback = (RefreshListener) context;
        }
    }

    /**
     * Applies one color to the six info TextViews. getView calls it with the default color on
     * every bind, so a recycled row that last showed a waiting member loses the label color.
     */
    private void applyTextColor(ViewHolder holder, int color) {
        holder.name.setTextColor(color);
        holder.job.setTextColor(color);
        holder.workYearLabel.setTextColor(color);
        holder.ownPriceLabel.setTextColor(color);
        holder.workYearValue.setTextColor(color);
        holder.ownPriceValue.setTextColor(color);
    }

    /**
     * 删除成员
     */
    private void removeMember(String memberId) {
        // %1$s takes the member id; for example, "42" gives "/publics/team/member/42/remove".
        String url = String.format("/publics/team/member/%1$s/remove", memberId);
        // Each call replaces the stored id, so onDataReceived only recognises the response to the
        // latest removal.
        removeRequest = StringUtils.generateRequestId();
        sendRequest(removeRequest, url, HttpRequest.HttpMethod.PUT, "", ResponseBase.class);
    }

    /**
     * 申请退出
     */
    private void retreatMember(String memberId) {
        String url = String.format("/publics/team/member/retreat", memberId);
        retreatRequest = StringUtils.generateRequestId();
        sendRequest(retreatRequest, url, HttpRequest.HttpMethod.PUT, "", ResponseBase.class);
    }

    /**
     * 取消邀请
     */
    private void cancelInvitation(String memberId) {
        // The cancel-invitation URL carries the invited member's id, which onConfirm reads from
        // the selected row.
        String url = String.format("/publics/team/member/%1$s/invitation/cancel", memberId);
        cancelInviteRequest = StringUtils.generateRequestId();
        sendRequest(cancelInviteRequest, url, HttpRequest.HttpMethod.PUT, "", ResponseBase.class);
    }

    /**
     * 接受邀请
     */
    private void acceptInvitation(String memberId) {
        // onConfirm passes the initiator's id here, not the id of the clicked row.
        String url = String.format("/publics/team/member/%1$s/invitation/accept", memberId);
        acceptInviteRequest = StringUtils.generateRequestId();
        sendRequest(acceptInviteRequest, url, HttpRequest.HttpMethod.PUT, "", ResponseBase.class);
    }

    @Override
    public void onConfirm(int key) {
        // The keys are the status codes DeleteClickListener gives to ConfirmDialog. Key 1 never
        // arrives here, because status 1 sends its request without a dialog. Keys 0, 2 and 4 read
        // selectedPosition, which the click sets before the dialog opens.
        switch (key) {
            case 0:
                // 删除
                removeMember("" + getItem(selectedPosition).getUserId());
                break;
            case 2:
                // 申请退出
                retreatMember("" + getItem(selectedPosition).getUserId());
                break;
            case 3:
                // 接受邀请
                acceptInvitation(String.valueOf(initiatorMember.getUserId()));
                break;
            case 4:
                // 取消邀请
                cancelInvitation(String.valueOf(getItem(selectedPosition).getUserId()));
                break;
        }
    }

    @Override
    public void onDataReceived(String tag, Object responseObject) {
        // The superclass handles the response first. This method then checks which of the four
        // stored request ids the tag matches.
        super.onDataReceived(tag, responseObject);
        if (responseObject != null) {
            if (removeRequest.equals(tag)) {
                // 删除成员
                ResponseBase response = (ResponseBase) responseObject;
                if (response.getResultCode() == 0) {
                    // 数据发生变化，需要标记主页～
                    ((BaseActivity) context).showToast("成功删除成员");
                    // On success every branch sets this same preference flag and calls
                    // onDataChanged(true); on failure it only toasts the server message.
                    SystemSharePrefs.getInstance().setBoolean("homepage_update_team", true);

                    if (callback != null) {
                        callback.onDataChanged(true);
                    }
                } else {
                    ((BaseActivity) context).showToast(response.getResultMessage());
                }
            } else if (tag.equals(retreatRequest)) {
                // 申请退出
                ResponseBase response = (ResponseBase) responseObject;
                if (response.getResultCode() == 0) {
                    SystemSharePrefs.getInstance().setBoolean("homepage_update_team", true);

                    // The status recorded at bind time tells which action the retreat request was.
                    // Status 1 means a pending exit was withdrawn; status 2 means a new exit
                    // application now awaits the captain. selectedPosition must still point to the
                    // same member.
                    if (1 == getItem(selectedPosition).getTvDeleteStatus()) {
                        ((BaseActivity) context).showToast("成功取消申请退出");
                    } else if (2 == getItem(selectedPosition).getTvDeleteStatus()) {
                        ((BaseActivity) context).showToast("申请退出中，等待队长确认");
                    }
                    if (callback != null) {
                        callback.onDataChanged(true);
                    }
                } else {
                    ((BaseActivity) context).showToast(response.getResultMessage());
                }
            } else if (tag.equals(cancelInviteRequest)) {
                // 取消邀请
                ResponseBase response = (ResponseBase) responseObject;
                if (response.getResultCode() == 0) {
                    // 数据发生变化，需要标记主页～
                    SystemSharePrefs.getInstance().setBoolean("homepage_update_team", true);
                    ((BaseActivity) context).showToast("成功取消邀请");

                    if (callback != null) {
                        callback.onDataChanged(true);
                    }
                } else {
                    ((BaseActivity) context).showToast(response.getResultMessage());
                }
            } else if (tag.equals(acceptInviteRequest)) {
                // 接受邀请
                ResponseBase response = (ResponseBase) responseObject;
                if (response.getResultCode() == 0) {
                    // 数据发生变化，需要标记主页～
                    SystemSharePrefs.getInstance().setBoolean("homepage_update_team", true);
                    // This branch shows its toasts only when the context is a BaseActivity.
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).showToast("已接受邀请");
                    }

                    if (callback != null) {
                        callback.onDataChanged(true);
                    }
                } else {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).showToast(response.getResultMessage());
                    }
                }
            }
        }
    }

    /**
     * Takes effect on the next getView; this setter does not refresh the list itself.
     */
    public void setDeleteVisible(boolean deleteVisible) {
        this.deleteVisible = deleteVisible;
    }

    /**
     * Switches getView between the manager's rules and the ordinary-member rules on the next bind.
     */
    public void setManagerMode(boolean managerMode) {
        this.managerMode = managerMode;
    }

    public boolean isDeleteVisible() {
        return deleteVisible;
    }

    public boolean isManagerMode() {
        return managerMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and caches all fourteen row views on first use; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflateView(R.layout.team_manager_list_item, null);
            holder.headerImage = ViewFinder.findView(convertView, R.id.iv_role_header);
            holder.headerOverlay = ViewFinder.findView(convertView, R.id.iv_role_header_h);
            holder.waitLabel = ViewFinder.findView(convertView, R.id.tv_wait);
            holder.deleteButton = ViewFinder.findView(convertView, R.id.tv_delete_member);
            holder.job = ViewFinder.findView(convertView, R.id.tv_job);
            holder.name = ViewFinder.findView(convertView, R.id.tv_name);
            holder.workYearLabel = ViewFinder.findView(convertView, R.id.tv_work_year_lable);
            holder.workYearValue = ViewFinder.findView(convertView, R.id.tv_work_year_value);
            holder.ownPriceLabel = ViewFinder.findView(convertView, R.id.tv_own_price_lable);
            holder.ownPriceValue = ViewFinder.findView(convertView, R.id.tv_own_price_value);
            holder.detail = ViewFinder.findView(convertView, R.id.tv_detail);
            holder.releaseTime = ViewFinder.findView(convertView, R.id.tv_release_time);
            holder.photoNum = ViewFinder.findView(convertView, R.id.tv_photo_num);
            holder.exitInfo = ViewFinder.findView(convertView, R.id.tv_exit_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TeamMember member = getItem(position);
        if (member != null) {
            // An empty head URL shows the default drawable, so a recycled row does not keep the
            // previous member's avatar.
            if (StringUtils.isNotEmpty(member.getHeadUrl())) {
                String headUrl = ImageUrlUtils.getThumbnailUrl(member.getHeadUrl(), 4);
                BaseApplication.getInstance().getBitmapCache().display(holder.headerImage, headUrl);
            } else {
                holder.headerImage.setImageResource(R.drawable.ic_main_top_right_bg);
            }

            // 默认不显示
            holder.headerOverlay.setVisibility(View.GONE);
            // The overlay and wait label are hidden here and shown again only for members whose
            // isWait() is true.
            holder.waitLabel.setVisibility(View.GONE);

            // 姓名
            holder.name.setText(StringUtils.maskName(member.getName().trim()));
            // 工种
            holder.job.setText(RoleFormatter.getWorkingRoleLabel(member.getRole()));
            // 工作年限
            holder.workYearValue.setText(UserSession.getDictValue("EnumYear", member.getWorkYears()));
            // 每天价格
            holder.ownPriceValue.setText(StringUtils.formatPrice("" + (int) member.getOnedayPrice()) + "元/天");

            // 默认字体色
            int color = context.getResources().getColor(R.color.content_text_color);
            applyTextColor(holder, color);

            // A zero product count hides the number. Otherwise the number is shown and a click
            // opens the photo screen for this position.
            if (member.getProductCount() != 0) {
                holder.photoNum.setVisibility(View.VISIBLE);
                holder.photoNum.setText(member.getProductCount() + "");
                holder.photoNum.setOnClickListener(new PhotoClickListener(position));
            } else {
                holder.photoNum.setVisibility(View.GONE);
            }

            String priceUnit = "";
            String quantityUnit = "";
            boolean haveDetail = false;
            // Chooses units and whether a detail line is shown. PG and SD use per-set price and
            // quantity units with detail. SDA, PGA and LE use a per-day price without detail. R
            // uses a per-piece price without detail. Any other role shows detail with empty units.
            if ("PG".equals(member.getRole())) {
                priceUnit = "元/套";
                quantityUnit = "套/天";
                haveDetail = true;
            } else if ("SD".equals(member.getRole())) {
                priceUnit = "元/套";
                quantityUnit = "套/天";
                haveDetail = true;
            } else if ("SDA".equals(member.getRole()) || "PGA".equals(member.getRole()) || "LE".equals(member.getRole())) {
                priceUnit = "元/天";
                quantityUnit = "";
                haveDetail = false;
            } else if ("R".equals(member.getRole())) {
                priceUnit = "元/张";
                quantityUnit = "";
                haveDetail = false;
            } else {
                haveDetail = true;
            }
            if (haveDetail) {
                String detailTxt = "";
                String equipmentTxt = "";
                // A null or empty equipment list becomes "--". Otherwise each item is appended
                // with ", ", leaving a trailing separator that the price then follows.
                if (null == member.getEquipments() || member.getEquipments().isEmpty()) {
                    equipmentTxt = "--";
                } else {
                    for (String keyEqiop : member.getEquipments()) {
                        equipmentTxt += keyEqiop + ", ";
                    }
                }

                // Example: equipment ["A","B"], unit price 300, role PG and quantity 5 give "A, B,
                // 300元/套, 5套/天". With no equipment it is "300元/套, 5套/天".
                if ("--".equals(equipmentTxt)) {
                    detailTxt = member.getUnitPrice() + priceUnit + ", ";
                } else {
                    detailTxt = equipmentTxt + member.getUnitPrice() + priceUnit + ", ";
                }

                // With a zero daily quantity the text ends in the trailing ", " after the price.
                if (member.getOnedayQuantity() != 0) {
                    detailTxt = detailTxt + member.getOnedayQuantity() + quantityUnit;
                }

                holder.detail.setText("详情: " + detailTxt);
                holder.detail.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the row's layout height the same whether or not
                // detail is shown.
                holder.detail.setVisibility(View.INVISIBLE);
            }

            String releaseTxt = DateUtil.formateDateStr(member.getAddTime());
            // initiatorMember is captured only when the initiator's row is bound. The
            // accept-invitation click depends on this having happened.
            if (member.isInitiator()) {
                initiatorMember = member;
                releaseTxt = "团队于" + releaseTxt + "由" + member.getName() + "创建";
            } else {
                releaseTxt += "加入团队";
            }
            holder.releaseTime.setText(releaseTxt);

            // When the button is visible, each branch below sets both its label and the member's
            // status code. A click then reads that code to choose the action.
            if (isDeleteVisible()) {
                holder.deleteButton.setOnClickListener(new DeleteClickListener(position));
                holder.deleteButton.setVisibility(View.VISIBLE);

                if (isManagerMode()) {
                    // 管理员视角

                    // 非本人
                    if (!member.isMyself()) {
                        // 管理页面，申请退出中
                        if (member.isApplyExit()) {
                            // 显示申请退出时间及自动离队剩余小时
                            if (StringUtils.isNotEmpty(member.getRetreatTime())) {
                                holder.exitInfo.setVisibility(View.VISIBLE);
                                // Both parse calls need a numeric string; any other value throws
                                // NumberFormatException.
                                long timestamp = Long.parseLong(member.getRetreatTime());
                                String retreatTime = DateUtil.convertDate(timestamp, "yyyy-MM-dd HH:mm");
                                int hours = DateUtil.getLE24Hours(Long.parseLong(member.getRetreatTime()));
                                // Below 25 the remaining hours are appended. For example, 3 gives
                                // "... 申请退出 / 3小时后将自动离队"; otherwise only the application time is
                                // shown.
                                if (hours < 25) {
                                    holder.exitInfo.setText(retreatTime + " 申请退出 / " + hours + "小时后将自动离队");
                                } else {
                                    holder.exitInfo.setText(retreatTime + " 申请退出");
                                }
                            } else {
                                holder.exitInfo.setVisibility(View.GONE);
                            }
                            holder.deleteButton.setText("确定删除");
                        } else {
                            // 管理页面，没有申请
                            holder.exitInfo.setVisibility(View.GONE);
                            holder.deleteButton.setText("删除成员");
                        }

                        // Checked after the exit check, so a waiting member's label "取消邀请" and
                        // status 4 override whatever was set above. The row is also greyed with
                        // the label color.
                        if (member.isWait()) {
                            // 管理页面，邀请中的成员显示取消邀请
                            holder.deleteButton.setText("取消邀请");
                            holder.headerOverlay.setVisibility(View.VISIBLE);
                            holder.waitLabel.setVisibility(View.VISIBLE);
                            member.setTvDeleteStatus(4);

                            color = context.getResources().getColor(R.color.lable_text_color);
                            applyTextColor(holder, color);
                        } else {
                            // Status 0 holds whether or not the member applied to exit. Both
                            // "确定删除" and "删除成员" therefore lead to the delete dialog.
                            member.setTvDeleteStatus(0);
                        }
                    } else {
                        // 管理页面，本人
                        holder.name.setText("自己");
                        holder.exitInfo.setVisibility(View.GONE);
                        // In manager mode the manager's own row gets no action, and its button
                        // stays hidden.
                        member.setTvDeleteStatus(-1);
                        // 管理页面始终隐藏本人删除按钮
                        holder.deleteButton.setVisibility(View.INVISIBLE);
                    }
                } else if (member.isMyself()) {
                    // 普通成员视角，自己视角
                    holder.name.setText("自己");
                    if (member.isApplyExit()) {
                        // 普通成员页面，申请退出，显示申请时间及自动离队剩余小时
                        if (StringUtils.isNotEmpty(member.getRetreatTime())) {
                            holder.exitInfo.setVisibility(View.VISIBLE);
                            long timestamp = Long.parseLong(member.getRetreatTime());
                            String retreatTime = DateUtil.convertDate(timestamp, "yyyy-MM-dd HH:mm");
                            int hours = DateUtil.getLE24Hours(Long.parseLong(member.getRetreatTime()));

                            if (hours < 25) {
                                holder.exitInfo.setText(retreatTime + " 申请退出 / " + hours + "小时后将自动离队");
                            } else {
                                holder.exitInfo.setText(retreatTime + " 申请退出");
                            }
                        } else {
                            holder.exitInfo.setVisibility(View.GONE);
                        }
                        // Status 1 makes a click send the retreat request directly, with no
                        // dialog, withdrawing the pending exit.
                        member.setTvDeleteStatus(1);
                        holder.deleteButton.setText("取消申请");
                    } else {
                        // 普通成员页面，没有申请
                        holder.exitInfo.setVisibility(View.GONE);
                        member.setTvDeleteStatus(2);
                        holder.deleteButton.setText("申请退出");
                    }
                    // An invited member sees accept invitation instead. Status 3 replaces the 1 or
                    // 2 set just above.
                    if (member.isWait()) {
                        // 普通成员页面，被邀请中，显示接受邀请
                        holder.deleteButton.setText("接受邀请");
                        holder.headerOverlay.setVisibility(View.VISIBLE);
                        holder.waitLabel.setVisibility(View.VISIBLE);

                        color = context.getResources().getColor(R.color.lable_text_color);
                        applyTextColor(holder, color);
                        member.setTvDeleteStatus(3);
                    }
                } else {
                    // 普通成员视角，不是自己，不显示删除
                    holder.exitInfo.setVisibility(View.GONE);
                    // In member view other people's rows get status -1 and no button.
                    member.setTvDeleteStatus(-1);
                    holder.deleteButton.setVisibility(View.INVISIBLE);
                }
            } else {
                // With deleteVisible false the button is hidden and the member's status code is
                // not changed in this bind.
                holder.deleteButton.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public void onFailure(String tag, HttpException error, String msg) {
        super.onFailure(tag, error, msg);
    }

    /**
     * Caches the fourteen row views so each bind skips view lookups.
     */
    static class ViewHolder {
        CircleImageView headerImage;
        CircleImageView headerOverlay;
        TextView waitLabel;
        TextView deleteButton;
        TextView job;
        TextView name;
        TextView workYearLabel;
        TextView workYearValue;
        TextView ownPriceLabel;
        TextView ownPriceValue;
        TextView detail;
        TextView releaseTime;
        TextView photoNum;
        TextView exitInfo;
    }

    /**
     * Remembers the row position from the bind that attached it.
     */
    private class DeleteClickListener implements View.OnClickListener {
        private int position;

        public DeleteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Stored before any action, because onConfirm and the retreat response read the member
            // through selectedPosition.
            selectedPosition = position;
            // The status comes from the most recent getView for this row, so it matches the label
            // the user saw.
            switch (getItem(position).getTvDeleteStatus()) {
                case 0:
                    String roleStr = RoleFormatter.getWorkingRoleLabel(getItem(position).getRole());
                    String dialogMsg = "删除" + getItem(position).getName() + "/" + roleStr;
                    new ConfirmDialog((Activity) context, TeamMemberAdapter.this, dialogMsg, 0).show();
                    break;
                case 1:
                    retreatMember("" + getItem(position).getUserId());
                    break;
                case 2:
                    new ConfirmDialog((Activity) context, TeamMemberAdapter.this, "是否确定申请退出？", 2).show();
                    break;
                case 3:
                    // If no initiator row has been bound yet, the click does nothing.
                    if (null != initiatorMember) {
                        dialogMsg = "接受队长-" + initiatorMember.getName() + "的邀请？";
                        new ConfirmDialog((Activity) context, TeamMemberAdapter.this, dialogMsg, 3).show();
                    }
                    break;
                case 4:
                    dialogMsg = "是否确定取消邀请" + getItem(position).getName() + "？";
                    new ConfirmDialog((Activity) context, TeamMemberAdapter.this, dialogMsg, 4).show();
                    break;
            }
        }
    }

    /**
     * Opens the member's photo screen, passing the user id as "userId" and the product count as
     * "photoNum".
     */
    private class PhotoClickListener implements View.OnClickListener {
        private int position;

        public PhotoClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Requires the context to be a BaseActivity, because it uses openActivity.
            if (context instanceof BaseActivity) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", "" + getItem(position).getUserId());
                bundle.putInt("photoNum", getItem(position).getProductCount());
                ((BaseActivity) context).openActivity(TeamScanPhotoActivity.class, bundle);
            }
        }
    }

    /**
     * Implemented by the hosting context. It gets onDataChanged(true) after each successful member
     * action so the host can reload the list.
     */
    public interface RefreshListener {

        void onDataChanged(boolean isDirty);

    }
}
