/*
 * Handles each load gesture from ProListFragment's refresh layout by advancing page by one and
 * requesting it through loadPros.
 */
package com.lorvelia.designer.ui.home;

import com.lorvelia.designer.ui.view.TRecyclerRefreshLayout;

class ProRefreshListener implements TRecyclerRefreshLayout.RecyclerOnLoadListener {
    final ProListFragment owner;

    ProRefreshListener(ProListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoad() {
        owner.page++;
        owner.loadPros();
    }
}
