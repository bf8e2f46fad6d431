/*
 * Registration dialog: it checks the form with its static checkedRequest, posts the request, and
 * on a successful reply moves to the login channel through LoginDialog.switchTo. AccountDialog
 * also uses checkedRequest, so any change to its checks or hashing changes password reset too. The
 * reply is matched on the id that sendRequest returned, kept in registerRequestId. A failure shows
 * the server message and keeps the dialog open.
 */
package com.zenrevex.ipai.user.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.braledex.base.common.base.BaseDialog2;
import com.braledex.base.common.utils.Md5Utils;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.request.LoginReq;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 注册对话框: 注册成功后换到登录对话框
 */
public class RegisterDialog extends BaseDialog2 implements View.OnClickListener {

    private EditText loginNameEdit;//手机号

    private EditText loginPwdEdit;//密码

    private EditText loginPwdAgainEdit;//确认密码

    /**
     * Empty until the first submit, so replies that arrive before then never match.
     */
    private String registerRequestId = "";

    public RegisterDialog(Activity act) {
        super(act);
        setContentView(R.layout.user_register_dialog);
        bindContentView(R.id.ll_dialog_content);

        loginNameEdit = (EditText) findViewById(R.id.et_login_name);
        loginPwdEdit = (EditText) findViewById(R.id.et_login_pwd);
        loginPwdAgainEdit = (EditText) findViewById(R.id.et_login_pwd_again);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.tv_to_login).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void submit() {
        LoginReq req = checkedRequest(this, loginNameEdit, loginPwdEdit, loginPwdAgainEdit);
        // Null means a check failed and has already shown its toast, so nothing is sent and the
        // previous id is kept.
        if (req != null) {
            registerRequestId = sendRequest(StringUtils.generateRequestId(), "/publics/app/parter/user/register",
                    HttpRequest.HttpMethod.POST, req, ResponseBase.class);
        }
    }

    /** 手机号和两次输入的密码: 合格时返回请求 (密码为md5), 否则提示并返回null */
    static LoginReq checkedRequest(BaseDialog2 dialog, EditText nameEdit, EditText pwdEdit, EditText pwdAgainEdit) {
        // The name is trimmed, but both passwords are compared exactly as typed, so a trailing
        // space in only one field makes them differ.
        String loginName = nameEdit.getText().toString().trim();
        String loginPwd = pwdEdit.getText().toString();
        // Checks run in order and only the first failure is shown. For example, a non-empty name
        // with the password "abc" fails isPassword and returns null before the two fields are
        // compared.
        if (StringUtils.isEmpty(loginName)) {
            dialog.showToast("请输入手机号");
        } else if (StringUtils.isEmpty(loginPwd)) {
            dialog.showToast("请输入密码");
        } else if (!StringUtils.isPassword(loginPwd)) {
            dialog.showToast("请输入6到20位的密码");
        } else if (!loginPwd.equals(pwdAgainEdit.getText().toString())) {
            dialog.showToast("两次输入的密码不一致");
        } else {
            LoginReq req = new LoginReq();
            req.setLoginName(loginName);
            // Only the md5 of the password goes into the request; the plain text is never placed
            // in it.
            req.setLoginPwd(Md5Utils.md5(loginPwd));
            return req;
        }
        return null;
    }

    @Override
    public void onDataReceived(String serviceKey, Object httpDataResponse) {
        // Replies for other keys, and null responses, are ignored.
        if (registerRequestId.equals(serviceKey) && httpDataResponse != null) {
            ResponseBase resp = (ResponseBase) httpDataResponse;
            if (resp.getResultCode() == 0) {
                showToast("注册成功，请登录");
                LoginDialog.switchTo(this, "show_login_view");
            } else {
                showToast(resp.getResultMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                submit();
                break;
            case R.id.tv_to_login:
                LoginDialog.switchTo(this, "show_login_view");
                break;
            case R.id.iv_close:
                // Closes without recording a channel, unlike the link back to login.
                hideToTop();
                break;
        }
    }
}
