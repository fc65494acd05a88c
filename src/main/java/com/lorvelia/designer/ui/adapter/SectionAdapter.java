/*
 * Builds the designer-works page as four fixed rows, one each for plan, concept, effect and
 * construct pictures. Each row whose list is non-null gets a title and a grid backed by a new
 * SectionPicAdapter, which is told the row index so it knows which entity type its items are.
 */
package com.lorvelia.designer.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.design.netsdk.entity.TDesignPic;
import com.lorvelia.designer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计师作品页section适配器
 */
public class SectionAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Raw list of four lists in the fixed order plan, concept, effect, construct; the index is the
     * section type used by setTitle and SectionPicAdapter. Entries may be null.
     */
    private final List sections;
    private final TDesignPic design;

    public SectionAdapter(Activity activity, TDesignPic design) {
        this.activity = activity;
        this.design = design;
        this.sections = new ArrayList<List>();
        sections.add(design.getPlan());
        sections.add(design.getConcept());
        sections.add(design.getEffect());
        sections.add(design.getConstruct());
    }

    @Override
    public int getCount() {
        // Always four rows, even when some sections are null and their rows are hidden.
        return 4;
    }


    @Override
    public Object getItem(int position) {
        // Rows carry no item; a new empty Object is returned each time.
        return new Object();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SectionHolder holder;
        if (convertView == null) {
            holder = new SectionHolder();
            convertView = View.inflate(activity, R.layout.item_alldesignpic, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_alldesignpic_item);
            holder.title = (TextView) convertView.findViewById(R.id.tv_alldesignpic_item_title);
            holder.grid = (GridView) convertView.findViewById(R.id.gv_alldesignpic_item);
            convertView.setTag(holder);
        } else {
            holder = (SectionHolder) convertView.getTag();
        }
        // A null section list hides the whole row, title and grid included; a recycled row shows
        // again for a section that has a list.
        if (sections.get(position) == null) {
            holder.container.setVisibility(View.GONE);
        } else {
            holder.container.setVisibility(View.VISIBLE);
            setTitle(holder, position);
            bindGrid(holder, (List) sections.get(position), position);
        }
        return convertView;
    }

    private void bindGrid(SectionHolder holder, List allPicsItem, int position) {
        // A new grid adapter on every bind means a section's expanded pictures fall back to the
        // first six when its row is rebound.
        holder.grid.setAdapter(new SectionPicAdapter(activity, allPicsItem,
                position));
    }

    /**
     * Indices 0 to 3 match the order in which the constructor added the sections.
     */
    private void setTitle(SectionHolder holder, int position) {
        switch (position) {
            case 0:
                holder.title.setText("平面图");
                break;
            case 1:
                holder.title.setText("概念方案");
                break;

            case 2:
                holder.title.setText("效果图");
                break;
            case 3:
                holder.title.setText("施工图");
                break;
        }

    }

    class SectionHolder {
        LinearLayout container;
        TextView title;
        GridView grid;
    }
}
