/*
 * Alert dialog for the v2 layout. It reuses the parent's button and stub handling but adds no
 * single-button background. Its content step rejects a custom view combined with a list, and it
 * can show a main message with a secondary one. A message that wraps gets side padding and left
 * alignment. Window sizing is reduced to fitting the list to at most five and a half rows.
 */
package com.braledex.base.common.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braledex.base.R;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.dialog.params.DialogParams;

/**
 * 使用v2布局的AlertDialog
 */
public class CompactAlertDialogView extends AlertDialogView {

	public CompactAlertDialogView(Dialog dialog, DialogParams params) {
		super(dialog, params);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_alert_dialog_v2;
	}
	
	@Override
	public void setButtonListeners(View.OnClickListener onClickListener) {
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
	}
	
	@Override
	public void setupTitle() {
		if(StringUtils.isNotEmpty(params.getTitle()) || params.getTitleIcon() != null) {
			ViewStub vsTitle = (ViewStub) dialog.findViewById(R.id.vs_dialog_title);
			View title = vsTitle.inflate();
			TextView tvTitle = (TextView) title.findViewById(R.id.tv_dialog_title);
			tvTitle.setText(params.getTitle());
			tvTitle.setCompoundDrawablesWithIntrinsicBounds(params.getTitleIcon(), null, null, null);
		}
	}

	@Override
	public void setupContent() {
		// 判断是否有自定义的view
		boolean hasCustomView = params.getCustomView() != null;
		boolean hasListView = params.getListAdapter() != null;

		// The combination is rejected before any view is touched, so the dialog is left as it was.
		if (hasCustomView && hasListView) {
			throw new IllegalArgumentException("自定义view和列表不能共存");
		} 

		TextView message = (TextView) dialog.findViewById(R.id.dialog_content_messages);
		ImageView messageIcon = (ImageView) dialog.findViewById(R.id.dialog_content_messages_icon);
		// default
		message.setVisibility(View.GONE);
		// Both message views start hidden. The icon is used without a null check, so the v2 layout
		// must hold an ImageView with this id.
		messageIcon.setVisibility(View.GONE);
		if (StringUtils.isNotEmpty(params.getMessage())) {
			// 增加message2显示
			if (StringUtils.isNotEmpty(params.getAidMessage())) {
				// With a secondary message, the two texts go into their own layout, and the single
				// message view and its icon stay hidden.
				LinearLayout msgLayout =
						(LinearLayout) dialog.findViewById(R.id.dialog_content_msgll);
				msgLayout.setVisibility(View.VISIBLE);
				TextView mainMsg =
						(TextView) msgLayout.findViewById(R.id.dialog_content_main_msg);
				TextView aidMsg =
						(TextView) msgLayout.findViewById(R.id.dialog_content_aid_msg);
				mainMsg.setText(params.getMessage());
				aidMsg.setText(params.getAidMessage());
			} else {
				message.setText(params.getMessage());
				message.setVisibility(View.VISIBLE);
				if (params.getMessageIcon() != null) {
					messageIcon.setImageDrawable(params.getMessageIcon());
					messageIcon.setVisibility(View.VISIBLE);
				}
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
			listview.setOnItemClickListener(params.getOnItemClickListener());
		}
	}
	
	@Override
	public void adjustMessageLayout() {
		// The line count is known only after the text has been laid out, so this must run after
		// layout. A one-line message keeps the layout's padding and gravity. A wrapped one gets
		// spacing_8x side padding and left, vertically centred text.
		TextView message = (TextView) dialog.findViewById(R.id.dialog_content_messages);
		if (message != null) {
			// 根据messages的行数，调整其padding和gravity
			if (StringUtils.isNotEmpty(params.getMessage())) {
				if (message.getLineCount() > 1) {
					Resources resources = params.getContext().getResources();
					message.setPadding(resources.getDimensionPixelSize(R.dimen.spacing_8x), 0,
							resources.getDimensionPixelSize(R.dimen.spacing_8x), 0);
					message.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				}
			}
		}
	}
	
	/**
	 * Unlike the parent, this leaves the window size unclamped and only fits the list height.
	 */
	@Override
	protected void adjustWindowSize() {
		if(getListView().getVisibility() == View.VISIBLE) {
			fitListHeight(getListView());
		}
	}

	/**
	 * Estimates the height from the first item alone, assuming every row shares its height, and
	 * shows at most 5.5 rows. For example, 3 items of 40 px with 1 px dividers give 120 + 2 = 122
	 * px. An empty or missing adapter leaves the height unchanged.
	 */
	private void fitListHeight(ListView listView) {  
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null || listAdapter.getCount() == 0) {  
            return;  
        }  
        // 最多显示5.5个
        float listItemCount = Math.min(listAdapter.getCount(), 5.5f);
        // 通过第一个Item来计算整个ListView的高度
        View listItem = listAdapter.getView(0, null, listView);
        listItem.measure(0, 0);
        int line = (int) (listItemCount * listItem.getMeasuredHeight());
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int dividerHeight = listView.getDividerHeight();
        // Dividers are counted only between the items shown: 10 items of 40px with 1px dividers
        // give 220 + 5 = 225 px.
        params.height = line + dividerHeight * ((int) Math.ceil(listItemCount) - 1);
        listView.setLayoutParams(params);
	}  
}
