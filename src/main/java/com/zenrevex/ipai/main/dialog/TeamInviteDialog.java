/*
 * Presents a team invitation from another member. The user can accept it, refuse it, or open the
 * inviter's team list. Accept and refuse each send a PUT through BaseDialog.requestNetwork, tagged
 * with a freshly generated id. The responses come back to onDataReceived, which matches them by
 * that tag. On result code 0 it toasts, reports true or false to InviteListener and slides out.
 * Otherwise it shows the server message and stays open.
 */
package com.zenrevex.ipai.main.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.BaseDialog;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import de.hdodenhof.circleimageview.CircleImageView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.RoleFormatter;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.team.activity.TeamManagerListActivity;
import com.zenrevex.ipai.team.bean.TeamMember;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

public class TeamInviteDialog extends BaseDialog{

    /**
     * member and listener are stored before initViews and bindData run, because bindData reads
     * member. Both may be null: the dialog then shows no inviter details, and every button that
     * needs member does nothing.
     */
    public TeamInviteDialog(Activity ownerActivity, InviteListener listener, TeamMember member) {
        super(ownerActivity);
        this.listener = listener;
        this.member = member;
        initViews();
        bindListeners();
        bindData();
    }

    private InviteListener listener;
    private TeamMember member;

    /**
     * Each tag holds the id of the latest request of its kind. A repeated click replaces it, so a
     * response to an earlier request of that kind no longer matches and is ignored.
     */
    private String acceptRequestTag = "";
    private String refuseRequestTag = "";

    private void acceptInvite(String memberId) {
        String cmd;
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.PUT;
        Class<? extends ResponseBase> entity;
        // memberId is the inviter's userId. The request is a PUT with an empty body, and its reply
        // is parsed as a plain ResponseBase.
        cmd = String.format("/publics/team/member/%1$s/invitation/accept", memberId);
        entity = ResponseBase.class;
        // The tag is stored before the request is sent, so the response can be routed to this
        // branch in onDataReceived.
        this.acceptRequestTag = StringUtils.generateRequestId();
        this.requestNetwork(acceptRequestTag, cmd, httpMethod, "", entity);
    }

    private void refuseInvite(String memberId) {
        String cmd;
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.PUT;
        Class<? extends ResponseBase> entity;
        cmd = String.format("/publics/team/member/%1$s/invitation/refusal", memberId);
        entity = ResponseBase.class;
        this.refuseRequestTag = StringUtils.generateRequestId();
        this.requestNetwork(refuseRequestTag, cmd, httpMethod, "", entity);
    }

    private void initViews() {
        LinearLayout.LayoutParams laParams = new LinearLayout.LayoutParams
                (
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
        laParams.setMargins((int) this.ownerActivity.getResources().getDimension(R.dimen.detail_padding_lr), 0, (int) this.ownerActivity.getResources().getDimension(R.dimen.detail_padding_lr), 0);
        this.contentLayout.setLayoutParams(laParams);

        View addView = LayoutInflater.from(this.ownerActivity).inflate(
                R.layout.team_accept_invite_dialog, null, false);
        this.contextLayout.addView(addView);
        this.titleView.setText("团队邀请");
        // The cancel button is relabelled as refuse. Its click sends the refusal instead of just
        // closing the dialog.
        this.cancelButton.setText("拒绝");

        avatarView = ViewFinder.findView(addView, R.id.iv_role_header);
        roleView = ViewFinder.findView(addView, R.id.tv_role);
        operateButton = ViewFinder.findView(addView, R.id.btn_oprate);
    }

    private void bindData() {
        if (null != this.member) {
            // The avatar is loaded only when a head URL exists. Otherwise the image view keeps
            // whatever its layout shows.
            if (StringUtils.isNotEmpty(member.getHeadUrl())) {
                String url = com.braledex.base.common.utils.ImageUrlUtils.getThumbnailUrl(member.getHeadUrl(), 4);
                BaseApplication.getInstance().getBitmapCache().display(avatarView, url);
            }

            // Joins the role label, " - " and the inviter's name with the invitation text, for
            // example "<role label> - <name> 邀请你加入他的团队".
            String txt = RoleFormatter.getWorkingRoleLabel(member.getRole()) + " - " + member.getName() + " 邀请你加入他的团队";
            roleView.setText(txt);
            operateButton.setText("查看他的团队");
        }
    }

    private void bindListeners() {
        this.sureButton.setOnClickListener(this);
        // operateButton is looked up in initViews, so this must run after it.
        this.operateButton.setOnClickListener(this);
    }

    private CircleImageView avatarView;
    private TextView roleView;
    private Button operateButton;

    @Override
    public void onDataReceived(String url,
                               Object result) {
        super.onDataReceived(url, result);
        // A null result is ignored and the dialog stays open, with no listener call.
        if (null == result)
            return;

        // url here carries the request tag, not an address; the comparison routes the response to
        // accept or refuse handling. A non-zero result code shows the server message and keeps the
        // dialog open so the user can try again.
        if (url.equals(acceptRequestTag)) {
            ResponseBase baseResult = (ResponseBase) result;
            if (baseResult.getResultCode() == 0) {
                if (ownerActivity instanceof BaseActivity)
                    ((BaseActivity) ownerActivity).showToast("已接受");
                if (null != listener)
                    listener.onResult(true);
                this.slideOut();
            } else {
                if (ownerActivity instanceof BaseActivity)
                    ((BaseActivity) ownerActivity).showToast(baseResult.getResultMessage());
            }
        } else if (url.equals(refuseRequestTag)) {
            ResponseBase baseResult = (ResponseBase) result;
            if (baseResult.getResultCode() == 0) {
                if (ownerActivity instanceof BaseActivity)
                    ((BaseActivity) ownerActivity).showToast("已拒绝");
                if (null != listener)
                    listener.onResult(false);
                this.slideOut();
            } else {
                if (ownerActivity instanceof BaseActivity)
                    ((BaseActivity) ownerActivity).showToast(baseResult.getResultMessage());
            }
        }
    }

    /**
     * super.onClick is not called, so only the cases below decide what a click does. Refuse and
     * accept do not close the dialog themselves; closing waits for a successful response.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_dismiss: {
                this.slideOut();
                break;
            }
            case R.id.btn_cancel: {
                // A userId of 0 counts as no inviter, so the click sends nothing.
                if (null != member && member.getUserId() != 0) {
                    refuseInvite(String.valueOf(member.getUserId()));
                }
                break;
            }

            case R.id.btn_sure: {
                if (null != member && member.getUserId() != 0) {
                    acceptInvite(String.valueOf(member.getUserId()));
                }
                break;
            }
            case R.id.btn_oprate: {
                if (null != member && member.getUserId() != 0) {
                    // Opens the inviter's team list, passing the userId as a string under
                    // "userId". The dialog closes without answering the invitation, and the
                    // listener is not called.
                    Bundle args = new Bundle();
                    args.putString("userId", String.valueOf(member.getUserId()));
                    ((BaseActivity)ownerActivity).openActivity(TeamManagerListActivity.class, args);
                    this.slideOut();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * A network failure only reaches the base handling. The dialog stays open, and the listener is
     * not told.
     */
    @Override
    public void onFailure(String url,
                          HttpException failure,
                          String info) {
        super.onFailure(url, failure, info);
    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * onResult receives true after a successful accept and false after a successful refuse. It is
     * never called on failure, on dismiss or on opening the team.
     */
    public interface InviteListener {
        public void onResult(boolean result);
    }
}
