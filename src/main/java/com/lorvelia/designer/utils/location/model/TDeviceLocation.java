/*
 * Holds one device location as text fields, filled by LocationManager from an AMap result, with a
 * toString that lists every field.
 */
package com.lorvelia.designer.utils.location.model;

public class TDeviceLocation {


    /**
     * toString prints this field as _id and labels the object TLocation.
     */
    private int rowId;    // 表id

    private String province; // 省

    /**
     * LocationManager stores the name with any trailing 市 removed.
     */
    private String city;     // 城市

    /**
     * Filled from AMap's city code.
     */
    private String cityId;   // 城市id

    private String district;  // 区或镇

    /**
     * Holds only the part of the AMap description after the province, city and district tokens,
     * joined without spaces; it stays null when AMap gives no extras.
     */
    private String street;    // 街道

    /**
     * Latitude and longitude are kept as the decimal text of AMap's double values.
     */
    private String latitude;  // 纬度

    private String longitude;  // 经度

    /**
     * Holds the full description text from AMap's desc extra.
     */
    private String address;   // 地址信息

    /**
     * Holds AMap's raw city plus the district plus the street, joined with no separator.
     */
    private String formatAddress;  // 格式化地址


    @Override
    public String toString() {
        return "TLocation{" +
                "_id=" + rowId +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", cityId='" + cityId + '\'' +
                ", district='" + district + '\'' +
                ", street='" + street + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", address='" + address + '\'' +
                ", formatAddress='" + formatAddress + '\'' +
                '}';
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {

        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }


    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }


    public void setAddress(String address) {
        this.address = address;
    }
}
