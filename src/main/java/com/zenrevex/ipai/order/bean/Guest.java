/*
 * Bean holding one customer's name, gender key, mobile number and address as strings, each set and
 * read unchanged.
 */
package com.zenrevex.ipai.order.bean;

/**
 * A customer of a work order as the detail screen shows it; gender holds the dictionary key.
 */
public class Guest {
    private String name;
    /**
     * This bean only stores the key; any label shown for it must be resolved elsewhere.
     */
    private String gender;
    /**
     * mobile is a String, which keeps leading zeros and a leading plus sign intact.
     */
    private String mobile;
    private String address;

    public String getAddress() {
        return address;
    }

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }
}
