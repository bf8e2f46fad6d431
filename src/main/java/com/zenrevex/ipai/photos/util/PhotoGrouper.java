/*
 * Groups ProductItems by their creation-time string in one static map shared by every caller, and
 * returns the groups sorted by time, newest string first. Items accumulate across calls until
 * clear() is called.
 */
package com.zenrevex.ipai.photos.util;

import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.meta.bean.ProductItem;
import com.zenrevex.ipai.photos.bean.PhotoTimeGroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoGrouper {

    private static Map<String, List<ProductItem>> groups;

    static {
        groups = new HashMap<>();
    }

    public static List<PhotoTimeGroupBean> getGroupedPhotos() {
        List<PhotoTimeGroupBean> result = new ArrayList<>();
        // Groups whose lists are empty are skipped.
        for (String date : groups.keySet()) {
            List<ProductItem> items = groups.get(date);
            if (null != items && !items.isEmpty()) {
                PhotoTimeGroupBean groupBean = new PhotoTimeGroupBean();
                groupBean.setTime(date);
                groupBean.setPhotos(items);
                result.add(groupBean);
            }
        }

        Collections.sort(result, new PhotoTimeGroupSort());
        return result;
    }

    public static void addPhoto(String date, ProductItem item) {
        // Items with an empty time string are dropped silently. Adding the same item twice puts it
        // in its group twice.
        if (StringUtils.isNotEmpty(date)) {
            List<ProductItem> items = groups.get(date);
            if (null == items) {
                items = new ArrayList<>();
            }

            items.add(item);
            // The put is needed only for new keys, because an existing list was already changed in
            // place.
            groups.put(date, items);
        }
    }

    public static void addPhotos(List<ProductItem> items) {
        if (null != items) {
            for (ProductItem item : items) {
                addPhoto(item.getCreateTime(), item);
            }
        }
    }

    public static void clear() {
        groups.clear();
    }
}
