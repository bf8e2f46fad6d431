/*
 * Shows an about screen with the installed version name and a service-terms link, and asks the
 * server for the latest Android version so an upgrade can be offered. onCreate builds the views
 * and sends a GET request tagged with a fresh id. onUpdateSuccess accepts only the reply carrying
 * that tag and passes it to showVersionInfo, which compares version codes and reveals the upgrade
 * button. A click hands the stored reply to startUpgrade, which opens an UpgradeDialog whose
 * onUpgradeDone callback offers to install the downloaded file.
 */
package com.zenrevex.ipai.setting.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.upgrade.UpgradeDialog;
import com.braledex.base.common.upgrade.UpgradeHelper;
import com.braledex.base.common.upgrade.UpgradeListener;
import com.braledex.base.common.utils.FileOpener;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ToastUtils;
import com.braledex.base.common.widget.photo.PlainLoadingDialog;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.response.GetAppVersionResp;
import com.lidroid.xutils.exception.HttpException;
import com.mehdi.sakout.fancybuttons.FancyButton;

import java.util.ArrayList;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener, UpgradeListener {
    private ImageView logoView;
    private TextView currentVersionView;
    private TextView newVersionView;
    private TextView serviceTermsView;
    private TextView copyrightView;
    private FancyButton upgradeButton;

    private ListController loadingDialog;

    /**
     * Latest reply with a payload, stored by showVersionInfo; the upgrade click reads it, and it
     * stays null until such a reply arrives.
     */
    private GetAppVersionResp versionResp;

    /**
     * Id of the pending version request, used to match it to its reply.
     */
    private String requestTag = "";

    private void initLoadingDialog() {
        loadingDialog = new ListController(this);
        loadingDialog.setState(2);
        loadingDialog.setTitle("");
    }

    /**
     * True only when the server code is non-empty, numeric and strictly greater than the installed
     * code; e.g. "12" against installed 11 gives true, while "11", "" or "abc" give false.
     */
    private boolean isNewerVersion(String newCode) {
        if (StringUtils.isNotEmpty(newCode) && StringUtils.isNumeric(newCode)) {
            int currentCode = FileOpener.getVersionCode(AboutUsActivity.this);
            if (Integer.parseInt(newCode) > currentCode) {
                return true;
            }
        }
        return false;
    }

    private void initViews() {
        logoView = (ImageView) findViewById(R.id.iv_logo);
        currentVersionView = (TextView) findViewById(R.id.tv_current_version);
        newVersionView = (TextView) findViewById(R.id.tv_new_version);
        serviceTermsView = (TextView) findViewById(R.id.tv_service_terms);
        copyrightView = (TextView) findViewById(R.id.tv_copyright);
        upgradeButton = (FancyButton) findViewById(R.id.fbtn_upgrade);

        // Both stay hidden until a version reply arrives, so the screen never offers an upgrade
        // before the server is checked.
        upgradeButton.setVisibility(View.INVISIBLE);
        newVersionView.setVisibility(View.INVISIBLE);

        String currentVersionName = String.valueOf(FileOpener.getVersionName(AboutUsActivity.this));
        currentVersionView.setText("" + currentVersionName);

        serviceTermsView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        serviceTermsView.getPaint().setAntiAlias(true);//抗锯齿
        serviceTermsView.setOnClickListener(this);
    }

    private void showVersionInfo(GetAppVersionResp object) {
        // Replies without a payload are ignored, so the views keep their hidden state.
        if (object != null && object.getPayload() != null) {
            versionResp = object;
            newVersionView.setVisibility(View.VISIBLE);

            GetAppVersionResp.AppVersion versionPayload = object.getPayload();
            if (isNewerVersion(versionPayload.getCurrentVersionCode())) {
                String versionStatement = "";
                String newVersionName = versionStatement + versionPayload.getCurrentVersionName();
                SpannableString spannableStr = new SpannableString(newVersionName);
                //改变指定文字的颜色为另一种颜色
                spannableStr.setSpan(new RelativeSizeSpan(1.2f), versionStatement.length(), newVersionName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStr.setSpan(new ForegroundColorSpan(Color.BLACK), versionStatement.length(), newVersionName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                newVersionView.setText(spannableStr);

                upgradeButton.setVisibility(View.VISIBLE);
                // The click listener is attached only here, so the button reacts only once a newer
                // version has been found.
                upgradeButton.setOnClickListener(this);
            } else {
                newVersionView.setText("已是最新版本");
                upgradeButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void requestAppVersion() {
        ArrayList<com.lidroid.xutils.db.a.a> params = new ArrayList<com.lidroid.xutils.db.a.a>();
        requestTag = StringUtils.generateRequestId();
        this.requestNetworkGet(requestTag, "/app/version/parter/android", params, GetAppVersionResp.class);
    }

    /**
     * Copies code, name, download URL and app name from the payload into UpgradeInfo and registers
     * this activity as the listener for the download result.
     */
    public void startUpgrade(GetAppVersionResp object) {
        if (object != null && object.getPayload() != null) {
            GetAppVersionResp.AppVersion versionPayload = object.getPayload();
            UpgradeHelper.UpgradeInfo upgradeInfo = new UpgradeHelper.UpgradeInfo();
            upgradeInfo.setVersion(versionPayload.getCurrentVersionCode());
            upgradeInfo.setVersionname(versionPayload.getCurrentVersionName());
            if (object.getPayload().isNecessary()) {
                upgradeInfo.setUpgradeforce("false");
            } else {
                upgradeInfo.setUpgradeforce("false");
            }
            upgradeInfo.setDownloadurl(versionPayload.getDownloadUrl());
            upgradeInfo.setTitle(versionPayload.getCurrentAppName());

            UpgradeDialog dialog = new UpgradeDialog(this, upgradeInfo);
            dialog.setListener(this);
            dialog.show();
        }
    }

    @Override
    public void onUpgradeDone(boolean downloaded, String savePath) {
        if (downloaded) {
            PlainLoadingDialog dialog = new PlainLoadingDialog(this);
            dialog.setTitle("");
            dialog.setIcon((Drawable) null);
            dialog.setMessage("确定安装新版本?");
            dialog.setPositiveText("");
            dialog.setNegativeText("");
            dialog.setOnButtonClickListener(new ApkInstallListener(this, savePath));
            dialog.show();
        } else {
            ToastUtils.show("");
        }
    }

    @Override
    public void onUpgradeAction(boolean needUp, boolean Necessary) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_service_terms:
                Bundle bundle = new Bundle();
                bundle.putString("title", "");
                bundle.putString("url", "agreement/1/1");
                this.openActivity(ServiceTermsActivity.class, bundle);
                break;
            case R.id.fbtn_upgrade:
                // Guards against a click that comes before any version reply has been stored.
                if (versionResp != null) {
                    startUpgrade(versionResp);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_about_us_activity);
        getSupportActionBar().hide();

        // Views must exist before the request goes out, because the reply handler writes straight
        // into them.
        initLoadingDialog();
        initViews();

        // A new request id is made on each call, so a reply to an earlier request no longer
        // matches requestTag.
        requestAppVersion();
    }

    @Override
    public void onFailure(String tag, HttpException e, String msg) {
        super.onFailure(tag, e, msg);
    }

    @Override
    public void onUpdateSuccess(String tag, Object object) {
        // The base class gets the reply first; this class then handles only its own tagged
        // request.
        super.onUpdateSuccess(tag, object);

        if (object != null) {
            // Replies to other requests sharing this callback are skipped.
            if (tag.equals(requestTag)) {
                GetAppVersionResp getVitaminResp = (GetAppVersionResp) object;
                // A result code of 0 means success; any other code shows the server's message as a
                // toast.
                if (getVitaminResp.getResultCode() == 0) {
                    showVersionInfo(getVitaminResp);
                } else {
                    showToast(getVitaminResp.getResultMessage());
                }
            }
        } else {
            // A null reply is only logged, so the version views stay hidden.
            LogUtil.error(this.TAG, "接口返回的数据格式有错！");
        }
    }
}
