/*
 * Turns a user's label list into adept beans, one per label in the same order, each named after
 * its label and already marked selected.
 */
package com.zenrevex.ipai.user.utils;

import com.zenrevex.ipai.meta.bean.User;
import com.zenrevex.ipai.user.bean.AdeptBean;

import java.util.ArrayList;
import java.util.List;

public class AdeptConverter {

    /**
     * The user's labels as adept items, each already selected.
     */
    public static ArrayList<AdeptBean> toAdeptBeans(List<User.Lable> labels) {
        ArrayList<AdeptBean> beans = new ArrayList<AdeptBean>();
        // An empty list gives an empty result; a null list throws here.
        for (User.Lable label : labels) {
            AdeptBean bean = new AdeptBean();
            bean.setName(label.getName());
            bean.setIsSelected(true);
            beans.add(bean);
        }
        return beans;
    }
}
