/*
 * Password reset dialog. RegisterDialog.checkedRequest checks the phone number and the new
 * password pair and hashes the password, and only a valid request is sent as a PUT. The reply is
 * matched against the id that sendRequest returned. Success and the close icon both record the
 * same channel through LoginDialog.switchTo and hide the dialog; a failure keeps the dialog open
 * with the server message.
 */
package com.zenrevex.ipai.user.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.braledex.base.common.base.BaseDialog2;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.request.LoginReq;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 忘记密码对话框: 按手机号重设密码, 关闭后回到登录对话框
 */
public class AccountDialog extends BaseDialog2 implements View.OnClickListener {

    private EditText loginNameEdit;//手机号

    private EditText loginPwdEdit;//新密码

    private EditText loginPwdAgainEdit;//确认新密码

    /**
     * Empty until the first submit, so replies that arrive before then never match.
     */
    private String resetRequestId = "";

    public AccountDialog(Activity act) {
        super(act);
        setContentView(R.layout.user_account_dialog);
        bindContentView(R.id.ll_dialog_content);

        loginNameEdit = (EditText) findViewById(R.id.et_login_name);
        loginPwdEdit = (EditText) findViewById(R.id.et_login_pwd);
        loginPwdAgainEdit = (EditText) findViewById(R.id.et_login_pwd_again);
        findViewById(R.id.btn_reset_pwd).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void submit() {
        LoginReq req = RegisterDialog.checkedRequest(this, loginNameEdit, loginPwdEdit, loginPwdAgainEdit);
        // Null means a check failed and its toast has already been shown, so nothing is sent and
        // the previous id stays.
        if (req != null) {
            // The id kept is the one sendRequest returns, and each submit replaces it, so only the
            // reply to the latest reset is handled.
            resetRequestId = sendRequest(StringUtils.generateRequestId(), "/publics/app/parter/user/pwd/reset",
                    HttpRequest.HttpMethod.PUT, req, ResponseBase.class);
        }
    }

    @Override
    public void onDataReceived(String serviceKey, Object httpDataResponse) {
        // Replies for other keys, and null responses, are ignored, so the dialog stays as it is.
        if (resetRequestId.equals(serviceKey) && httpDataResponse != null) {
            ResponseBase resp = (ResponseBase) httpDataResponse;
            if (resp.getResultCode() == 0) {
                showToast("密码重置成功，请登录");
                LoginDialog.switchTo(this, "close_forget_pwd_view");
            } else {
                showToast(resp.getResultMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset_pwd:
                submit();
                break;
            case R.id.iv_close: //关闭后回到登录对话框
                LoginDialog.switchTo(this, "close_forget_pwd_view");
                break;
        }
    }
}
