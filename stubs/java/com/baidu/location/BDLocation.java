// Stand-in for the Baidu location SDK: a located place as a plain value holder (its city), written for
// this app from its callers; com.yu.utils.ToolLocation fills it.
package com.baidu.location;

public class BDLocation {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
