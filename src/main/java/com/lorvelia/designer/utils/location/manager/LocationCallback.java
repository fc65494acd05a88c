package com.lorvelia.designer.utils.location.manager;

import com.lorvelia.designer.utils.location.model.TDeviceLocation;

/**
 * Receives the outcome of one location request. onLocated gets the parsed TDeviceLocation, and
 * onLocationError gets a user-facing message.
 */
public interface LocationCallback {

    void onLocated(TDeviceLocation location);

    void onLocationError(String msg);
}
