/*
 * Serializable pair of a type key and its display name; both stay null until set, and nothing here
 * checks that the key is non-empty.
 */
package com.zenrevex.ipai.market.bean;

import java.io.Serializable;

/**
 * A notice type to publish: key is the type key, name its label.
 */
public class NoticeTypeBean implements Serializable {
    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
