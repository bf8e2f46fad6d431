/*
 * Supplies one payment list fragment per title, each created with only its page index. Calling
 * notifyDataSetChanged after setTitles sets the counter to the page count. The next that many
 * getItemPosition calls then answer POSITION_NONE, and the pager rebuilds every page instead of
 * keeping the old fragments.
 */
package com.zenrevex.ipai.order.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenrevex.ipai.order.fragment.PaymentListFragment;

import java.util.List;

public class PaymentListPagerAdapter extends FragmentStatePagerAdapter {

    private int pendingRefreshes = 0;

    private Context context;

    private List<String> titles;
    
    public PaymentListPagerAdapter(Context context, FragmentManager fm,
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
        return new PaymentListFragment(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Once the counter reaches zero, for example after two calls on a two-page pager,
        // positions are again decided by the base class.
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
