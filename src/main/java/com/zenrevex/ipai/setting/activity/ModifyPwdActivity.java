/*
 * Lets the user change their password by entering the current one and the new one twice.
 * `onCreate` inflates the layout and `initViews` masks the three inputs and wires the buttons.
 * `submit` runs the checks in a fixed order, stopping at the first failure with a toast. Only when
 * all of them pass does `sendModifyPwd` hash both passwords and send a PUT tagged with a new
 * `requestId`. `onUpdateSuccess` closes the page when the reply with that tag has result code 0.
 */
package com.zenrevex.ipai.setting.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.Md5Utils;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.FormTextViewHEditView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.request.ModifyPwdReq;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rey.material.widget.Button;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener{

    private ListController loader;
    private FormTextViewHEditView currentPwdView;
    private FormTextViewHEditView newPwdView;
    private FormTextViewHEditView newPwdAgainView;
    private Button cancelButton;
    private Button sureButton;

    /**
     * These fields hold the entered passwords between `submit` and `sendModifyPwd`.
     */
    private String currentPwd = "";
    private String newPwd = "";
    private String requestId = "";
    private void initLoader(){
        loader = new ListController(this);
        loader.setState(2);
        loader.setTitle("");
    }

    /**
     * Returns false and shows a toast when `StringUtils.isPassword` rejects the value. The range
     * named in the toast is not checked here; the rule lives entirely in `isPassword`.
     */
    private boolean checkPwdLength(String pwd){
         if(!StringUtils.isPassword(pwd)) {
            showToast("请输入6到20位的密码");
            return false;
        }
        return true;
    }

    private void initViews(){
        currentPwdView = (FormTextViewHEditView)findViewById(R.id.ftvhev_current_pwd);
        newPwdView = (FormTextViewHEditView)findViewById(R.id.ftvhev_new_pwd);
        newPwdAgainView = (FormTextViewHEditView)findViewById(R.id.ftvhev_new_pwd_again);
        // 文本密码输入类型
        currentPwdView.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPwdView.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPwdAgainView.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        sureButton = (Button) findViewById(R.id.btn_sure);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    private void submit(){
        // The current password is used as typed, without trim, while the new password and its
        // repeat are trimmed. So a trailing space in the current password is kept through hashing.
        currentPwd = currentPwdView.getEdValueStr();
        if(StringUtils.isEmpty(currentPwd)){
            showToast("请输入当前密码");
        }else{
            if(checkPwdLength(currentPwd)){
                newPwd = newPwdView.getEdValueStr().trim();
                // A new password that `StringUtils.isEmail` accepts is refused with this toast
                // before the length check runs.
                if(StringUtils.isEmail(newPwd)){
                    showToast("请输入6位数以上新密码");
                }else{
                    if(checkPwdLength(newPwd)) {
                        String pwdAgain = newPwdAgainView.getEdValueStr().trim();
                        // The comparison is exact and happens after trimming, so " abc123" and
                        // "abc123" match.
                        if (newPwd.equals(pwdAgain)) {
                            sendModifyPwd();
                        } else {

                            showToast("两次输入的密码不一致");
                        }
                    }
                }
            }
        }
    }

    private void sendModifyPwd(){
        ModifyPwdReq pwdReq = new ModifyPwdReq();
        // Both values are passed through `Md5Utils.md5` before being set, so the plain strings are
        // never put into the request.
        pwdReq.setNewPwd(Md5Utils.md5(newPwd));
        pwdReq.setOldPwd(Md5Utils.md5(currentPwd));
        // The fresh id becomes the tag that `onUpdateSuccess` compares, so replies to earlier
        // requests are ignored.
        requestId = StringUtils.generateRequestId();
        requestNetwork(requestId,"/publics/app/parter/user/pwd", HttpRequest.HttpMethod.PUT,pwdReq,ResponseBase.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                defaultFinish();
                break;
            case R.id.btn_sure:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_modify_pwd_activity);
        getSupportActionBar().hide();
        initLoader();
        initViews();
    }

    @Override
    public void onFailure(String arg0, HttpException arg1, String arg2) {
        super.onFailure(arg0, arg1, arg2);
    }

    @Override
    public void onUpdateSuccess(String tag, Object data) {
        super.onUpdateSuccess(tag, data);
        if(data != null){
            if(tag.equals(requestId)){
                ResponseBase response = (ResponseBase) data;
                // Result code 0 shows the success toast and closes the page. Any other code shows
                // the server's message and keeps the form for another try.
                if(response.getResultCode() == 0){
                    showToast("密码修改成功");
                    defaultFinish();
                }else{
                   showToast(response.getResultMessage());
                }
            }
        }else{
            LogUtil.error(TAG,"返回的数据有错！！");
        }
    }
}
