/*
 * Routes a click on a view into the activity's options-item handling, as if the activity's confirm
 * menu item had been selected.
 */
package com.lorvelia.designer.base;

import android.view.View;

class ConfirmMenuClickListener implements View.OnClickListener {

    final TBaseActionBarActivity activity;


    ConfirmMenuClickListener(TBaseActionBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onOptionsItemSelected(activity.mMenuItemConfirm);
    }
}
