/*
 * Fills a horizontal RecyclerView inside an order row with that order's drawings, one image view
 * per ImageEntity. OrderHomeAdapter builds one on each bind of a status 4 row that has images.
 * Each bound image first shows a default drawable, then loads its URL through the shared image
 * loader, and gets a PictureClickListener that holds its position.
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

public class PictureAdapter extends RecyclerView.Adapter{

	List<TOrderHomeData.OrderEntity.ImageEntity> images;
	Activity activity;
	
    public PictureAdapter(List<TOrderHomeData.OrderEntity.ImageEntity> images,Activity activity){
        this.images=images;
        this.activity=activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    	// Every holder comes from createHolder, so the cast always finds a PictureHolder.
    	bindHolder((PictureHolder)holder,position);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    
    public PictureHolder createHolder(ViewGroup parent,int viewType){
    	View currentView = View.inflate(activity, R.layout.item_order_pager_title, null);
        PictureHolder holder = new PictureHolder(currentView);
		holder.image = (ImageView) currentView.findViewById(R.id.iv_oderpager_title_item);
		return holder;
    }
    
	public void bindHolder(PictureHolder holder,int i){
		// Resets to the default picture first, so a reused holder does not show the previous image
		// while the new one loads.
		holder.image.setImageResource(R.drawable.default_pic_375);
		CoreFactory.getInstance().getImageLoader().displayImage(images.get(i).getUrl(),holder.image);
		holder.image.setOnClickListener(new PictureClickListener(this, i));
	}

    class PictureHolder extends RecyclerView.ViewHolder{
    	
    	ImageView image;
    	
        public PictureHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // images must not be null; loadPictures creates this adapter only for a non-null list.
        return images.size();
    }
}
