/*
 * On tap, shows a short toast on the adapter's activity telling the user the picture can be viewed
 * as a slideshow; the listener opens nothing itself.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;
import android.widget.Toast;

class SlideshowHintClickListener implements View.OnClickListener {

    final OrderDetailAdapter owner;

    SlideshowHintClickListener(OrderDetailAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(owner.activity, "以幻灯片形式查看该图片", Toast
                .LENGTH_SHORT).show();
    }
}
