/*
 * Gson TypeToken subclass whose getType() yields TPayBackWebAction for PayBackAction's parameter
 * parsing.
 */
package com.lorvelia.designer.ui.web.action;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.entity.TPayBackWebAction;

class PayBackActionType extends TypeToken<TPayBackWebAction> {
    final  PayBackAction owner;
    PayBackActionType(PayBackAction owner) {
        this.owner = owner;
    }
}
