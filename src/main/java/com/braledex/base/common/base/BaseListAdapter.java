/*
 * A generic adapter base over a List<T> that can also issue HTTP requests for its rows.
 * sendRequest sends a JSON body with the given method, and sendRequestWithParams sends a GET with
 * key/value pairs. Both record the response class for the request key, pass the request to the
 * application's getHttpUtils().a with this adapter as the last argument, and show the context's
 * progress bar unless that was turned off for one request. onSuccess hides the bar, decodes the
 * body into the recorded class and hands it to onDataReceived; onFailure hides the bar and reports
 * the error code. The list given to the constructor or to setDataList is held by reference, so the
 * caller's later changes to it show in the adapter.
 */
package com.braledex.base.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.utils.ErrorUtils;
import com.braledex.base.common.utils.JsonUtils;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public abstract class BaseListAdapter<T> extends BaseAdapter implements
		com.lidroid.xutils.http.a.d<String> {

	/**
	 * Used for inflating and toasts, and as the progress-bar owner when it implements
	 * ProgressBarController.
	 */
	public Context context;

	/**
	 * One-shot switch: when it is false, the next request skips the progress bar and sets the
	 * switch back to true.
	 */
	protected boolean showProgress = true;

	// adapter数据源
	private List<T> dataList = new LinkedList<T>();

	// xUtils的取数据回调，传入数据，转换到Class对象
	private Map<String, Class<?>> callbackClassMap = new HashMap<String, Class<?>>();

	public BaseListAdapter(Context context, List<T> datas) {
		initData(context, datas);
	}

	private void initData(Context context, List<T> dataList) {
		this.dataList = dataList;
		this.context = context;
	}

	/**
	 * Inflates without attaching the view to parent; a non-null parent still supplies the root's
	 * layout params, while a null parent gives none.
	 */
	protected View inflateView(int const_id, ViewGroup parent) {
		return ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				const_id, parent, false);
	}

	protected <V extends View> V findView(View parent, int const_id) {
		return ViewFinder.findView(parent, const_id);
	}

	/**
	 * 基础的发起post请求,带参数request参数使用fastJson序列化为JSON字符串
	 * 
	 * @param key
	 *            -- 请求的Tag
	 * @param url
	 *            -- 请求的Url
	 * @param httpMethod
	 *            -- 请求方式(Post or Get)
	 * @param paramObj
	 *            -- 请求的参数内容
	 * @param cls
	 *            -- 返回数据要转换为的Java对象
	 */
	public String sendRequest(String key, String url,
			HttpRequest.HttpMethod httpMethod, Object paramObj, Class<?> cls) {
		String params = JsonUtils.toJson(paramObj);
		LogUtil.debug(getClass().getSimpleName(), "Request url="
				+ AppConfig.requestUrl + url + "?params=" + params);
		callbackClassMap.put(key, cls);
		RequestParams ajaxParsm = new RequestParams();
		// An empty JSON string leaves the request without a body.
		if (StringUtils.isNotEmpty(params)) {
			try {
				StringEntity entity = new StringEntity(params.trim(),
						"utf-8");
				entity.setContentEncoding("UTF-8");
				entity.setContentType("application/json");
				ajaxParsm.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		BaseApplication
				.getInstance()
				.getHttpUtils()
				.a(key, httpMethod,
						AppConfig.requestUrl + url, ajaxParsm,
						this);
		// Example: after setShowProgress(false), the first request shows no bar and resets the
		// flag, and the second request shows the bar again.
		if (isShowProgress()) {
			showLoading();
		} else {
			setShowProgress(true);
		}
		return key;
	}

	/**
	 * 基础的发起get请求,携带参数 request参数转换为URL形式
	 * 
	 * @param key
	 *            -- 请求的Tag
	 * @param url
	 *            -- 请求的Url
	 * @param paramObj
	 *            -- 请求的参数内容
	 * @param cls
	 *            -- 返回数据要转换为的Java对象
	 */
	public String sendRequestWithParams(String key, String url,
			List<com.lidroid.xutils.db.a.a> paramObj, Class<?> cls) {
		StringBuffer params = new StringBuffer();
		callbackClassMap.put(key, cls);
		RequestParams ajaxParsm = new RequestParams();
		// A null or empty list sends no parameters, and the log shows the bare URL followed by ?.
		if (paramObj != null && !paramObj.isEmpty()) {
			for (com.lidroid.xutils.db.a.a pair : paramObj) {
				ajaxParsm.a(pair.a, (String) pair.b);
				// Pairs (id,7) and (p,2) are logged as ?id=7&p=2&, with a trailing &.
				params.append(pair.a).append("=").append(pair.b).append("&");
			}
		}
		LogUtil.debug(getClass().getSimpleName(), "Request url="
				+ AppConfig.requestUrl + url + "?" + params.toString());
		BaseApplication.getInstance().getHttpUtils();
		com.lidroid.xutils.b.a.b();
		BaseApplication
				.getInstance()
				.getHttpUtils()
				.a(key, HttpRequest.HttpMethod.GET,
						AppConfig.requestUrl + url, ajaxParsm,
						this);
		if (isShowProgress()) {
			showLoading();
		} else {
			setShowProgress(true);
		}
		return key;
	}

	/**
	 * 必要时重写该方法处理返回数据
	 * 
	 * @param serviceKey
	 * @param dataResponse
	 */
	public void onDataReceived(String serviceKey, Object dataResponse) {
	}

	/**
	 * 获取数据源
	 */
	public List<T> getDataList() {
		return dataList;
	}

	/**
	 * 吐司提示
	 */
	protected void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 设置数据源
	 */
	public void setDataList(List<T> dataList) {
		this.dataList = dataList;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	/**
	 * 清除数据源
	 */
	public void clearData() {
		// Does not call notifyDataSetChanged, unlike addData.
		dataList.clear();
	}

	/**
	 * 添加数据源
	 */
	public void addData(List<T> data) {
		// A null list is ignored; otherwise the items are appended to the end and
		// notifyDataSetChanged is called.
		if (data != null) {
			dataList.addAll(data);
			notifyDataSetChanged();
		}
	}

	/**
	 * 显示进度圈
	 */
	public void showProcessBar(String message) {
		if (context instanceof ProgressBarController) {
			((ProgressBarController) context).showProcessBar(message);
		}
	}

	public boolean isShowProgress() {
		return showProgress;
	}

	/**
	 * 显示加载进度圈
	 */
	public void showLoading() {
		showProcessBar("");
	}

	/**
	 * 隐藏加载进度圈
	 */
	public void hideLoading() {
		if (context instanceof ProgressBarController) {
			((ProgressBarController) context).dimissProcessBar();
		}
	}

	@Override
	public int getCount() {
		// Counts 0 when the list is null.
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// Positions past the end return null: with 3 items, position 3 gives null, and an empty
		// list gives null for position 0.
		return position > (dataList.size() - 1) ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	@Override
	public void onFailure(String key, HttpException errMsg, String msg) {
		LogUtil.error(getClass().getSimpleName(), "ExceptionCode = "
				+ errMsg.getExceptionCode() + "   errer msg : " + msg);
		LogUtil.error(getClass().getSimpleName(), "ExceptionCode = "
				+ errMsg.getExceptionCode() + "   errer msg : "
				+ errMsg.getStackTrace().toString());
		// Hides the bar, then passes the exception code with the context to ErrorUtils.showError.
		hideLoading();
		ErrorUtils.showError(context, errMsg.getExceptionCode());
	}

	@Override
	public void onLoading(String key, long count, long current, boolean isDowning) {
	}
	@Override
	public void onRequestStart(String key) {

	}

	@Override
	public void onSuccess(String key, ResponseInfo<String> responseInfo) {
		hideLoading();
		LogUtil.warn(getClass().getSimpleName(),
				"Response =" + responseInfo.result.toString());
		// The class recorded by a send method for this key; the decoded object is handed to
		// onDataReceived.
		Class<?> cls = callbackClassMap.get(key);
		onDataReceived(key,
				JsonUtils.fromJson(responseInfo.result.toString(), cls));
	}
}
