/*
 * Lazily creates and caches BridgeAction handlers keyed by the numeric type that JsBridge reads
 * from page messages; type 300 maps to ConfirmOrderAction and 400 to PayBackAction.
 */
package com.lorvelia.designer.ui.web.bridge;

import android.util.SparseArray;

import com.lorvelia.designer.ui.web.action.ConfirmOrderAction;
import com.lorvelia.designer.ui.web.action.PayBackAction;

public class ActionRegistry {

    private SparseArray<BridgeAction> actions;

    public ActionRegistry() {
        actions = new SparseArray<>();
    }

    public BridgeAction getAction(int actionType) {
        BridgeAction action = actions.get(actionType);
        // A known type is built once and reused. Unknown types return null and are not cached, so
        // createAction runs again on each lookup.
        if (action == null) {
            action = createAction(actionType);
            if (action != null) {
                actions.put(actionType, action);
            }
        }
        return action;
    }


    private BridgeAction createAction(int actionType) {
        BridgeAction action = null;
        switch (actionType) {
            case 300:
                action = new ConfirmOrderAction();
                break;
            case 400:
                action = new PayBackAction();
                break;
        }
        return action;
    }
}
