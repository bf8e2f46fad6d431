/*
 * Wraps the list of province name strings; getProvinces returns that same list, null until
 * setProvinces is called.
 */
package com.zenrevex.ipai.meta.bean;

import java.util.List;

/**
 * Province names, read from the bundled address data.
 */
public class Province {
    private List<String> provinces;

    public List<String> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<String> provinces) {
        this.provinces = provinces;
    }
}
