/*
 * Popup menu for one photo group. It shows three fixed actions in a list and reports the tapped
 * row's position together with the group it was built for. The window is sized from screen density
 * at 120dp wide and 49dp per row, e.g. density 2.0 gives 240 by 294 pixels. Any tap calls the
 * listener, if set, and then dismisses the popup.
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
import com.zenrevex.ipai.meta.bean.Product;
import com.zenrevex.ipai.photos.adapter.GroupNameAdapter;

import java.util.ArrayList;

public class PhotoGroupMenu extends PopupWindow implements AdapterView.OnItemClickListener {
    /**
     * Static, filled once by the static block and shared by every instance. Rows 0, 1 and 2 are
     * the positions the listener receives, so reordering them changes what each position means to
     * callers.
     */
    private static ArrayList<String> menuItems = new ArrayList<>();
    private ScrollListView listView;
    private GroupNameAdapter adapter;
    private OnMenuItemSelectedListener listener;
    private View contentView;
    private Product product;

    static {
        menuItems.add("重命名");
        menuItems.add("编辑");
        menuItems.add("删除");
    }

    public PhotoGroupMenu(Context context, OnMenuItemSelectedListener l, Product product) {
        super(context);
        this.listener = l;
        this.product = product;

        contentView = LayoutInflater.from(context).inflate(R.layout.photo_group_item_menu_layout, null);
        setContentView(contentView);
        setFocusable(true);
        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        float density = context.getResources().getDisplayMetrics().density;
        setWidth((int) (120f * density));
        // Height scales with the list, e.g. three rows at density 1.5 give (int) 220.5 = 220
        // pixels.
        setHeight((int) (49f * density * menuItems.size()));

        initList(context);
    }

    private void initList(Context context) {
        listView = (ScrollListView) contentView.findViewById(R.id.menu_listview);
        listView.setOnItemClickListener(this);
        adapter = new GroupNameAdapter(context, menuItems);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onItemSelected(position, product);
        }
        dismiss();
    }

    public interface OnMenuItemSelectedListener {
        void onItemSelected(int position, Product item);
    }
}
