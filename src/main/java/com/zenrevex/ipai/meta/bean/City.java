/*
 * Wraps a list of city name strings; the getter returns the stored list itself, null until set.
 */
package com.zenrevex.ipai.meta.bean;

import java.util.List;

/**
 * City names of one province, read from the bundled address data.
 */
public class City {
    private List<String> citys;

    public List<String> getCitys() {
        return citys;
    }

    public void setCitys(List<String> citys) {
        this.citys = citys;
    }
}
