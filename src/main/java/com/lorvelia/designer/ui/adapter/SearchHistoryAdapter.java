/*
 * Shows saved search history entries, each with a delete control, and shows the header container
 * only on the first row. Deleting an entry removes it from the in-memory list and refreshes the
 * list, then deletes the stored record by id through a new HistoryDao.
 */
package com.lorvelia.designer.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvelia.design.netsdk.entity.THistory;
import com.lorvelia.designer.R;
import com.lorvelia.designer.utils.HistoryDao;

import java.util.List;

/**
 * 搜索历史适配器
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * The caller's list is kept, not copied, so deletions here also change it.
     */
    private final List<THistory> histories;
    private HistoryDao historyRemover;

    public SearchHistoryAdapter(Activity activity, List<THistory> histories) {
        this.activity = activity;
        this.histories = histories;
    }

    @Override
    public int getCount() {
        return histories.size();
    }

    @Override
    public Object getItem(int position) {
        return histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchHistoryHolder holder;
        if (convertView == null) {
            holder = new SearchHistoryHolder();
            convertView = View.inflate(activity, R.layout.item_search_history, null);
            holder.deleteButton = (RelativeLayout) convertView.findViewById(R.id.iv_search_canclehistory);
            holder.text = (TextView) convertView.findViewById(R.id.tv_search_item_history);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_searchitem_historytitle);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryHolder) convertView.getTag();
        }
        THistory history = histories.get(position);
        holder.text.setText(histories.get(position).getHistory());

        // Visibility is set in both branches so that a recycled first row does not carry its
        // header onto a later row.
        if (position == 0) {
            holder.container.setVisibility(View.VISIBLE);
        } else {
            holder.container.setVisibility(View.GONE);
        }
        // A fresh listener on each bind captures the row's current index and entry.
        holder.deleteButton.setOnClickListener(new HistoryDeleteListener(position, history));
        return convertView;
    }

    class SearchHistoryHolder {
        LinearLayout container;
        TextView text;
        RelativeLayout deleteButton;
    }

    private class HistoryDeleteListener implements View.OnClickListener {

        /**
         * Index at bind time; after a removal, notifyDataSetChanged rebinds the rows, giving their
         * listeners the shifted indices.
         */
        private int position;
        private final THistory history;

        public HistoryDeleteListener(int position, THistory history) {
            this.position = position;
            this.history = history;
        }

        @Override
        public void onClick(View v) {
            // The in-memory entry goes first so the list redraws, then the stored one is removed
            // by id.
            histories.remove(position);
            notifyDataSetChanged();
            historyRemover = new HistoryDao(activity);
            historyRemover.deleteHistory(history.getId());
        }
    }
}
