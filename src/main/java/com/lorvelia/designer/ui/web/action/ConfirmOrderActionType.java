/*
 * Gson TypeToken subclass whose getType() yields TWebAction for ConfirmOrderAction's parameter
 * parsing.
 */
package com.lorvelia.designer.ui.web.action;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.entity.TWebAction;

class ConfirmOrderActionType extends TypeToken<TWebAction> {
    final  ConfirmOrderAction owner;
    ConfirmOrderActionType(ConfirmOrderAction owner) {
        this.owner = owner;
    }
}
