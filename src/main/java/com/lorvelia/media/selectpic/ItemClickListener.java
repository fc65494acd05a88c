/*
 * Callback for a tapped list row, receiving the row's view and its adapter position.
 */
package com.lorvelia.media.selectpic;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view,int postion);
}
