package com.lorvelia.designer.utils.location.manager;

import com.lorvelia.designer.utils.location.model.TLocation2;

/**
 * Receives the outcome of one location request. onLocated gets the parsed TLocation2, and
 * onLocationError gets a user-facing message.
 */
public interface LocationCallback {

    void onLocated(TLocation2 location);

    void onLocationError(String msg);
}
