/*
 * Collects feedback text and an optional email, prefixes the text with device and screen details,
 * and posts it to the server. `onCreate` inflates the layout, then `initViews` wires both buttons
 * to `onClick` and each input to a `FeedbackFocusListener` that recolors its underline. The
 * confirm button runs `submitFeedback`, which writes the combined text into `feedbackContent` and
 * calls `sendFeedback`. That method checks the email, stores a fresh `requestId` and issues the
 * POST. `onUpdateSuccess` acts only on the reply whose tag equals that `requestId`, closing the
 * page on result code 0 or showing the server's message.
 */
package com.zenrevex.ipai.setting.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.FileOpener;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.request.FeedbackReq;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rey.material.widget.Button;

/**
 * 意见反馈的Activity
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {


    private ListController loader;
    private EditText contentEdit;
    private EditText emailEdit;
    private View contentLine;
    private View emailLine;
    private Button cancelButton;
    private Button sureButton;

    /**
     * `feedbackContent` carries the built text from `submitFeedback` into `sendFeedback`.
     * `requestId` is the tag that `onUpdateSuccess` compares against.
     */
    private String feedbackContent = "";
    private String requestId = "";
    private void initLoader(){
        loader = new ListController(this);
        loader.setState(2);
        loader.setTitle("");
    }

    /**
     * Each input gets its own listener, which keeps the underline view it has to recolor.
     */
    private void bindFocusLine(EditText editText,final View v){
        editText.setOnFocusChangeListener(new FeedbackFocusListener(this,v));
    }

    private void initViews(){
        contentEdit = (EditText) findViewById(R.id.et_feedback);
        emailEdit = (EditText) findViewById(R.id.et_email);
        contentLine = findViewById(R.id.view_line_feedfack);
        emailLine = findViewById(R.id.view_line_email);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        sureButton = (Button) findViewById(R.id.btn_sure);

        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        bindFocusLine(contentEdit,contentLine);
        bindFocusLine(emailEdit,emailLine);
    }

    private void submitFeedback(){
        // The text is reread from the input on every submit. Because of this, the device prefix
        // added below never stacks, even when an earlier attempt stopped at the email check.
        feedbackContent = contentEdit.getText().toString().trim();

        // Input made only of whitespace is empty after trim, so it produces the toast and no
        // request.
        if(StringUtils.isEmpty(feedbackContent)){
            showToast("请输入你反馈的内容");
        }else{

            FileOpener.logAction("发表反馈意见! ");
            FileOpener.getAppPackageName();
            FileOpener.getMobileType(this);
            FileOpener.getDeviceName(this);
            FileOpener.getOsVersion();
            FileOpener.getUid(this);
            String network = FileOpener.getNetworkType(this);
            int versionCode = FileOpener.getVersionCode(this);
            String mfgr = Build.BRAND;
            String vn = Build.VERSION.RELEASE;

            String psesudoId = Build.DEVICE;
            // 附带设备信息后再提交反馈内容
            StringBuffer descrip = new StringBuffer();
            // The string is built as "[ " followed by device, brand, "系统:android" plus release,
            // screen width, screen height, version code, network, and device id, each followed by
            // "; ". After those come the phone number and then the typed text, with no separator
            // between them. The empty appends add nothing. Example: d, b, release 9, 1080, 1920,
            // 12, wifi, i, phone p and text "hi" give "[ d; b; 系统:android9; 1080; 1920; 12; wifi;
            // i; phi".
            descrip.append("[ ")
                    .append(psesudoId).append("").append("; ").append("")
                    .append(mfgr).append("; ")
                    .append("系统:android").append(vn).append("; ")
                    .append("").append(BaseApplication
                            .getInstance().getScreenWidth()).append("; ")
                    .append("").append(BaseApplication.getInstance()
                            .getScreenHeight()).append("; ")
                    .append("").append(versionCode).append("; ")
                    .append("").append(network).append("; ")
                    .append("").append(FileOpener.getDeviceId(this))
                    .append("; ")
                    .append("").append(FileOpener.getPhoneNumber(this))
                    .append("").append("").append(feedbackContent);
            feedbackContent = descrip.toString();
            LogUtil.debug(TAG,feedbackContent);
            sendFeedback();

        }
    }

    private void sendFeedback(){
        FeedbackReq req = new FeedbackReq();
        req.setContent(feedbackContent);
        // The email is optional. When it is empty, the check is skipped and no mail is set on the
        // request. A non-empty invalid email shows a toast and returns before `requestId` changes,
        // so nothing is sent.
        String email = emailEdit.getText().toString().trim();
        if(StringUtils.isNotEmpty(email)){
            if(!StringUtils.isEmail(email)){
                showToast("请输入正确的邮箱地址");
                return;
            }
            req.setMail(email);
        }
        // A new id is made for each send, so a late reply to an earlier request fails the tag
        // comparison in `onUpdateSuccess`.
        requestId = StringUtils.generateRequestId();
        requestNetwork(requestId,"/publics/app/parter/user/idea", HttpRequest.HttpMethod.POST,req,ResponseBase.class);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two buttons match no case and do nothing.
        switch (v.getId()){
            case R.id.btn_cancel:
                defaultFinish();
                break;
            case R.id.btn_sure:
                submitFeedback();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before `initViews`, because `findViewById` needs the inflated
        // views.
        setContentView(R.layout.setting_feed_back_activity);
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
        // Null data is only logged. Non-null data carrying another tag is ignored.
        if(data != null){
            if(tag.equals(requestId)){
                ResponseBase response = (ResponseBase) data;
                // Result code 0 means success: the page shows a toast and closes. Any other code
                // shows the server's message and leaves the page open for a retry.
                if(response.getResultCode() == 0){
                    showToast("");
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
