/*
 * Shows the signed-in member's profile in a column of label/value rows. On create it first fetches
 * the shared data dictionaries when UserSession holds none, and otherwise goes straight to the
 * detail request. onUpdateSuccess tells the two replies apart by the request ids kept in fields,
 * and a dictionary reply always leads on to the detail request. fillUserInfo turns the User into
 * row texts, resolves coded values through RoleFormatter and the session dictionaries, and keeps
 * the user in userInfo. onActivityResult repeats the detail request for one request code.
 */
package com.zenrevex.ipai.user.activity;

import android.content.Intent;
import android.os.Bundle;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.FormLeftLalbeRightValue;
import de.hdodenhof.circleimageview.CircleImageView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.bean.User;
import com.zenrevex.ipai.meta.response.DataDictsResp;
import com.zenrevex.ipai.meta.response.GetUserInfoResp;
import com.zenrevex.ipai.util.RoleFormatter;
import com.zenrevex.ipai.util.UserSession;

import java.util.ArrayList;

/**
 * 个人信息: shows the member's details; the edit action opens CompleteInfoActivity and the
 * details are loaded again when it saves.
 */
public class InfoActivity extends BaseActivity {

    private ListController titleBar;
    private CircleImageView headerImage;
    private FormLeftLalbeRightValue nameItem;
    private FormLeftLalbeRightValue sexItem;
    private FormLeftLalbeRightValue careerItem;
    private FormLeftLalbeRightValue adeptItem;
    private FormLeftLalbeRightValue workYearsItem;
    private FormLeftLalbeRightValue homeAddressItem;
    private FormLeftLalbeRightValue workAddressItem;

    /**
     * The last user shown. It is package-visible, set only in fillUserInfo, and null until the
     * first successful detail reply.
     */
    User userInfo;

    /**
     * Both ids start empty rather than null, so the equals checks in onUpdateSuccess are safe to
     * call and match nothing before a request is sent.
     */
    private String dataDictsRequestId = "";
    private String userInfoRequestId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_activity);
        getSupportActionBar().hide();
        titleBar = new ListController(this);
        titleBar.setState(0);
        titleBar.setTitle("个人信息");
        titleBar.getRightText().setText("编辑");
        // The right-hand text action is handled by InfoEditClickListener, which receives this
        // activity.
        titleBar.setRightTextClickListener(new InfoEditClickListener(this));

        headerImage = (CircleImageView) findViewById(R.id.iv_header);
        nameItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_name);
        sexItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_sex);
        careerItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_career);
        adeptItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_adept);
        workYearsItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_years_working);
        homeAddressItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_home_address);
        workAddressItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_work_address);

        // The labels of gender, job and working years come from the dictionaries, so they are
        // loaded first when this login has not fetched them yet.
        if (UserSession.getDicts().isEmpty()) {
            dataDictsRequestId = StringUtils.generateRequestId();
            requestNetworkGet(dataDictsRequestId, "/publics/app/parter/user/datadicts",
                    new ArrayList<com.lidroid.xutils.db.a.a>(), DataDictsResp.class);
        } else {
            requestUserInfo();
        }
    }

    /**
     * Each call makes a new id and overwrites userInfoRequestId, so only the reply to the latest
     * detail request is handled; an older reply that arrives later is ignored.
     */
    private void requestUserInfo() {
        userInfoRequestId = StringUtils.generateRequestId();
        requestNetworkGet(userInfoRequestId, "/publics/app/parter/user/detail",
                new ArrayList<com.lidroid.xutils.db.a.a>(), GetUserInfoResp.class);
    }

    private void fillUserInfo(User user) {
        userInfo = user;
        // With no head URL the layout's own image stays in place; otherwise a thumbnail URL is
        // built from it and loaded through the app's bitmap cache with InfoAvatarCallback.
        if (StringUtils.isNotEmpty(user.getHeadUrl())) {
            BaseApplication.getInstance().getBitmapCache().display(headerImage,
                    ImageUrlUtils.getThumbnailUrl(user.getHeadUrl(), 3), new InfoAvatarCallback(this));
        }
        nameItem.setTvValueStr(user.getRealName());
        sexItem.setTvValueStr(RoleFormatter.lookupGender(user.getGender()));
        careerItem.setTvValueStr(RoleFormatter.getWorkingRoleLabel(user.getWorkingRole()));
        // Label names are joined with one space each and then trimmed. For example, labels A and B
        // give "A B " and then "A B", and null labels give an empty row.
        StringBuilder labels = new StringBuilder();
        if (user.getLabels() != null) {
            for (User.Lable label : user.getLabels()) {
                labels.append(label.getName()).append(" ");
            }
        }
        adeptItem.setTvValueStr(labels.toString().trim());
        // Working years is stored as a code and shown through the EnumYear dictionary, which the
        // dictionary request in onCreate fills when the session has none.
        workYearsItem.setTvValueStr(UserSession.getDictValue("EnumYear", user.getWorkingYears()));
        homeAddressItem.setTvValueStr(user.getAddress());
        workAddressItem.setTvValueStr(user.getLocation());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 25 with RESULT_OK reloads the details; a cancelled result or any other
        // request code leaves the rows as they are.
        if (requestCode == 25 && resultCode == RESULT_OK) {
            requestUserInfo();
        }
    }

    @Override
    public void onUpdateSuccess(String requestId, Object data) {
        super.onUpdateSuccess(requestId, data);
        // A null response is dropped here; for the dictionary request this also means the detail
        // request is never sent.
        if (data == null) {
            return;
        }
        if (dataDictsRequestId.equals(requestId)) {
            DataDictsResp resp = (DataDictsResp) data;
            // Dictionaries are stored only on success, but the detail request follows either way,
            // so a failed dictionary load still shows the profile.
            if (resp.getResultCode() == 0 && resp.getPayload() != null) {
                UserSession.addDicts(resp.getPayload().getDatadicts());
            }
            requestUserInfo();
        } else if (userInfoRequestId.equals(requestId)) {
            GetUserInfoResp resp = (GetUserInfoResp) data;
            if (resp.getResultCode() == 0 && resp.getPayload() != null) {
                fillUserInfo(resp.getPayload());
            } else {
                showToast(resp.getResultMessage());
            }
        }
    }
}
