package com.huawei.hms.framework.network.grs;

// Stand-in for Huawei GRS's GrsBaseInfo (not served): the country whose service URLs are wanted.
public class GrsBaseInfo {
    public String serCountry;

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }
}
