/*
 * Serializable holder of an ArrayList of AdeptBean; the list is stored and returned as given,
 * without copying, and stays null until setAdeptBeans is called.
 */
package com.zenrevex.ipai.user.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 擅长列表, passed to and from SelectAdeptActivity as the extra "adept_list"
 */
public class AdeptList implements Serializable {
    private ArrayList<AdeptBean> adeptBeans;

    public ArrayList<AdeptBean> getAdeptBeans() {
        return adeptBeans;
    }

    public void setAdeptBeans(ArrayList<AdeptBean> adeptBeans) {
        this.adeptBeans = adeptBeans;
    }
}
