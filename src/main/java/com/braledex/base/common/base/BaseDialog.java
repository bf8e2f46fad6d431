/*
 * Full-screen, non-cancelable dialog with a title row, a content area and sure/cancel buttons; it
 * slides up when shown and slides down before it is dismissed. It sends JSON requests the way
 * BaseActivity does, keeping serial numbers mapped to response classes in responseMap, and passes
 * each parsed reply to onDataReceived for subclasses. The loading dialog belongs to the owner
 * activity: show and hide calls go to the owner, and only when it implements
 * ProgressBarController, as BaseActivity does.
 */
package com.braledex.base.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.R;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.utils.ErrorUtils;
import com.braledex.base.common.utils.JsonUtils;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.lidroid.xutils.db.a.a;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rey.material.widget.Button;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.http.entity.StringEntity;

public class BaseDialog extends Dialog implements View.OnClickListener, com.lidroid.xutils.http.a.d<String> {

	/**
	 * Maps each serial number to its JSON target class; a repeated serial number replaces the
	 * earlier class.
	 */
	private Map<String, Class<?>> responseMap = new HashMap<String, Class<?>>();
	protected RelativeLayout titleLayout;
	protected TextView titleView;
	protected ImageView dismissView;
	protected Button sureButton;
	protected Button cancelButton;
	protected LinearLayout contentLayout;
	protected LinearLayout contextLayout;
	protected View bottomLine;
	protected LinearLayout bottomLayout;
	protected Activity ownerActivity;

	public BaseDialog(Activity context) {
		super(context, R.style.DialogUpgradeStyle);
		setContentView(R.layout.base_app_dialog);
		// Stretches the window to fill the screen, whatever size the layout itself declares.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The system cannot cancel it, so back is handled only in onKeyDown below.
		setCancelable(false);
		ownerActivity = context;
		// initViews looks up views by id, so the content view has to be set first.
		initViews();
	}

	private void initViews() {
		contentLayout = (LinearLayout) findViewById(R.id.ll_dialog);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		titleView = (TextView) findViewById(R.id.tv_title);
		dismissView = (ImageView) findViewById(R.id.iv_dismiss);
		dismissView.setOnClickListener(this);
		contextLayout = (LinearLayout) findViewById(R.id.ll_context);
		bottomLine = findViewById(R.id.view_bottom_line);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		sureButton = (Button) findViewById(R.id.btn_sure);
		sureButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * Same as BaseActivity.requestNetwork, except the owner's loading dialog is always shown, with
	 * no one-shot switch.
	 */
	public String requestNetwork(String serialNumber, String url,
			HttpRequest.HttpMethod httpMethod, Object object, Class<?> clazz) {
		String params = JsonUtils.toJson(object);
		LogUtil.debug(getClass().getSimpleName(), "Request url="
				+ AppConfig.requestUrl + url + "?params=" + params);

		responseMap.put(serialNumber, clazz);

		RequestParams reParams = new RequestParams();
		if (StringUtils.isNotEmpty(params)) {
			try {
				StringEntity stringEntity;
				stringEntity = new StringEntity(params.trim(), "utf-8");
				stringEntity.setContentEncoding("UTF-8");
				stringEntity.setContentType("application/json");
				reParams.setBodyEntity(stringEntity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		BaseApplication.getInstance().getHttpUtils().a(serialNumber,
				httpMethod, AppConfig.requestUrl + url, reParams, this);
		showProgressBar();
		return serialNumber;
	}

	public String requestNetworkGet(String serialNumber, String url,
			List<a> params, Class<?> clazz) {
		StringBuffer buffer = new StringBuffer();
		responseMap.put(serialNumber, clazz);

		RequestParams reParams = new RequestParams();
		if (params != null && !params.isEmpty()) {
			for (a pair : params) {
				reParams.a(pair.a, (String) pair.b);
				buffer.append(pair.a).append("=").append(pair.b).append("&");
			}
		}
		LogUtil.debug(getClass().getSimpleName(), "Request url="
				+ AppConfig.requestUrl + url + "?"
				+ buffer.toString());
		BaseApplication.getInstance().getHttpUtils();
		com.lidroid.xutils.b.a.b();
		BaseApplication.getInstance().getHttpUtils().a(serialNumber,
				HttpRequest.HttpMethod.GET, AppConfig.requestUrl + url, reParams, this);
		showProgressBar();
		return serialNumber;
	}

	@Override
	public void show() {
		// The slide-up animation is started on the content before super.show.
		Animation aniSlide = AnimationUtils.loadAnimation(getContext(), R.anim.translate_bottom2current);
		contentLayout.startAnimation(aniSlide);
		super.show();
	}

	public void showProgressBar(String msg) {
		// Does nothing when the owner does not implement ProgressBarController.
		if (ownerActivity instanceof ProgressBarController) {
			((ProgressBarController) ownerActivity).showProcessBar(msg);
		}
	}

	@Override
	public void onSuccess(String serialNumber, com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
		// Unlike BaseActivity, an empty body gets no special case and goes to JsonUtils.fromJson
		// as it is.
		hideProgressBar();
		LogUtil.warn(getClass().getSimpleName(), "Response =" + responseInfo.result.toString());
		Class<?> responseClazz = responseMap.get(serialNumber);
		Object object = JsonUtils.fromJson(responseInfo.result.toString(),
				responseClazz);
		onDataReceived(serialNumber, object);
	}

	public void onDataReceived(String serialNumber, Object object) {
	}

	@Override
	public void onRequestStart(String serialNumber) {
	}

	@Override
	public void onLoading(String serialNumber, long total, long current,
			boolean isUploading) {
	}

	@Override
	public void onFailure(String serialNumber, HttpException error, String msg) {
		LogUtil.error(getClass().getSimpleName(), "ExceptionCode = " + error.getExceptionCode() + "   errer msg : " + msg);
		hideProgressBar();
		// The error is shown against the owner activity, not this dialog's context.
		ErrorUtils.showError(ownerActivity, error.getExceptionCode());
	}

	public void showProgressBar() {
		showProgressBar("");
	}

	public void hideProgressBar() {
		if (ownerActivity instanceof ProgressBarController) {
			((ProgressBarController) ownerActivity).dimissProcessBar();
		}
	}

	@Override
	public void onClick(View v) {
		// Only cancel and the dismiss icon close the dialog here; subclasses handle the sure
		// button by overriding onClick.
		if (v.getId() == R.id.btn_cancel || v.getId() == R.id.iv_dismiss) {
			slideOut();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key; back slides the dialog out instead of dismissing it
		// at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			slideOut();
		}
		return true;
	}

	public void slideOut() {
		Animation aniSlide = AnimationUtils.loadAnimation(getContext(), R.anim.translate_current2bottom);
		// The dialog is dismissed 450 ms later through BaseAppDialogDismissTask, so the slide-down
		// can play first; each call creates a new Timer.
		contentLayout.startAnimation(aniSlide);
		new Timer().schedule(new BaseAppDialogDismissTask(this), 450);
	}

}
