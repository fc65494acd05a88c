/*
 * Base RecyclerView adapter that holds its items in a list and passes each bind to bindItem with
 * the item for that position already fetched, so subclasses only supply holder creation and
 * binding.
 */
package com.lorvelia.media.selectpic;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * 简单 的包装
 * @param <T>
 */

public abstract class BaseListAdapter<T,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

   public List<T> items;

    protected BaseListAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, items.get(position),position);
    }

    public abstract void bindItem(VH holder, T t,int position);
}
