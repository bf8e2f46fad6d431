/*
 * A focusable popup that lists dictionary items through a DictListAdapter and highlights a
 * preselected name. Clicking an item passes it to OnDictSelectedListener and closes the popup.
 * Clicking the view_bottom area or the footer line closes it without reporting anything.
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
public class DictPopupWindow extends PopupWindow implements
		AdapterView.OnItemClickListener {

	private OnDictSelectedListener listener;

	private DictListAdapter adapter;

	/**
	 * Stays an empty list when the constructor gets null, so the adapter always receives a list.
	 */
	private List<Dictitem> dictItems = new ArrayList<Dictitem>();

	private View contentView;

	private ListView listView;

	private View bottomView;

	private String selectedName;

	public DictPopupWindow(Context context,
			OnDictSelectedListener listener, List<Dictitem> dictItems,
			String selectedName) {
		super(context);
		this.listener = listener;
		this.selectedName = selectedName;
		if (dictItems != null) {
			this.dictItems = dictItems;
		}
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
		// spacing_5x is applied to all four sides of the list.
		int padding = (int) context.getResources().getDimension(R.dimen.spacing_5x);
		listView.setPadding(padding, padding, padding, padding);
		adapter = new DictListAdapter(context, dictItems);
		if (StringUtils.isNotEmpty(selectedName)) {
			adapter.setSelectedName(selectedName);
		}
		listView.setAdapter(adapter);
		View lineView = LayoutInflater.from(context).inflate(R.layout.common_line_layout, null, false);
		// Adding the footer makes the ListView wrap the adapter, which is why onItemClick asks
		// parent for its adapter.
		listView.addFooterView(lineView);
		
		bottomView = ViewFinder.findView(contentView, R.id.view_bottom);
		bottomView.setOnClickListener(new DictPopupDismissListener(this));
		
		// Full width, with height fitted to the content.
		setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// parent.getAdapter() is the ListView's wrapping adapter, so positions include the footer.
		// The footer was added with null data, so clicking it reports nothing and only dismisses.
		if (parent.getAdapter() != null) {
			Dictitem item = (Dictitem) parent.getAdapter().getItem(
					position);
			if (listener != null && item != null) {
				listener.onFilterSelected(item);
			}
		}
		// Dismisses after every click, whether or not an item was reported.
		dismiss();
	}

	/**
	 * PopupWindow项目点击事件
	 */
	public interface OnDictSelectedListener {

		public abstract void onFilterSelected(Dictitem item);
	}
}
