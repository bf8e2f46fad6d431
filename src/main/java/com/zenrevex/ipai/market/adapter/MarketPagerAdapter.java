/*
 * Feeds a ViewPager one MarketListFragment per title, built fresh for a page index on demand, with
 * the title list giving both the page count and the tab labels. The overridden
 * notifyDataSetChanged makes the pager rebuild the pages it already holds.
 */
package com.zenrevex.ipai.market.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenrevex.ipai.market.fragment.MarketListFragment;

import java.util.List;

public class MarketPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;

    private List<String> titles;

    /**
     * 强制刷新计数器
     */
    private int refresh = 0;

    public MarketPagerAdapter(Context context, FragmentManager fm,
                              List<String> titles) {
        super(fm);
        this.context = context;
        this.titles = titles;
    }

    public void setTitles(List<String> list) {
        titles = list;
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return new MarketListFragment(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Armed by notifyDataSetChanged: with 3 titles, the next 3 calls answer POSITION_NONE, so
        // the pager drops and recreates those fragments. Later calls get the inherited answer.
        if (refresh > 0) {
            refresh--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before the super call, because the pager asks getItemPosition about each page it
        // holds while handling the change.
        refresh = getCount();
        super.notifyDataSetChanged();
    }
}
