/*
 * Supplies one order list fragment per title, passing only the page index, so each fragment
 * decides what it shows from its position. notifyDataSetChanged arms a counter sized to the page
 * count. getItemPosition spends that counter reporting pages as gone, so the pager rebuilds them
 * all after setTitles.
 */
package com.zenrevex.ipai.order.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenrevex.ipai.order.fragment.OrderListFragment;

import java.util.List;

public class OrderListPagerAdapter extends FragmentStatePagerAdapter {

    private int pendingRefreshes = 0;

    private Context context;

    private List<String> titles;

    public OrderListPagerAdapter(Context context, FragmentManager fm,
            List<String> titleList) {
        super(fm);

        this.context = context;
        this.titles = titleList;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return new OrderListFragment(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Each call during a refresh uses up one count; with 4 titles, four pages are recreated
        // before the default answer returns.
        if (pendingRefreshes > 0) {
            pendingRefreshes--;
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * 更新数据，刷新界面
     */
    @Override
    public void notifyDataSetChanged() {
        pendingRefreshes = getCount();
        super.notifyDataSetChanged();
    }

}
