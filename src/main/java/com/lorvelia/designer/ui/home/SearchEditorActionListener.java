/*
 * Runs a search when the keyboard's search action or Enter is pressed in the search box. It logs
 * an analytics event, sends the keyword to the server and records it as the current key. It then
 * passes the keyword to DeleteRepeatHistory before inserting it into history, and hides the
 * keyboard.
 */
package com.lorvelia.designer.ui.home;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final TSearchActivity activity;

	SearchEditorActionListener(TSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
		// event is null for plain IME actions, so it is checked before the key code is read.
		if ( actionId == EditorInfo.IME_ACTION_SEARCH || ( event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER ) ) {
			MobclickAgent.onEvent( activity, "umclick_tsearch_searchedittext" );
			activity.upKeyWordToService( activity.etsearch.getText().toString() );
			activity.currentKey = activity.etsearch.getText().toString();
			activity.DeleteRepeatHistory( activity.etsearch.getText().toString() );
			activity.tdbManager.insertHistory( activity.etsearch.getText().toString() );
			InputMethodManager manager = ( InputMethodManager ) activity.getSystemService( Context.INPUT_METHOD_SERVICE );
			if ( manager.isActive() ) {
				manager.hideSoftInputFromWindow( activity.getCurrentFocus().getWindowToken(), 0 );
			}
			// Returning true consumes the action; any other key or action returns false and gets
			// the default handling.
			return true;
		}
		return false;
	}

}
