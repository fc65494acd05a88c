/*
 * Stand-in for the AMap location SDK's AMapLocationClientOption: the mode and interval of
 * locating.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;

    public AMapLocationClientOption() {
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Locating modes: low power (network), device sensors (GPS), or both.
     */
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }
}
