/*
 * Collects the phone number and password and hands the login to the host BeforeLoginActivity
 * instead of sending a request itself. The register and forgot-password links go through switchTo,
 * which the reset and register dialogs also use to leave. The close icon hides the dialog without
 * recording a channel.
 */
package com.zenrevex.ipai.user.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.braledex.base.common.base.BaseDialog2;
import com.braledex.base.common.utils.Md5Utils;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.user.activity.BeforeLoginActivity;

/**
 * 登录对话框: 登录包由BeforeLoginActivity发送并处理; 注册和忘记密码经before_login_share换到对应的对话框
 */
public class LoginDialog extends BaseDialog2 implements View.OnClickListener {

    private EditText loginNameEdit;//手机号

    private EditText loginPwdEdit;//密码

    public LoginDialog(Activity act) {
        super(act);
        setContentView(R.layout.user_login_dialog);
        bindContentView(R.id.ll_dialog_content);

        loginNameEdit = (EditText) findViewById(R.id.et_login_name);
        loginPwdEdit = (EditText) findViewById(R.id.et_login_pwd);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * The dialog's activity must be a BeforeLoginActivity, because submit casts it; the cast fails
     * otherwise.
     */
    private void submit() {
        String loginName = loginNameEdit.getText().toString().trim();
        String loginPwd = loginPwdEdit.getText().toString();
        // Checks stop at the first empty field, with the name checked first. The password is not
        // trimmed, and only emptiness is checked here, not the 6 to 20 length that RegisterDialog
        // checks.
        if (StringUtils.isEmpty(loginName)) {
            showToast("请输入手机号");
        } else if (StringUtils.isEmpty(loginPwd)) {
            showToast("请输入密码");
        } else {
            // 对话框先关闭, 页面重新显示; 登录失败时页面提示应答信息
            dismiss();
            ((BeforeLoginActivity) activity).login(loginName, Md5Utils.md5(loginPwd));
        }
    }

    /**
     * 关闭对话框, 关闭后由页面按channel显示下一个对话框
     */
    static void switchTo(BaseDialog2 dialog, String channel) {
        // The channel is saved before hideToTop, so it is already stored when the close takes
        // effect.
        SystemSharePrefs.getInstance().setString("before_login_share", channel);
        dialog.hideToTop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                submit();
                break;
            case R.id.tv_register:
                switchTo(this, "show_register_view");
                break;
            case R.id.tv_forget_pwd:
                switchTo(this, "show_forget_pwd_view");
                break;
            case R.id.iv_close:
                // Close records no channel, so the preference keeps whatever value was last
                // written.
                hideToTop();
                break;
        }
    }
}
