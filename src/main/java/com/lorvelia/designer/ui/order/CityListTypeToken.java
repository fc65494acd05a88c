/*
 * Gson type token for List<TCity>, holding the TLocationActivity it was created for.
 */
package com.lorvelia.designer.ui.order;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.entity.TCity;

import java.util.List;

class CityListTypeToken extends TypeToken<List<TCity>> {
    final TLocationActivity activity;

    CityListTypeToken(TLocationActivity activity) {
        this.activity = activity;
    }
}
