/*
 * Builds a dialog that is full width and as tall as its content, dismisses it on either action
 * button, and also acts as a callback for network requests. onSuccess hides the activity's
 * progress bar, parses the reply with the class stored for the request id and passes it to
 * handleResult. onFailure logs the exception code, hides the bar and shows an error.
 */
package com.braledex.base.common.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.braledex.base.common.utils.ErrorUtils;
import com.braledex.base.common.utils.JsonUtils;
import com.braledex.base.common.utils.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用dialog,携带网络请求功能模块
 */
public class BaseSimpleDialog extends SimpleDialog.Builder implements com.lidroid.xutils.http.a.d<String> {

   /**
    * Protected and not assigned in this class. hideProcessBar and ErrorUtils.showError use
    * whatever value a subclass gives it, and a null value fails the instanceof check in
    * hideProcessBar.
    */
   protected Activity activity;
   private Map<String, Class<?>> classMap = new HashMap<String, Class<?>>();

  public void hideProcessBar() {
      if (activity instanceof ProgressBarController) {
          ((ProgressBarController)activity).dimissProcessBar();
      }
  }

   @Override
   protected void onBuildDone(Dialog dialog) {
     dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
   }


   @Override
   public void onPositiveActionClicked(DialogFragment f) {
     // Only dismisses the dialog; onNegativeActionClicked does the same.
     f.dismiss();
   }


   public void handleResult(String id, Object obj) {
      
   }


   @Override
   public void onNegativeActionClicked(DialogFragment f) {
      f.dismiss();
   }

   @Override
   public void onFailure(String requestId, HttpException throwable, String content) {
      // A null throwable throws NullPointerException here, before the bar is hidden.
      LogUtil.error(getClass().getSimpleName(), "ExceptionCode = " + throwable.getExceptionCode() + "   errer msg : " + content);
      hideProcessBar();
      ErrorUtils.showError(activity, throwable.getExceptionCode());
   }

   @Override
   public void onLoading(String requestId, long total, long current, boolean isUploading) {
           
   }


   @Override
   public void onRequestStart(String requestId) {
           
   }
   
   @Override
   public void onSuccess(String requestId, com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
      hideProcessBar();
      LogUtil.warn(this.getClass().getSimpleName(), "Response =" + responseInfo.result.toString());
      Class<?> clazz = classMap.get(requestId);
      Object obj  = (Object) JsonUtils.fromJson(responseInfo.result.toString(), clazz);
      handleResult(requestId, obj);
   }
}
