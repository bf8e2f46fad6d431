/*
 * A focusable popup that lists dictionary names through a SingleDictListAdapter, with an optional
 * preselected name and a compact mode. Clicking an item passes it to OnSingleDictSelectedListener
 * and closes the popup; clicking view_bottom closes it without reporting. Compact mode removes the
 * list padding and the footer line, and the adapter then draws its rows compactly too.
 */
package com.braledex.base.common.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.braledex.base.R;
import com.braledex.base.common.utils.Dictitem;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 字典PopupWindow.
 *
 */
public class SingleDictPopupWindow extends PopupWindow implements
		AdapterView.OnItemClickListener {

	private OnSingleDictSelectedListener listener;

	private SingleDictListAdapter adapter;

	/**
	 * Kept as an empty list when null is passed in, so the adapter always receives a list.
	 */
	private List<Dictitem> dictItems = new ArrayList<Dictitem>();

	private View contentView;

	private ListView listView;

	private View bottomView;

	/**
	 * Passed to the adapter and read in initView; it cannot change after construction.
	 */
	private boolean compact;

	private String selectedName;

	public SingleDictPopupWindow(Context context,
			OnSingleDictSelectedListener listener, List<Dictitem> dictItems,
			boolean compact, String selectedName) {
		super(context);
		this.listener = listener;
		if (dictItems != null) {
			this.dictItems = dictItems;
		}
		this.compact = compact;
		this.selectedName = selectedName;

		contentView = LayoutInflater.from(context).inflate(
				R.layout.base_popupwin_list_layout, null);
		setContentView(contentView);
		setFocusable(true); 
		setBackgroundDrawable(new ColorDrawable(0x77000000));

		initView(context);
	}

	/**
	 * 初始化视图
	 */
	private void initView(Context context) {

		listView = (ListView) contentView.findViewById(R.id.popup_listview);
		listView.setOnItemClickListener(this);
		adapter = new SingleDictListAdapter(context, dictItems, compact);
		if (StringUtils.isNotEmpty(selectedName)) {
			adapter.setSelectedName(selectedName);
		}
		listView.setAdapter(adapter);

		bottomView = ViewFinder.findView(contentView, R.id.view_bottom);
		bottomView.setOnClickListener(new SingleDictPopupDismissListener(this));
		// Non-compact lists get a footer line and spacing_5x on every side; compact lists get
		// neither.
		int padding = (int) context.getResources().getDimension(R.dimen.spacing_5x);
		if (compact) {
			listView.setPadding(0, 0, 0, 0);
		} else {
			View lineView = LayoutInflater.from(context).inflate(R.layout.common_line_layout, null, false);
			listView.addFooterView(lineView);
			listView.setPadding(padding, padding, padding, padding);
		}

		// FILL_PARENT width, with height fitted to the content.
		setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions come from the ListView's own adapter, which includes the footer in non-compact
		// mode. The footer carries null data, so clicking it only dismisses.
		if (parent.getAdapter() != null) {
			Dictitem item = (Dictitem) parent.getAdapter().getItem(
					position);
			if (listener != null && item != null) {
				listener.onDictSelected(item);
			}
		}
		dismiss();
	}

	/**
	 * PopupWindow项目点击事件
	 */
	public interface OnSingleDictSelectedListener {

		public abstract void onDictSelected(Dictitem item);
	}
}
