/*
 * Wraps each subclass layout in a ViewSwitcher and sends GET requests whose JSON replies come back
 * as typed objects. onAttach stores the activity, onCreateView builds the switcher with the
 * subclass layout inside, and onViewCreated then calls initViews. sendRequest records the expected
 * model class under the request id, logs the full URL, starts the request with this fragment as
 * the callback and may show the activity's progress bar. onSuccess hides the bar, parses the reply
 * into the class recorded for that id and passes it to handleResult. onFailure logs, hides the bar
 * and shows an error for the exception code.
 */
package com.braledex.base.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.utils.ErrorUtils;
import com.braledex.base.common.utils.JsonUtils;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.R;
import com.lidroid.xutils.db.a.a;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFragment extends Fragment implements com.lidroid.xutils.http.a.d<String> {

   /**
    * Set in onAttach. inflateView and the progress and error helpers read it, so they only work
    * once the fragment is attached.
    */
   protected Activity activity;
   /**
    * Maps each request id to the model class for its reply. A repeated id replaces the earlier
    * class, and entries are never removed.
    */
   private Map<String, Class<?>> classMap = new HashMap<String, Class<?>>();
   protected boolean progressEnabled = true;
   private ViewSwitcher viewSwitcher;

   private View inflateView(int layoutRes) {
      LayoutInflater inflater =  (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      return inflater.inflate(layoutRes, null);
   }

   public abstract int getLayoutId();

   /**
    * 发送异步请求
    * 
    * @param requestId
    *            请求的id
    * @param url
    *            请求路径
    * @param params
    *            请求参数
    * @param modelClazz
    *            返回的实体类class
    * @return 请求的id
    */
   public String sendRequest(String requestId, String url, List<a> params, Class<?> modelClazz) {
      StringBuffer buff = new StringBuffer();
      // The class is stored before the request starts, so onSuccess can find it by the same id.
      classMap.put(requestId, modelClazz);
      RequestParams httpParams = new RequestParams();

      if (params != null && !params.isEmpty()) {

         for (a param : params) {
            // Each param.b is cast to String, so a non-String value throws ClassCastException
            // here. The same pairs are also joined as param.a=param.b& for the log line only.
            httpParams.a(param.a, (String) param.b);
            buff.append(param.a).append("=").append(param.b).append("&");
         }
      }
      LogUtil.debug(this.getClass().getSimpleName(), "Request url=" + AppConfig.requestUrl + url
         + "?" + buff.toString());
      BaseApplication.getInstance().getHttpUtils();
      com.lidroid.xutils.b.a.b();
      // The full URL is AppConfig.requestUrl followed by url, and this fragment is passed in as
      // the callback.
      BaseApplication.getInstance().getHttpUtils().a(requestId, HttpRequest.HttpMethod.GET,
         AppConfig.requestUrl + url, httpParams, this);
      
      // For example, after setProgressEnabled(false) the next sendRequest shows no bar but sets
      // the flag back to true, so the request after that shows the bar again.
      if (isProgressEnabled()) {
         showDefaultProgressBar();
      }else{
         setProgressEnabled(true);
      }
      return requestId;
   }

   protected void showToast(String toastString) {
      if (getActivity() != null) {
         Toast.makeText(getActivity(), toastString, Toast.LENGTH_SHORT).show();
      } 
   }

   public void handleResult(String id, Object obj) {
     
   }
   
   public abstract void initViews();

   public void showProcessBar(String message) {
      // Does nothing when the activity does not implement ProgressBarController, including before
      // onAttach, when activity is null.
      if (activity instanceof ProgressBarController) {
          ((ProgressBarController)activity).showProcessBar(message);
      }
  } 
   
   public void setProgressEnabled(boolean enabled) {
      this.progressEnabled = enabled;
  }
   
   
   public void showNextChild() {
      // Advances only while a later child exists: with two children showing index 0 it moves to 1,
      // and at 1 it stays. Before onCreateView there is no switcher, so nothing happens.
      if (this.viewSwitcher != null)
         if (viewSwitcher.getDisplayedChild() < viewSwitcher.getChildCount() - 1)
            viewSwitcher.showNext();
   }

   @Override
   public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
      return super.getLayoutInflater(savedInstanceState);
   }

   @Override
   public View getView() {
      return super.getView();
   }

  public void showDefaultProgressBar() {
      showProcessBar("");
  }

  public void hideProcessBar() {
      if (activity instanceof ProgressBarController) {
          ((ProgressBarController)activity).dimissProcessBar();
      }
  }

   public boolean isProgressEnabled() {
      return progressEnabled;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      this.activity = activity;
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
           Bundle savedInstanceState) {
       super.onCreateView(inflater, container, savedInstanceState);

       // Built with the attached activity's inflater, which relies on onAttach having set activity
       // before onCreateView.
       viewSwitcher = (ViewSwitcher) inflateView(R.layout.common_fragment_layout);
       viewSwitcher.setLayoutParams(new ViewGroup.LayoutParams(
               ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

       int resource = getLayoutId();

       // A layout id of zero or less adds nothing, leaving only the children
       // common_fragment_layout provides.
       if (resource > 0) {
           // Inflating with a null parent drops the root's XML layout params, which is why
           // MATCH_PARENT is set by hand below.
           View view = inflater.inflate(resource, null);

           view.setLayoutParams(new ViewGroup.LayoutParams(
                   ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
           this.viewSwitcher.addView(view);
       }

       viewSwitcher.setDisplayedChild(0);

       return viewSwitcher;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public void onFailure(String requestId, HttpException throwable, String content) {
      // throwable is read twice, so a null throwable throws NullPointerException before the bar is
      // hidden.
      LogUtil.error(getClass().getSimpleName(), "ExceptionCode = " + throwable.getExceptionCode() + "   errer msg : " + content);
      hideProcessBar();
      ErrorUtils.showError(activity, throwable.getExceptionCode());
   }

   @Override
   public void onLoading(String requestId, long total, long current, boolean isUploading) {
           
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   @Override
   public void onRequestStart(String requestId) {
           
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   public void onStop() {
      super.onStop();
   }

   @Override
   public void onSuccess(String requestId, com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
      // The bar is hidden before parsing, so it goes away even if parsing or handleResult throws.
      hideProcessBar();
      LogUtil.warn(this.getClass().getSimpleName(), "Response =" + responseInfo.result.toString());
      Class<?> clazz = classMap.get(requestId);
      Object obj  = (Object) JsonUtils.fromJson(responseInfo.result.toString(), clazz);
      handleResult(requestId, obj);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      initViews();
   }

   @Override
   public void startActivity(Intent intent) {
      super.startActivity(intent);
   }

   @Override
   public void startActivityForResult(Intent intent, int requestCode) {
      super.startActivityForResult(intent, requestCode);
   }

   @Override
   public String toString() {
      return super.toString();
   }
}
