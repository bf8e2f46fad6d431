/*
 * Builds a ListFragment the same way: onAttach keeps the activity, onCreateView places the layout
 * from getLayoutId inside a ViewSwitcher built from common_fragment_layout, and onViewCreated then
 * calls initViews. It also serves as a request callback. onSuccess hides the activity's progress
 * bar, logs the reply, parses it with the class stored in classMap for that request id and passes
 * the result to handleResult. onFailure only hides the progress bar.
 */
package com.braledex.base.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.braledex.base.common.utils.JsonUtils;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseListFragment extends ListFragment implements com.lidroid.xutils.http.a.d<String> {

   /**
    * Set in onAttach. inflateView and hideProcessBar depend on it.
    */
   private Activity activity;
   private Map<String, Class<?>> classMap = new HashMap<String, Class<?>>();
   private ViewSwitcher viewSwitcher;

   private View inflateView(int layoutRes) {
      LayoutInflater inflater =  (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      return inflater.inflate(layoutRes, null);
   }

   public abstract int getLayoutId();

   public void handleResult(String id, Object obj) {
     
   }
   
   public abstract void initViews();

   @Override
   public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
      return super.getLayoutInflater(savedInstanceState);
   }

   @Override
   public View getView() {
      return super.getView();
   }

  public void hideProcessBar() {
      // Does nothing unless the attached activity implements ProgressBarController.
      if (activity instanceof ProgressBarController) {
          ((ProgressBarController)activity).dimissProcessBar();
      }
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
       // The view built by super is not used; the switcher returned below becomes the fragment's
       // view.
       super.onCreateView(inflater, container, savedInstanceState);

       // This needs activity, so onAttach must have run, which the fragment lifecycle ensures
       // before onCreateView.
       viewSwitcher = (ViewSwitcher) inflateView(R.layout.common_fragment_layout);
       viewSwitcher.setLayoutParams(new ViewGroup.LayoutParams(
               ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

       int resource = getLayoutId();

       if (resource > 0) {
           // With a null parent the root's XML layout params are dropped, so MATCH_PARENT is
           // applied below.
           View view = inflater.inflate(resource, null);

           view.setLayoutParams(new ViewGroup.LayoutParams(
                   ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
           this.viewSwitcher.addView(view);
       }

       // Shows the first child, which is the subclass view only if common_fragment_layout adds no
       // children of its own.
       viewSwitcher.setDisplayedChild(0);

       return viewSwitcher;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public void onFailure(String requestId, HttpException throwable, String content) {
      // Only the progress bar is hidden. Nothing is logged or shown to the user.
      hideProcessBar();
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
      // The bar is hidden first, so it goes away even if parsing or handleResult throws.
      hideProcessBar();
      LogUtil.warn(this.getClass().getSimpleName(), "Response =" + responseInfo.result.toString());
      Class<?> clazz = classMap.get(requestId);
      Object obj  = (Object) JsonUtils.fromJson(responseInfo.result.toString(), clazz);
      handleResult(requestId, obj);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Runs after the view is set on the fragment, so getView() is non-null inside initViews.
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
