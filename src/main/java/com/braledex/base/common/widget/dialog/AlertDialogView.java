/*
 * Builds a standard alert dialog from a DialogParams object, working inside the layout already set
 * on the dialog. setupTitle and setupContent fill in the title, message, custom view or list.
 * setButtonListeners inflates the bottom bar and shows each button that has text or an icon.
 * onDialogShown then sizes the window. The title and the button bar sit in ViewStubs that are
 * inflated on demand, so the bar is cached in a field and the title setup can run only once.
 */
package com.braledex.base.common.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braledex.base.R;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.dialog.params.DialogParams;

public class AlertDialogView extends BaseDialogView {

	protected Dialog dialog;
	protected DialogParams params;
	
	public AlertDialogView(Dialog dialog, DialogParams params) {
		this.dialog = dialog;
		this.params = params;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_alert_dialog;
	}
	
	/**
	 * Bottom button bar. It stays null until the first addButton call inflates its stub, so
	 * getButton returns null for every button until then, and always for unknown constants.
	 */
	private ViewGroup buttonBar;
	@Override
	public Button getButton(int whichButton) {
		if(buttonBar != null) {
			switch (whichButton) {
			case AlertDialog.BUTTON_NEGATIVE:
				return (Button) buttonBar.findViewById(R.id.dialog_bottom_negative_btn);
			case AlertDialog.BUTTON_NEUTRAL:
				return (Button) buttonBar.findViewById(R.id.dialog_bottom_neutral_btn);
			case AlertDialog.BUTTON_POSITIVE:
				return (Button) buttonBar.findViewById(R.id.dialog_bottom_positive_btn);
			default:
				break;
			}
		}
		return null;
	}
	
