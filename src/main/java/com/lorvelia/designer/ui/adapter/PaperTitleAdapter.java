/*
 * RecyclerView adapter for paper thumbnails. Each position loads its entity's URL into a
 * center-cropped image and attaches a PaperPicClickListener, which opens the big-picture screen at
 * that position. The activity and papers fields are package-visible because the listener reads
 * them when tapped.
 */
package com.lorvelia.designer.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvelia.design.netsdk.entity.TOrderHomeData;
import com.lorvelia.designer.R;
import com.lorvelia.designer.image.CoreFactory;

import java.util.List;

public class PaperTitleAdapter extends RecyclerView.Adapter<PaperTitleAdapter
        .PaperTitleHolder> {

    Activity activity;
    List<TOrderHomeData.PaperEntity> papers;


    public PaperTitleAdapter(List<TOrderHomeData.PaperEntity> papers, Activity activity) {
        this.papers = papers;
        this.activity = activity;
    }

    @Override
    public PaperTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the size attributes on the item layout's root are not
        // turned into layout params here.
        View view = View.inflate(activity, R.layout.item_order_pager_title, null);
        PaperTitleHolder holder = new PaperTitleHolder(view);
        // The image view is looked up here and not in the holder constructor, so a holder built
        // any other way would have a null image.
        holder.image = (ImageView) view.findViewById(R.id.iv_oderpager_title_item);
        return holder;
    }

    @Override
    public void onBindViewHolder(PaperTitleHolder holder, int position) {

        CoreFactory.getInstance().getImageLoader().displayImage(papers.get(position).getUrl(), holder
                .image);
        // Center crop fills the thumbnail bounds, trimming edges rather than leaving empty bands.
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.image.setOnClickListener(new PaperPicClickListener(this,position));

    }

    @Override
    public int getItemCount() {
        return papers.size();
    }

    public static class PaperTitleHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public PaperTitleHolder(View itemView) {
            super(itemView);
        }
    }
}
