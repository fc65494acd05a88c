package com.lorvelia.designer.base;

import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

/**
 * Base of screens whose action bar has a back and a confirm item. Clicks on their custom views
 * are handed to onOptionsItemSelected with these items.
 */
public abstract class TBaseActionBarActivity extends ActionBarActivity {

    MenuItem mMenuItemBack;
    MenuItem mMenuItemConfirm;
}
