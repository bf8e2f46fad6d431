/*
 * Holds a guest's name, gender key and mobile number as strings; nothing here checks the mobile's
 * format or that the gender key exists in the dictionary.
 */
package com.zenrevex.ipai.meta.bean;

/**
 * A guest of a photography order. gender is a key of the "Gender" dictionary.
 */
public class PhotographyOrderGuest {
    private String name;
    private String gender;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
