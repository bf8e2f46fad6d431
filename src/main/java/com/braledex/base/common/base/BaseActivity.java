/*
 * Base screen for other activities: it locks portrait orientation, can show a custom title bar,
 * opens and closes screens with slide transitions, owns a loading dialog, and sends JSON network
 * requests. Each request method stores the response class under its serial number in reponseMap,
 * builds RequestParams and passes them to the application's HTTP helper with this activity as the
 * last argument. It then shows the loading dialog unless isShowProgress was cleared. onSuccess
 * looks up the class by serial number, parses the body and calls onUpdateSuccess, or calls
 * onUpLoadSuccess for an empty OK reply. onFailure logs and shows an error, and subclasses
 * override the two success hooks.
 */
package com.braledex.base.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.braledex.base.BaseApplication;
import com.braledex.base.R;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.toolbar.TitleHelper;
import com.braledex.base.common.utils.ErrorUtils;
import com.braledex.base.common.utils.JsonUtils;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.LoadingDialog;
import com.lidroid.xutils.db.a.a;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;

/**
 * 基础Activity，提供自定义标题栏、进度框和网络请求
 */
public class BaseActivity extends AppCompatActivity implements
		ProgressBarController, com.lidroid.xutils.http.a.d<String> {

	public String TAG = BaseActivity.class.getSimpleName();

	/**
	 * Message what value that InputMethodHandler acts on; send it to mBaseHandler to toggle the
	 * soft keyboard.
	 */
	public static final int SHOW_INPUT_METHOD = 0x01;

	/**
	 * Built while the activity is constructed, so it binds to the looper of the constructing
	 * thread, normally the main thread.
	 */
	public Handler mBaseHandler = new InputMethodHandler(this);

	/**
	 * Created by the first showProcessBar call and reused after that, so its message is fixed when
	 * it is created.
	 */
	protected LoadingDialog mProgressDialog;
	/**
	 * Maps each request serial number to the class its JSON reply is parsed into; reusing a serial
	 * number replaces the earlier class.
	 */
	private Map<String, Class<?>> reponseMap = new HashMap<String, Class<?>>();

	/**
	 * Null until setCustomTitle runs; every title setter below dereferences it, so calling one
	 * earlier throws NullPointerException.
	 */
	private TitleHelper mTitleHelper;

	/**
	 * One-shot switch: when false, the next request skips the loading dialog and sets it back to
	 * true, so each setIsShowProgress(false) covers exactly one request.
	 */
	protected boolean isShowProgress = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Must run before setContentView, because window features can only be requested before content
	 * is set; setCustomTitle then fills the title area.
	 */
	public void requestCustomTitle() {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	}

	public void setCustomTitle() {
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.common_custom_titile_layout);
		// The helper is built only after the title layout has been set on the window.
		mTitleHelper = new TitleHelper(this);
	}

	public void setCustomTitle(int resourceId) {
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, resourceId);
		mTitleHelper = new TitleHelper(this);
	}

	/**
	 * Overrides the framework setter so the text goes to the custom title bar instead of the
	 * window title.
	 */
	@Override
	public void setTitle(int resourceId) {
		mTitleHelper.setTitle(resourceId);
	}

	public void setTitle(String title) {
		mTitleHelper.setTitle(title);
	}

	public void setmStyle(int mStyle) {
		mTitleHelper.setState(mStyle);
	}

	public void setRightBtnOnClickListener(View.OnClickListener l) {
		mTitleHelper.setRightClickListener(l);
	}

	public void setRightTvOnClickListener(View.OnClickListener l) {
		mTitleHelper.setRightTextClickListener(l);
	}

	public void setRightBtnImageSrc(int resId) {
		mTitleHelper.setRightImageResource(resId);
	}

	public void setRightTvBackGround(int colorId) {
		mTitleHelper.setRightTextBackgroundResource(colorId);
	}

	protected void openActivity(String action) {
		openActivity(action, null);
	}

	/**
	 * Starts an activity by implicit action and plays the push-left transition; defaultFinish
	 * plays the matching push-right transition on the way back.
	 */
	protected void openActivity(String action, Bundle data) {
		Intent intent = new Intent(action);
		if (data != null)
			intent.putExtras(data);
		startActivity(intent);
		overridePendingTransition(
				R.anim.push_left_in,
				R.anim.push_left_out);
	}

	public void openActivity(Class<?> clazz) {
		openActivity(clazz, null);
	}

	public void openActivity(Class<?> clazz, Bundle data) {
		Intent intent = new Intent(this, clazz);
		if (data != null)
			intent.putExtras(data);
		startActivity(intent);
		overridePendingTransition(
				R.anim.push_left_in,
				R.anim.push_left_out);
	}

	protected void openActivityForResult(String action, Bundle data, int requestCode) {
		Intent intent = new Intent(action);
		if (data != null)
			intent.putExtras(data);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(
				R.anim.push_left_in,
				R.anim.push_left_out);
	}

	public void openActivityForResult(Class<?> clz, Bundle data, int requestCode) {
		Intent intent = new Intent(this, clz);
		if (data != null)
			intent.putExtras(data);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(
				R.anim.push_left_in,
				R.anim.push_left_out);
	}

	/**
	 * Plain finish with no transition; defaultFinish is the animated variant.
	 */
	@Override
	public void finish() {
		super.finish();
	}

	public void defaultFinish() {
		super.finish();
		overridePendingTransition(
				R.anim.push_right_in,
				R.anim.push_right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the push-right animation, and the event is still passed on to
		// super.onKeyDown.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			defaultFinish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 是否显示透明状态栏
	 */
	protected void setTranslucentStatus() {
		// FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT), so on older versions the method
		// does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	public boolean isShowProgress() {
		return isShowProgress;
	}

	public void setIsShowProgress(boolean isShowProgress) {
		this.isShowProgress = isShowProgress;
	}

	public void showProcessBar() {
		showProcessBar("");
	}

	@Override
	public void showProcessBar(String msg) {
		// msg reaches the dialog only when it is first created; later calls show the existing
		// dialog again with its first message.
		if (mProgressDialog == null) {
			mProgressDialog = new LoadingDialog(this, msg);
			mProgressDialog.show();
		} else {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				// A dialog that is already visible is dismissed and shown again, so a second one
				// is never stacked on top.
				dimissProcessBar();
				mProgressDialog.show();
			} else {
				mProgressDialog.show();
			}
		}
	}

	@Override
	public void dimissProcessBar() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Paired with the call in onPause so the analytics agent sees each resume and pause of
		// every subclass screen.
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes a loading dialog that is still open when the screen is destroyed.
		dimissProcessBar();
	}

	/**
	 * 隐藏软键盘
	 * 
	 * @param view
	 *            所在的view
	 */
	public void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
	}

	protected void showShortToast(int resId) {
		showShortToast(getString(resId));
	}

	protected void showShortToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void showLongToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Unlike showShortToast, it skips text that StringUtils.isNotEmpty rejects and shows nothing.
	 */
	public void showToast(String text) {
		if (StringUtils.isNotEmpty(text)) {
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
	}

	public TitleHelper getmTitleHelper() {
		return mTitleHelper;
	}

	/**
	 * Only dismisses the dialog; BaseListActivity extends it to also stop the pull indicator.
	 */
	public void onRequestCancelled(String serialNumber) {

		dimissProcessBar();
	}

	@Override
	public void onSuccess(String serialNumber, com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
		// The dialog is dismissed first, so it closes whichever branch follows.
		dimissProcessBar();
		LogUtil.warn(getClass().getSimpleName(), "serialNumber = " + serialNumber + "  Response =" + responseInfo.result.toString());
		// A non-empty body is parsed into the class stored for this serial number, e.g. a serial
		// number sent with clazz X yields an X for onUpdateSuccess.
		if (StringUtils.isNotEmpty(responseInfo.result.toString())) {
			Class<?> responseClazz = reponseMap.get(serialNumber);
			onUpdateSuccess(serialNumber, JsonUtils.fromJson(responseInfo.result.toString(),
					responseClazz));
		} else {
			// An empty body counts as an upload success when responseInfo.d equals
			// HttpStatus.SC_OK (200), and the bitmap kept by the last compression is passed on.
			if (HttpStatus.SC_OK == responseInfo.d) {
				onUpLoadSuccess(serialNumber, imageBitmap);
			} else {
				LogUtil.error(getClass().getSimpleName(), "else errer....");
			}

		}
	}

	/**
	 * Set by getCompressImageFromFile and overwritten by each compression.
	 */
	private Bitmap imageBitmap;

	/**
	 * Hook for subclasses, called on an empty OK reply with the last compressed image.
	 */
	public void onUpLoadSuccess(String serialNumber, Bitmap imgBitmap) {

	}

	/**
	 * Hook for subclasses; bean is an instance of the class registered with this serial number.
	 */
	public void onUpdateSuccess(String serialNumber, Object bean) {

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
		LogUtil.error(getClass().getSimpleName(), "ExceptionCode = " + error.getExceptionCode() + "   errer msg : " + error.toString());
		dimissProcessBar();
		// Shows a user-facing error chosen from the exception code.
		ErrorUtils.showError(this, error.getExceptionCode());
	}

	/**
	 * Serializes object to JSON and sends it as a UTF-8 application/json body with the given
	 * method, setting no body when the JSON is empty. Returns serialNumber unchanged so callers
	 * can match it in the callbacks.
	 */
	public String requestNetwork(String serialNumber, String url,
			HttpRequest.HttpMethod httpMethod, Object object, Class<?> clazz) {
		String params = JsonUtils.toJson(object);
		LogUtil.debug(getClass().getSimpleName(), "Request url="
				+ AppConfig.requestUrl + url + "?params=" + params);

		reponseMap.put(serialNumber, clazz);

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
		// The full URL is AppConfig.requestUrl followed by url, so url is a relative path here.
		BaseApplication.getInstance().getHttpUtils().a(serialNumber,
				httpMethod, AppConfig.requestUrl + url, reParams, this);
		if(isShowProgress()){
			showProcessBar();
		}else{
			setIsShowProgress(true);
		}
		
		return serialNumber;
	}
	/**
	 * GET variant that still attaches the JSON as a body entity; it calls trim with no empty
	 * check, so object must serialize to non-null JSON.
	 */
	public String requestNetworkGet(String serialNumber, String url,
			Object object, Class<?> clazz) {
		String params = JsonUtils.toJson(object);
		LogUtil.debug(getClass().getSimpleName(), "Request url="
				+ AppConfig.requestUrl + url + "?params=" + params);

		reponseMap.put(serialNumber, clazz);

		RequestParams reParams = new RequestParams();
		try {
			StringEntity stringEntity;
			stringEntity = new StringEntity(params.trim(), "utf-8");
			stringEntity.setContentEncoding("UTF-8");
			stringEntity.setContentType("application/json");
			reParams.setBodyEntity(stringEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		BaseApplication.getInstance().getHttpUtils();
		com.lidroid.xutils.b.a.b();
		BaseApplication.getInstance().getHttpUtils().a(serialNumber,
				HttpRequest.HttpMethod.GET, AppConfig.requestUrl + url, reParams, this);
		if(isShowProgress()){
			showProcessBar();
		}else{
			setIsShowProgress(true);
		}
		
		return serialNumber;
	}

	/**
	 * GET variant that adds each pair to reParams and logs them as a query string; e.g. pairs
	 * (page,1),(size,20) log as url?page=1&size=20&. Each pair's b must be a String because of the
	 * cast.
	 */
	public String requestNetworkGet(String serialNumber, String url,
			List<a> params, Class<?> clazz) {
		StringBuffer buffer = new StringBuffer();
		reponseMap.put(serialNumber, clazz);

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
		if(isShowProgress()){
			showProcessBar();
		}else{
			setIsShowProgress(true);
		}

		return serialNumber;
	}
	
	/**
	 * Sends the image at imgPath with PUT, using url as given, without AppConfig.requestUrl. The
	 * progress step runs before the body is built, and an image that cannot be decoded leaves the
	 * request without a body.
	 */
	public String requestUpLoadImagePut(String serialNumber, String url,
			 String imgPath,Class<?> clazz) {

		reponseMap.put(serialNumber, clazz);
		if(isShowProgress()){
			showProcessBar();
		}else{
			setIsShowProgress(true);
		}

		RequestParams reqEntity = new RequestParams();
		if (StringUtils.isNotEmpty(imgPath)) {
			HttpEntity imageEntity = getCompressImageFromFile(imgPath);
			if (imageEntity != null)
				reqEntity.setBodyEntity(imageEntity);
		}
		LogUtil.debug(getClass().getSimpleName(), "Request url=" + url);
		BaseApplication.getInstance().getHttpUtils().a(serialNumber, HttpRequest.HttpMethod.PUT, url,
				reqEntity, BaseActivity.this);

		return serialNumber;
	}

	/**
	 * The first decode reads only the bounds. Example: 1920x1080 gives 1920/480 = 4, so
	 * inSampleSize is 4. Square images take the first branch and are scaled by their width.
	 */
	private HttpEntity getCompressImageFromFile(String imgPath) {
		// A null or empty path yields null, so the upload is sent without a body.
		if (StringUtils.isEmpty(imgPath)) {
			return null;
		}

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, opts);
		opts.inJustDecodeBounds = false;
		float w, h;
		w = 480f;
		h = 800f;
		int width = opts.outWidth;
		int height = opts.outHeight;
		int size = 1;

		if (width >= height && width > w) {
			size = (int) (opts.outWidth / w);
		} else if (width < height && height > h) {
			size = (int) (opts.outHeight / h);
		}
		if (size <= 0)
			size = 1;
		opts.inSampleSize = size;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inPurgeable = true;
		opts.inInputShareable = true;

		Bitmap bm = null;

		bm = BitmapFactory.decodeFile(imgPath, opts);
		// 文件不存在或不是图片
		if (bm == null) {
			return null;
		}
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect; the bytes are the subsampled
		// image, not the original file.
		bm.compress(Bitmap.CompressFormat.PNG, 100, os);
		// Kept so onUpLoadSuccess can receive it when the upload's reply arrives.
		imageBitmap = bm;
		return new ByteArrayEntity(os.toByteArray());
	}
}
