/*
 * A dialog base that slides its content view in from the top when shown and out to the top or
 * bottom before dismissing. It can also issue HTTP requests whose JSON responses it decodes per
 * request key. sendRequest and sendRequestWithParams record the target class for a key in
 * classMap, pass the request to the application's getHttpUtils().a with this dialog as the last
 * argument, and show the host activity's progress bar. onSuccess looks up that class, decodes the
 * body with JsonUtils and hands the result to onDataReceived, which subclasses override; onFailure
 * hides the bar and reports the exception code. bindContentView must run before show, hideToTop or
 * hideToBottom, because each of them animates contentView.
 */
package com.braledex.base.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.braledex.base.BaseApplication;
import com.braledex.base.R;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.utils.ErrorUtils;
import com.braledex.base.common.utils.JsonUtils;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.entity.StringEntity;

public class BaseDialog2 extends Dialog implements com.lidroid.xutils.http.a.d<String> {

    /**
     * Host activity, used as the context for toasts and errors, and as the owner of the progress
     * bar when it implements ProgressBarController.
     */
    protected Activity activity;

    /**
     * Maps each request key to the class its response is decoded into. Reusing a key replaces the
     * earlier class, so a response for that key is decoded with the latest one.
     */
    private Map<String, Class<?>> classMap = new HashMap<String, Class<?>>();

    /**
     * vg包含的view
     */
    protected View contentView;


    public BaseDialog2(Activity act) {
        super(act, R.style.DialogUpgradeStyle);
        this.activity = act;

    }

    /**
     * 发起post请求,带参数request参数使用fastJson序列化为JSON字符串
     *
     * @param key      callback标识
     * @param url      请求路径
     * @param paramObj 请求参数
     */
    public String sendRequest(String key, String url, HttpRequest.HttpMethod httpMethod, Object paramObj, Class<?> cls) {
        // The param object becomes a JSON body sent as application/json in UTF-8. The full URL is
        // AppConfig.requestUrl followed by url.
        String params = JsonUtils.toJson(paramObj);
        LogUtil.warn(getClass().getSimpleName(), "Request url=" + AppConfig.requestUrl + url + "?params=" + params);
        classMap.put(key, cls);
        RequestParams ajaxParsm = new RequestParams();
        try {
            StringEntity entity = new StringEntity(params.trim(), "utf-8");
            entity.setContentEncoding("UTF-8");
            entity.setContentType("application/json");
            ajaxParsm.setBodyEntity(entity);

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        BaseApplication.getInstance().getHttpUtils().a(key, httpMethod, AppConfig.requestUrl + url, ajaxParsm, this);

        // The progress bar is shown after the request is handed off, and is hidden again in
        // onSuccess or onFailure.
        showLoading();
        return key;
    }

    /**
     * Always uses GET, and paramObj must not be null. Each pair's a and b go to ajaxParsm.a and
     * are also joined as a=b& for the log; for example, pairs (id,7) and (p,2) log as ?id=7&p=2&.
     * Each b is cast to String.
     */
    public String sendRequestWithParams(String key, String url, List<com.lidroid.xutils.db.a.a> paramObj, Class<?> cls) {
        StringBuffer params = new StringBuffer();
        classMap.put(key, cls);
        RequestParams ajaxParsm = new RequestParams();
        for (com.lidroid.xutils.db.a.a pair : paramObj) {
            ajaxParsm.a(pair.a, (String) pair.b);
            params.append(pair.a).append("=").append(pair.b).append("&");
        }
        LogUtil.warn(getClass().getSimpleName(), "Request url=" + AppConfig.requestUrl + url + "?" + params.toString());

        BaseApplication.getInstance().getHttpUtils().a(key, HttpRequest.HttpMethod.GET, AppConfig.requestUrl + url, ajaxParsm, this);

        showLoading();
        return key;
    }

    /**
     * Starts the slide-out-to-top animation, then a new Timer runs DialogTopDismissTask 300 ms
     * later to dismiss the dialog. hideToBottom does the same with a 200 ms delay.
     */
    public void hideToTop() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_top);
        contentView.startAnimation(anim);
        Timer timer = new Timer();
        TimerTask task = new DialogTopDismissTask(this);
        timer.schedule(task, 300);
    }

    /**
     * 显示加载进度条
     */
    public void showProcessBar(String message) {
        // Does nothing unless the host activity implements ProgressBarController.
        if (activity instanceof ProgressBarController) {
            ((ProgressBarController) activity).showProcessBar(message);
        }
    }

    @Override
    public void onLoading(String key, long count, long current, boolean isDowning) {
    }
    @Override
    public void onRequestStart(String key) {

    }

    /**
     * Empty hook that onSuccess calls with the request key and the decoded response; subclasses
     * override it to use the data.
     */
    public void onDataReceived(String serviceKey, Object httpDataResponse) {
    }

    /**
     * 绑定内容View
     */
    public void bindContentView(int resId) {
        // Ids of 0 or less are ignored, which leaves contentView as it was.
        if (resId > 0)
            contentView = findViewById(resId);
    }

    /**
     * 隐藏至最底层
     */
    public void hideToBottom() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_bottom);
        contentView.startAnimation(anim);
        Timer timer = new Timer();
        TimerTask task = new DialogBottomDismissTask(this);
        timer.schedule(task, 200);
    }

    /**
     * 弹出提示信息
     */
    public void showToast(String msg) {
        // A null or empty message shows no toast.
        if (StringUtils.isNotEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示加载信息
     */
    public void showLoading() {
        showProcessBar("");
    }

    /**
     * 隐藏加载信息
     */
    public void hideLoading() {
        if (activity instanceof ProgressBarController) {
            ((ProgressBarController) activity).dimissProcessBar();
        }
    }

    @Override
    public void onFailure(String key, HttpException error, String msg) {
        // Logs the exception code and message, hides the progress bar, then passes the code with
        // the activity to ErrorUtils.showError.
        LogUtil.error(getClass().getSimpleName(), "ExceptionCode = " + error.getExceptionCode() + "   errer msg : " + msg);
        hideLoading();
        ErrorUtils.showError(activity, error.getExceptionCode());
    }

    @Override
    public void onSuccess(String serviceKey, ResponseInfo<String> responseInfo) {
        hideLoading();
        LogUtil.warn(getClass().getSimpleName(), "Response =" + responseInfo.result.toString());
        // The class recorded by the send method for this key; the response text is decoded into it
        // before onDataReceived runs.
        Class<?> cls = classMap.get(serviceKey);
        onDataReceived(serviceKey, JsonUtils.fromJson(responseInfo.result.toString(), cls));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back plays the slide-out-to-top exit. Returning true for every key means the superclass
        // onKeyDown is never called, for back or for any other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideToTop();
        }
        return true;
    }

    @Override
    public void show() {
        // The slide-in animation is started on contentView before the dialog itself is shown.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_top);
        contentView.startAnimation(anim);
        super.show();
    }
}
