/*
 * Receives each AMap location result, builds a TDeviceLocation from a successful one and passes it
 * to the registered callbacks, while the optional listener gets the raw AMap object. On failure,
 * both get one of two messages. The AMap client and its option are released at the end of every
 * result.
 */
package com.lorvelia.designer.utils.location.manager;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorvelia.designer.utils.location.model.TDeviceLocation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Turns AMap results into TDeviceLocation and notifies the listener and callbacks. stopLocation() runs
 * after every result, so each request yields one answer.
 */
public class LocationManager implements AMapLocationListener {

    /**
     * Both are cleared together by stopLocation.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption clientOption;

    private TDeviceLocation location;

    /**
     * Callbacks get the parsed location and are removed once served; on an error they stay
     * registered.
     */
    private List<LocationCallback> callbacks;
    private LocationListener listener;


    public void stopLocation() {
        if (locationClient != null) {
            // onDestroy releases the client, and nulling the fields makes a repeated call do
            // nothing.
            locationClient.onDestroy();
            locationClient = null;
            clientOption = null;
        }
    }

    public void removeCallback(LocationCallback callback) {
        if (callbacks != null && callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 is success; code 8 gets the permission message, and any other code, or a
        // null result, gets the generic failure message.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            if (listener != null) {
                listener.onLocated(aMapLocation);
            }
            location = new TDeviceLocation();

            location.setLatitude("" + aMapLocation.getLatitude());  // 纬度
            location.setLongitude("" + aMapLocation.getLongitude()); // 经度

            location.setProvince(aMapLocation.getProvince());

            // A trailing 市 is dropped from the AMap city name, so "X市" is stored as "X"; a null or
            // empty city passes through unchanged.
            String city = aMapLocation.getCity();
            if(city!=null && !city.equals("") && city.endsWith("市"))
            	city = city.substring(0, city.length()-1);
            
            location.setCity(city);
            location.setCityId(aMapLocation.getCityCode());  // 城市id

            location.setDistrict(aMapLocation.getDistrict());

            Bundle bundle = aMapLocation.getExtras();

            if (bundle != null) {
                handleCity(location.getCity());
                String address = bundle.getString("desc");
                location.setAddress(address);

                // The desc extra is split on spaces, and one leading token is skipped for each
                // non-empty province, city and district. Example: desc "A B C D E" with all three
                // present gives index 3 and street "DE", joined without spaces.
                String[] descs = address.split(" ");
                int index = 0;
                if (aMapLocation.getProvince() != null && !aMapLocation.getProvince().equals("")) {
                    index = 1;
                }

                if (aMapLocation.getCity() != null && !aMapLocation.getCity().equals("")) {
                    index += 1;
                }

                if (aMapLocation.getDistrict() != null && !aMapLocation.getDistrict().equals("")) {
                    index += 1;
                }
                StringBuilder descBuilder = new StringBuilder();

                for (int i = index; i < descs.length; i++) {
                    descBuilder.append(descs[i]);
                }

                location.setStreet(descBuilder.toString());  // street = 街道，不要把省份、市、县，都加上
            }
            // Uses the city as AMap gave it, not the stripped name stored above.
            location.setFormatAddress(aMapLocation.getCity() + location.getDistrict() + location.getStreet());

            if (callbacks != null) {
                for (LocationCallback callback : callbacks) {
                    callback.onLocated(location);
                    removeCallback(callback);
                }
            }
        } else if (aMapLocation != null && aMapLocation.getErrorCode() == 8) {
            if (callbacks != null) {
                for (LocationCallback callback : callbacks) {
                    callback.onLocationError("请允许本应用访问您当前的位置信息...");
                }
            }
            if (listener != null) {
                listener.onLocationError("请允许本应用访问您当前的位置信息...");
            }

        } else {
            if (callbacks != null) {
                for (LocationCallback callback : callbacks) {
                    callback.onLocationError("获取位置信息失败，请稍候重试...");
                }
            }
            if (listener != null) {
                listener.onLocationError("获取位置信息失败，请稍候重试...");
            }
        }
        // Runs on every branch, including a null result.
        stopLocation();
    }

    public void handleCity(String city) {

        Set<String> citySet = new HashSet<>();

        city = city.contains("市") ? city.replace("市", "") : city;
        citySet.add(city);

    }

    /**
     * Receives the unparsed AMap result instead of TDeviceLocation.
     */
    public interface LocationListener {
        /**
         * The listener hears of a success before the TDeviceLocation is built.
         */
        void onLocated(AMapLocation location);

        void onLocationError(String msg);
    }


}
