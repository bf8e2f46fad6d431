/*
 * Shows the pre-login screen, whose register and login buttons each open a dialog over the page
 * body while that body is hidden. The login dialog hands its input back through login(), which
 * keeps the name and password in fields and sends the login request. requestNetwork returns a tag,
 * and the base class later passes that tag to onUpdateSuccess. A zero result code then saves the
 * session, opens the home page and finishes this screen. Starting the activity with the extra
 * "key" set to "login" opens the login dialog at once.
 */
package com.zenrevex.ipai.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.BaseDialog2;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.main.activity.HomePageActivity;
import com.zenrevex.ipai.meta.request.LoginReq;
import com.zenrevex.ipai.meta.response.LoginResp;
import com.zenrevex.ipai.user.dialog.AccountDialog;
import com.zenrevex.ipai.user.dialog.LoginDialog;
import com.zenrevex.ipai.user.dialog.RegisterDialog;
import com.zenrevex.ipai.util.UserSession;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mehdi.sakout.fancybuttons.FancyButton;

public class BeforeLoginActivity extends BaseActivity implements View.OnClickListener {

    private View toolbarView;

    View parentView;

    private ImageView parentBgView;

    private FancyButton registerButton;//注册按钮

    private FancyButton loginButton;//登录按钮

    private TextView testView;

    /**
     * Tag of the last login request; it stays empty until login() runs, so onUpdateSuccess matches
     * no response before then.
     */
    private String loginRequestTag  = "" ; //发送登录包的请求的tag

    private String entryAction = ""; //入口方式

    private String loginName = "";

    private String loginPwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_before_login_activity);

        getSupportActionBar().hide();

        setTranslucentStatus();

        // Read before initViews, which uses it to decide whether to open the login dialog straight
        // away; it is null when the extra is absent.
        entryAction = getIntent().getStringExtra("key"); //入口方式

        initViews();
    }


    //初始化页面控件
    private void initViews( ){

        parentView = findViewById(R.id.ll_parent_view);
        toolbarView = findViewById(R.id.ll_toolbar);
        // INVISIBLE hides the toolbar but keeps its layout space.
        toolbarView.setVisibility(View.INVISIBLE);   //设置为不可见

        parentBgView = (ImageView) findViewById(R.id.ib_parent_bg);

        registerButton = (FancyButton) findViewById(R.id.fbtn_register);



        registerButton.setOnClickListener(this);

        loginButton = (FancyButton) findViewById(R.id.fbtn_login);
        loginButton.setOnClickListener(this);

        testView = (TextView) findViewById(R.id.tv_test);



        if (StringUtils.isNotEmpty(entryAction) && "login".equals(entryAction)) {
            showLoginDialog();
        }

    }



    /**
     * 显示dialog并隐藏页面内容
     */
    private void showDialog(BaseDialog2 dialog) {
        // Dismiss handling goes to BeforeLoginDismissListener, which gets this activity; the page
        // body is hidden once the dialog is shown, so only the dialog content is seen.
        dialog.setOnDismissListener(new BeforeLoginDismissListener(this));
        dialog.show();
        parentView.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示注册的对话框
     */
    final void showRegisterDialog() {
        BaseDialog2 dialog = new RegisterDialog(this);
        showDialog(dialog);
    }

    final void showLoginDialog() {
        BaseDialog2 dialog = new LoginDialog(this);
        showDialog(dialog);
    }

    final void showAccountDialog() {
        BaseDialog2 dialog = new AccountDialog(this);
        showDialog(dialog);
    }

    /**
     * 发送登录包: 登录对话框交来手机号和MD5后的密码, 应答由onUpdateSuccess按loginRequestTag处理
     */
    public void login(String loginName, String loginPwd) {
        // Kept in fields because the response arrives later in onUpdateSuccess, which passes them
        // to UserSession.saveLogin.
        this.loginName = loginName;
        this.loginPwd = loginPwd;
        LoginReq req = new LoginReq();
        req.setLoginName(loginName);
        req.setLoginPwd(loginPwd);
        // The returned tag is what onUpdateSuccess compares against to recognise this response.
        loginRequestTag = requestNetwork(StringUtils.generateRequestId(), "/publics/app/parter/user/login",
                HttpRequest.HttpMethod.POST, req, LoginResp.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fbtn_register:
                showRegisterDialog();//显示注册Dialog
                break;

            case R.id.fbtn_login:  //显示登录Dialog
                showLoginDialog();
                break;
        }
    }



    @Override
    public void onFailure(String requestTag, HttpException e, String msg) {
        super.onFailure(requestTag, e, msg);

    }

    @Override
    public void onUpdateSuccess(String requestTag, Object result) {
        super.onUpdateSuccess(requestTag, result);

        // Other tags and null results are ignored here; the base class call above has already
        // handled them.
        if (requestTag.equals(loginRequestTag) && result != null) { //发送登入包
            LoginResp resp = (LoginResp) result;
            // Only result code 0 counts as success; any other code shows the server message and
            // leaves this screen open for another try.
            if (resp.getResultCode() == 0) {
                UserSession.saveLogin(loginName, loginPwd, resp);
                openActivity(HomePageActivity.class);
                finish();
            } else {
                showToast(resp.getResultMessage());
            }
        }
    }
}
