// Stand-in for com.baidu.location.Address of the Baidu location SDK (not served by any registry).
package com.baidu.location;

public class Address {

    public final String province;
    public final String city;
    public final String address;

    public Address(String province, String city, String address) {
        this.province = province;
        this.city = city;
        this.address = address;
    }
}
