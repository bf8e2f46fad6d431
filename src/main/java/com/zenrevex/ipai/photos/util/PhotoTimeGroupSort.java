/*
 * Orders PhotoTimeGroupBeans by time string in descending lexicographic order, so "B" comes before
 * "A" and "9" before "10".
 */
package com.zenrevex.ipai.photos.util;

import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.photos.bean.PhotoTimeGroupBean;

import java.io.Serializable;
import java.util.Comparator;

public class PhotoTimeGroupSort implements Serializable, Comparator<PhotoTimeGroupBean> {

    private static final long serialVersionUID = 564273376577616949L;

    @Override
    public int compare(PhotoTimeGroupBean entity1, PhotoTimeGroupBean entity2) {

        // If either time is empty, the pair counts as equal and the sort keeps their relative
        // order.
        if (StringUtils.isNotEmpty(entity2.getTime()) && StringUtils.isNotEmpty(entity1.getTime())) {
            return entity2.getTime().compareTo(entity1.getTime());
        }

        return 0;
    }
}
