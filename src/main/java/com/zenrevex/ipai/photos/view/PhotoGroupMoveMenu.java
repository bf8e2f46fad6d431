/*
 * Popup menu of three actions built for each instance. It reports only the tapped row's position
 * to the activity that created it, when that activity implements OnMoveMenuListener. Size follows
 * the list at 120dp wide and 49dp per row, so three rows at density 3.0 give 360 by 441 pixels.
 * Any tap notifies the listener if present, then dismisses the popup.
 */
package com.zenrevex.ipai.photos.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.braledex.base.common.widget.ScrollListView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.photos.adapter.GroupNameAdapter;

import java.util.ArrayList;

public class PhotoGroupMoveMenu extends PopupWindow implements AdapterView.OnItemClickListener {
    private ScrollListView listView;
    private GroupNameAdapter adapter;
    private OnMoveMenuListener listener;
    private View contentView;

    public PhotoGroupMoveMenu(Context context) {
        super(context);
        if (context instanceof OnMoveMenuListener) {
            this.listener = (OnMoveMenuListener) context;
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.photo_group_item_menu_layout, null);
        contentView.setBackgroundColor(context.getResources().getColor(R.color.black));
        // Row order fixes the positions the listener receives: 0, 1 and 2 in the order added.
        ArrayList<String> data = new ArrayList<>();
        data.add("移至");
        data.add("编辑");
        data.add("删除");
        setContentView(contentView);
        setFocusable(true);

        float density = context.getResources().getDisplayMetrics().density;
        setWidth((int) (120f * density));
        // The height is derived from data.size(), so each added row grows the popup by 49dp.
        setHeight((int) (49f * density * data.size()));

        initList(context, data);
        // The window background drawable is set after the list is built, separately from the black
        // background given to the content view.
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.red));
        setBackgroundDrawable(dw);
    }

    private void initList(Context context, ArrayList<String> data) {
        listView = (ScrollListView) contentView.findViewById(R.id.menu_listview);
        listView.setOnItemClickListener(this);
        adapter = new GroupNameAdapter(context, data);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onItemSelected(position);
        }
        dismiss();
    }

    public interface OnMoveMenuListener {
        void onItemSelected(int position);
    }
}