	/**
	 * 增加底部bar上的按钮
	 */
	protected void addButton(int whichButton, View.OnClickListener onClickListener) {
		// A ViewStub can be inflated only once and then leaves the hierarchy, so the inflated bar
		// is kept here and reused for later buttons.
		if(buttonBar == null) {
			ViewStub vsButtonBar = (ViewStub) dialog.findViewById(R.id.vs_dialog_bottom);
			buttonBar = (ViewGroup) vsButtonBar.inflate();
		}
		
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
		{
			Button posBtn = (Button) buttonBar.findViewById(R.id.dialog_bottom_positive_btn);
			posBtn.setVisibility(View.VISIBLE);
			posBtn.setText(params.getPositiveText());
			// The tag holds the button constant, so one shared listener can tell which button was
			// clicked.
			posBtn.setTag(whichButton);
			posBtn.setOnClickListener(onClickListener);
			break;
		}
		case DialogInterface.BUTTON_NEGATIVE:
		{
			Button negBtn = (Button) buttonBar.findViewById(R.id.dialog_bottom_negative_btn);
			negBtn.setVisibility(View.VISIBLE);
			negBtn.setText(params.getNegativeText());
			negBtn.setTag(whichButton);
			negBtn.setOnClickListener(onClickListener);
			// 分隔线
			View spliter = buttonBar.findViewById(R.id.dialog_bottom_positive_line);
			spliter.setVisibility(View.VISIBLE);
			break;
		}
		case DialogInterface.BUTTON_NEUTRAL:
		{
			Button neuBtn = (Button) buttonBar.findViewById(R.id.dialog_bottom_neutral_btn);
			neuBtn.setVisibility(View.VISIBLE);
			neuBtn.setText(params.getNeutralText());
			neuBtn.setTag(whichButton);
			neuBtn.setOnClickListener(onClickListener);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void setButtonListeners(View.OnClickListener onClickListener) {
		// A button is added when its text is non-empty or its icon is set, always in the order
		// positive, negative, neutral, before the single-button background check runs.
		if(!StringUtils.isNotEmpty(params.getPositiveText()) && params.getPositiveIcon() == null) {
			// 如果确定文本和确定图标都为空，就不显示确定按钮
		} else {
			addButton(AlertDialog.BUTTON_POSITIVE, onClickListener);
		}
		
		if(!StringUtils.isNotEmpty(params.getNegativeText()) && params.getNegativeIcon() == null) {
			// 如果取消文本和取消图标都为空，就不显示取消按钮
		} else {
			addButton(AlertDialog.BUTTON_NEGATIVE, onClickListener);
		}
		
		if(!StringUtils.isNotEmpty(params.getNeutralText()) && params.getNeutralIcon() == null) {
			// 如果中间文本和中间图标都为空，就不显示中间按钮
		} else {
			addButton(AlertDialog.BUTTON_NEUTRAL, onClickListener);
		}
		// 底部按钮
		updateButtonBarBackground();
	}
	
	@Override
	public void setupTitle() {
		// Inflating the stub replaces it in the hierarchy, so a second call would find no stub.
		// The icon, if any, is drawn to the left of the text.
		if(StringUtils.isNotEmpty(params.getTitle()) || params.getTitleIcon() != null) {
			ViewStub vsTitle = (ViewStub) dialog.findViewById(R.id.vs_dialog_title);
			View title = vsTitle.inflate();
			TextView tvTitle = (TextView) title.findViewById(R.id.tv_dialog_title);
			tvTitle.setText(params.getTitle());
			tvTitle.setCompoundDrawablesWithIntrinsicBounds(params.getTitleIcon(), null, null, null);
		}
	}

	/**
	 * Upper bound, in pixels, for the list height set by fitListHeight.
	 */
	private static final int MAX_DIALOG_HIGHT = 500;
	
	/**
	 * Builds and measures every adapter item, sums their heights, adds one divider between each
	 * pair and caps the result. For example, 3 items of 60 px with 2 px dividers give 180 + 4 =
	 * 184 px, while 10 such items give 618 px, which is capped to 500.
	 */
	private void fitListHeight(ListView listView) {  
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {  
            return;  
        }  
        int totalHeight = 0;  
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { 
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();  
        }  
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        params.height = params.height < MAX_DIALOG_HIGHT ? params.height : MAX_DIALOG_HIGHT;
        listView.setLayoutParams(params);  
	}  
	
	/**
	 * Counts the visible direct children of the bar and returns as soon as a second one appears.
	 * Only when exactly one child is visible does it get the pressed-state selector. For example,
	 * with just the positive button shown, the loop ends with index 1 and firIndex pointing at
	 * that button.
	 */
	private void updateButtonBarBackground() {
		if (buttonBar != null) {
			int index = 0;
			int firIndex = 0;
			for (int i = 0; i < buttonBar.getChildCount(); i++) {
				if (buttonBar.getChildAt(i).getVisibility() == View.VISIBLE) {
					index += 1;
					firIndex = i;
				}
				if (index > 1) {
					return;
				}
			}
			// 单独设置点中时颜色发生变化的背景
			if (index == 1) {
				buttonBar.getChildAt(firIndex).setBackgroundResource(R.drawable.btn_selector);
			}
		}
	}
	
	@Override
	public void setupContent() {
		// 设置消息内容
		TextView message = (TextView) dialog.findViewById(R.id.dialog_content_messages);
		// The icon view may be missing from this layout, hence the null checks. When present, it
		// is shown whenever there is a message and hidden along with it otherwise.
		View messageIcon = dialog.findViewById(R.id.dialog_content_messages_icon);
		
		if (StringUtils.isNotEmpty(params.getMessage())) {
			message.setText(params.getMessage());
			if (messageIcon != null) {
				messageIcon.setVisibility(View.VISIBLE);
			}
		} else {
			message.setVisibility(View.GONE);
			if (messageIcon != null) {
				messageIcon.setVisibility(View.GONE);
			}
		}
		// 设置自定义的显示内容View
		if (params.getCustomView() != null) {
			LinearLayout customViewLayout = (LinearLayout) dialog.findViewById(R.id.dialog_content_ll);
			customViewLayout.setVisibility(View.VISIBLE);
			customViewLayout.addView(params.getCustomView());
		}
		// 设置ListView的内容
		if (params.getListAdapter() != null) {
			ListView listview = (ListView) dialog.findViewById(R.id.dialog_content_list);
			listview.setVisibility(View.VISIBLE);
			listview.setAdapter(params.getListAdapter());
			// Item clicks go straight to the listener from the params. The list height is fixed
			// later, in adjustWindowSize.
			listview.setOnItemClickListener(params.getOnItemClickListener());
		}
	}
	
	@Override
	public ListView getListView() {
		return (ListView)dialog.findViewById(R.id.dialog_content_list);
	}

	@Override
	public void onDialogShown() {
		// 1.调整dialog大小
		// make the dialog fixed size.
		if (params.getCanceledMode() == 100) {
			// 延时后自动消失
			new Handler().postDelayed(new DismissRunnable(this), params.getAutoDismissDelay());
		}
		adjustWindowSize();
	}

	/**
	 * Fits the list first, then measures the content parent and clamps it to 30–80% of the screen
	 * height and 80–90% of the screen width (40–90% when the screen is wider than tall). On a 1080
	 * × 1920 screen, a measured height of 400 and width of 700 become 576 and 864.
	 */
	protected void adjustWindowSize() {
		if(getListView().getVisibility() == View.VISIBLE) {
			fitListHeight(getListView());
		}

		View dialogParent = (View) dialog.findViewById(R.id.dialog_content_parent);
		dialogParent.measure(0, 0);
		int height = dialogParent.getMeasuredHeight();
		int width = dialogParent.getMeasuredWidth();
		// 判断高度，最小为屏幕30%，最大为屏幕80%
		int minHeight = (int) (params.getContext().getResources().getDisplayMetrics().heightPixels * 0.3);
		int maxHeight = (int) (params.getContext().getResources().getDisplayMetrics().heightPixels * 0.8);
		int fixheight = Math.min(Math.max(height, minHeight), maxHeight);
		// 判断宽度，最小为屏幕80%（横屏时40%），最大为屏幕90%
		float widthRate = 0.8f;
		if (params.getContext().getResources().getDisplayMetrics().widthPixels
				> params.getContext().getResources().getDisplayMetrics().heightPixels) {
			widthRate = 0.4f;
		}
		int minWidth = (int) (params.getContext().getResources().getDisplayMetrics().widthPixels * widthRate);
		int maxWidth = (int) (params.getContext().getResources().getDisplayMetrics().widthPixels * 0.9);
		int fixwidth = Math.min(Math.max(width, minWidth), maxWidth);
		// From here on, params is the content parent's layout params, which shadows the
		// DialogParams field.
		ViewGroup.LayoutParams params = dialogParent.getLayoutParams();
		params.height = fixheight;
		params.width = fixwidth;
		dialogParent.setLayoutParams(params);
	}
	
	
}
