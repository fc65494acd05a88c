/*
 * Feeds one section's pictures into a grid, showing at most six at first and six more each time
 * the "more" overlay is tapped. The constructor fills shownPics from allPics. getView loads each
 * cell's image by casting the item to the entity class picked by type, then decides whether the
 * overlay shows, and loadMore grows shownPics and notifies the grid. A picture tap opens
 * TSlidePicActivity on the full allPics list, not only the shown part.
 */
package com.lorvelia.designer.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.design.netsdk.entity.TDesignPic;
import com.lorvelia.designer.R;
import com.lorvelia.designer.image.CoreFactory;
import com.lorvelia.designer.ui.order.TSlidePicActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设计师作品section pic适配器
 */
public class SectionPicAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Every picture of the section; the items are the entity class that matches type.
     */
    private final List allPics;
    /**
     * Always a prefix of allPics, so an index into it is also an index into allPics.
     */
    private List shownPics;
    /**
     * Section index from SectionAdapter: 0 plan, 1 concept, 2 effect, 3 construct.
     */
    private int type;

    public SectionPicAdapter(Activity activity, List allPics, int type) {
        this.activity = activity;
        this.allPics = allPics;
        this.type = type;
        this.shownPics = new ArrayList();
        // Above six, the first six are copied into a new list; at six or fewer, shownPics is the
        // very allPics list, so both sizes match and the overlay never appears.
        if (allPics.size() > 6) {

            for (int i = 0; i < 6; i++) {
                shownPics.add(allPics.get(i));
            }
        } else {
            shownPics = allPics;
        }
    }

    @Override
    public int getCount() {
        return shownPics.size();
    }

    @Override
    public Object getItem(int position) {
        return shownPics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SectionPicHolder holder;
        if (convertView == null) {
            holder = new SectionPicHolder();
            convertView = View.inflate(activity, R.layout.item_alldesignpicitem, null);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_alldesignpic_item_item);
            holder.morePic = (TextView) convertView.findViewById(R.id.tv_alldesignpic_item_item_morePic);
            convertView.setTag(holder);
        } else {
            holder = (SectionPicHolder) convertView.getTag();
        }
        // Any type outside 0 to 3 leaves the image as it was.
        switch (type) {
            case 0:
                // The tag check compares references, so the reload is skipped only when the tag
                // holds the same String object this item returns; otherwise the placeholder is
                // set, the load starts and the URL becomes the tag.
                if (holder.image.getTag() != ((TDesignPic.PlanEntity) shownPics.get(position)).getUrl()) {
                    holder.image.setImageResource(R.drawable.default_pic_375);
                    CoreFactory.getInstance().getImageLoader().displayImage(((TDesignPic.PlanEntity) shownPics.get(position)).getUrl(), holder.image);
                    holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.image.setTag(((TDesignPic.PlanEntity) shownPics.get(position)).getUrl());
                }
                break;

            case 1:
                if (holder.image.getTag() != ((TDesignPic.ConceptEntity) shownPics.get(position)).getUrl()) {
                    holder.image.setImageResource(R.drawable.default_pic_375);
                    CoreFactory.getInstance().getImageLoader().displayImage(((TDesignPic.ConceptEntity) shownPics.get(position)).getUrl(), holder.image);
                    holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.image.setTag(((TDesignPic.ConceptEntity) shownPics.get(position)).getUrl());
                }
                break;
            case 2:
                if (holder.image.getTag() != ((TDesignPic.EffectEntity) shownPics.get(position)).getUrl()) {
                    holder.image.setImageResource(R.drawable.default_pic_375);
                    CoreFactory.getInstance().getImageLoader().displayImage(((TDesignPic.EffectEntity) shownPics.get(position)).getUrl(), holder.image);
                    holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.image.setTag(((TDesignPic.EffectEntity) shownPics.get(position)).getUrl());
                }
                break;
            case 3:
                if (holder.image.getTag() != ((TDesignPic.ConstructEntity) shownPics.get(position)).getUrl()) {
                    holder.image.setImageResource(R.drawable.default_pic_375);
                    CoreFactory.getInstance().getImageLoader().displayImage(((TDesignPic.ConstructEntity) shownPics.get(position)).getUrl(), holder.image);
                    holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.image.setTag(((TDesignPic.ConstructEntity) shownPics.get(position)).getUrl());
                }
                break;
        }
        // The "more" overlay appears only on the last shown cell when the shown count is a
        // multiple of six and pictures remain. Example with 14 pictures: it shows on cell 6, then
        // on cell 12, then never again once all 14 are shown. A recycled cell starts without it.
        holder.morePic.setVisibility(View.INVISIBLE);
        if ((position + 1) == shownPics.size() && (position + 1) % 6 == 0) {
            if (shownPics.size() != allPics.size()) {
                // 191 of 255 makes the overlay background about 75 percent opaque.
                holder.morePic.getBackground().setAlpha(191);
                holder.morePic.setVisibility(View.VISIBLE);
                // The listener gets the holder so that loadMore can hide this cell's overlay at
                // once.
                holder.morePic.setOnClickListener(new PicClickListener(holder, position));
            }

        }

        // Replaced on every bind so the tap carries the row's current index.
        holder.image.setOnClickListener(new PicClickListener(holder, position));
        return convertView;
    }

    /**
     * Appends the next six pictures when at least six remain, else all the rest. Example with 14:
     * 6 shown and 8 remain, so 12; then 2 remain, so 14. shownPics is changed in place; this is
     * reachable only when the two sizes differ, so shownPics is then a separate list and allPics
     * is untouched.
     */
    private void loadMore(SectionPicHolder holder) {
        holder.morePic.setVisibility(View.INVISIBLE);
        int i;
        int count = shownPics.size();
        if (allPics.size() - count >= 6) {
            List picItems = shownPics;
            int count1 = picItems.size();
            for (i = 0; i < 6; i++) {
                if (count1 + i <= allPics.size() - 1) {
                    picItems.add(allPics.get(count1 + i));
                }
            }
            shownPics = picItems;
            // Notifying rebinds the grid, where the overlay rule is checked again for the new last
            // cell.
            notifyDataSetChanged();
        } else {
            List planItems = shownPics;
            int count2 = planItems.size();
            int remain = allPics.size() - planItems.size();
            for (i = 0; i < remain; i++) {
                planItems.add(allPics.get(count2 + i));
            }
            shownPics = planItems;
            notifyDataSetChanged();
        }

    }

    class SectionPicHolder {
        ImageView image;
        TextView morePic;
    }

    /**
     * One listener class serves both the overlay and the picture; the tapped view's id picks the
     * action.
     */
    private class PicClickListener implements View.OnClickListener {

        private int position;
        private SectionPicHolder holder;

        public PicClickListener(SectionPicHolder holder, int position) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_alldesignpic_item_item_morePic:
                    loadMore(holder);
                    break;
                case R.id.iv_alldesignpic_item_item:
                    Intent intent = new Intent(activity, TSlidePicActivity.class);
                    // Sends every picture of the section, with the section type under
                    // "fatherPositon" and the tapped index, which points at the same picture in
                    // allPics because shownPics is its prefix.
                    intent.putExtra("itemList", (Serializable) allPics);
                    intent.putExtra("fatherPositon", type);
                    intent.putExtra("position", position);
                    activity.startActivity(intent);
                    break;
            }
        }
    }
}
