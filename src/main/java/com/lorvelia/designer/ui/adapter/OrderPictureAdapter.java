/*
 * RecyclerView adapter that shows one picture per entry of an order's image list, loading each URL
 * through the shared CoreFactory image loader. Each bound picture gets an OrderPicClickListener
 * that holds this adapter and the row position, so a tap can reach the list and the activity
 * through the package-visible fields.
 */
package com.lorvelia.designer.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvelia.design.netsdk.entity.TOrderDetail;
import com.lorvelia.designer.R;
import com.lorvelia.designer.image.CoreFactory;

import java.util.List;

public class OrderPictureAdapter extends RecyclerView.Adapter<OrderPictureAdapter.OrderPictureHolder> {

    List<TOrderDetail.OrderEntity.ImageEntity> images;
    final int orderStage;
    Activity activity;

    private final LayoutInflater inflater;


    public OrderPictureAdapter(Activity activity, List<TOrderDetail.OrderEntity.ImageEntity>
            images, int orderStage) {
        this.images = images;
        this.activity = activity;
        // The inflater is taken once from the activity and reused for every holder.
        inflater = activity.getLayoutInflater();
        this.orderStage = orderStage;
    }

    @Override
    public OrderPictureHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflating against the parent with attachToRoot false applies the item root's layout
        // params and leaves attaching to the RecyclerView.
        View view=inflater.inflate(R.layout.item_orderdetail_item_picture, parent, false);
        return new OrderPictureHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderPictureHolder holder, int position) {

        CoreFactory.getInstance().getImageLoader().displayImage(images.get(position).getUrl(), holder
                .pictureView);
        // A fresh listener is made on every bind, so a recycled view always carries the position
        // of its current item.
        holder.pictureView.setOnClickListener(new OrderPicClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        // images must not be null; an empty list shows no items.
        return images.size();
    }

    class OrderPictureHolder extends RecyclerView.ViewHolder {

        ImageView pictureView;

        public OrderPictureHolder(View itemView) {
            super(itemView);
            pictureView = (ImageView) itemView.findViewById(R.id.iv_orderdetail_item_item);
        }
    }
}
