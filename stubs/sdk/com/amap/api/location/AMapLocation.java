/*
 * Stand-in for the AMap location SDK's AMapLocation: a location fix with its address parts, or an
 * error code (0 is success) with its text.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }
}
