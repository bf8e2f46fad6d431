/*
 * Abstract RongIM BaseAdapter that adds no behavior, plus PageResult, which pairs one page of
 * items with a flag telling whether more pages exist.
 */
package com.zenrevex.ipai.chat.adapter;

import io.rong.imkit.widget.adapter.BaseAdapter;

import java.util.List;

/**
 * 列表的adapter 将分页结果集封装到PageResult类中
 */
public abstract class ChatListAdapter<T> extends BaseAdapter<T> {


    // 分页结果实体
    public static class PageResult<T> {
        // 列表
        List<T> items;
        // 是否有更多
        boolean hasMore;

        public List<T> getItems() {
            return items;
        }

        public boolean getHasMore() {
            return hasMore;
        }
    }


}
