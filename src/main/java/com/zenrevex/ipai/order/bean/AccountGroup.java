/*
 * Plain holder pairing an id and title with a list of AccountBean entries, with no validation.
 */
package com.zenrevex.ipai.order.bean;

import java.util.List;

public class AccountGroup {
    private int id;
    private String title;
    /**
     * Null until set; the setter keeps the caller's list itself, not a copy.
     */
    private List<AccountBean> childAccount;

    public List<AccountBean> getChildAccount() {
        return childAccount;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setChildAccount(List<AccountBean> childAccount) {
        this.childAccount = childAccount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
