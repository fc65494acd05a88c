/*
 * Toggles the selection of one grid picture. A new pick is refused once the shared selected list
 * reaches the adapter's maxCount. After a change, the new count goes to the select listener and
 * only that cell is rebound.
 */
package com.lorvelia.media.selectpic;

import android.view.View;
import android.widget.Toast;

/**
 * 选择监听器
 */
class SelectClickListener implements View.OnClickListener {
    final GridAdapter adapter;
    private final int position;

    SelectClickListener(GridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {

        // Removing is allowed even at the limit. With maxCount 9 and 9 picked, tapping an unpicked
        // picture shows the toast, while tapping a picked one removes it.
        if (!GridAdapter.pics.get(position).haselected&&GridAdapter.selectedPics.size()>=adapter.maxCount){
            Toast.makeText(GridAdapter.activity, "最多可选" + adapter.maxCount + "张", Toast.LENGTH_LONG).show();
        }else {
            // The file's flag and its presence in selectedPics are changed together; the grid
            // draws from the flag, and the activity returns the list.
            if (GridAdapter.pics.get(position).haselected){
                GridAdapter.pics.get(position).setHaselected(false);
                GridAdapter.selectedPics.remove(GridAdapter.pics.get(position));
            }else {
                GridAdapter.pics.get(position).setHaselected(true);
                GridAdapter.selectedPics.add(GridAdapter.pics.get(position));
            }
            if (adapter.selectListener!=null){
                adapter.selectListener.onSelect(GridAdapter.selectedPics.size());
            }
            adapter.refreshItem(position);
        }
    }
}
