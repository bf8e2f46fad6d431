/*
 * Supplies the fragments for an order detail pager, one page per bean in the details list, with
 * each page titled by that bean's order id. After setDetails, calling notifyDataSetChanged makes
 * the pager drop and rebuild every page. It does this by arming a counter that getItemPosition
 * spends while reporting the existing pages as gone.
 */
package com.zenrevex.ipai.order.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenrevex.ipai.order.bean.DetailFragInfoBean;
import com.zenrevex.ipai.order.fragment.OrderDetailFragment;
import com.zenrevex.ipai.order.fragment.OrderDetailListFragment;
import com.zenrevex.ipai.order.fragment.OrderDetailTeamFragment;

import java.util.List;

public class OrderDetailPagerAdapter extends FragmentStatePagerAdapter {

    private int pendingRefreshes = 0;
    
    private Context context;
    
    private List<DetailFragInfoBean> details;
    
    public OrderDetailPagerAdapter(Context context, FragmentManager fm, 
            List<DetailFragInfoBean> detailList) {
        super(fm);
        
        this.context = context;
        this.details = detailList;
    }
    
    public void setDetails(List<DetailFragInfoBean> details) {
        this.details = details;
    }
    
    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Position picks the fragment type: 0 gets the detail page, 1 the list page and 2 the team
        // page, each built from the bean at that index.
        if (0 == position) {
            return new OrderDetailFragment(details.get(position));
        } else if (1 == position) {
            return new OrderDetailListFragment(details.get(position));
        } else if (2 == position) {
            return new OrderDetailTeamFragment(details.get(position));
        }
        
        return null;
    }
    
    @Override
    public int getItemPosition(Object object) {
        // ViewPager asks this once per live fragment during a data change; with 3 pages, the first
        // three calls return POSITION_NONE so all three are destroyed and rebuilt, and later calls
        // fall back to the default answer.
        if (pendingRefreshes > 0) {
            pendingRefreshes--;
            return POSITION_NONE;
        }
        
        return super.getItemPosition(object);
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return details.get(position).getOrderId();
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
