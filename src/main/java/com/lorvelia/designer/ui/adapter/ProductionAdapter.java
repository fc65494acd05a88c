/*
 * Binds Production items into item_home rows showing a cover, the service type, name, nick, type,
 * area and formatted price. The top divider is hidden on the first row and shown on all others.
 * The cover view's tag holds the last cover value bound, and the image is reloaded only when the
 * new item's cover differs from it.
 */
package com.lorvelia.designer.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.design.netsdk.entity.Production;
import com.lorvelia.designer.R;
import com.lorvelia.designer.image.CoreFactory;
import com.lorvelia.designer.utils.CommonUtils;

import java.util.List;

public class ProductionAdapter extends BaseAdapter {

    private List<Production> productions;
    private Activity activity;

    public ProductionAdapter(List<Production> productions, Activity activity) {
        this.productions = productions;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return productions.size();
    }

    @Override
    public Object getItem(int i) {
        return productions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProductionViewHolder holder;
        // Only a fresh view inflates item_home and looks up its views; a recycled view takes its
        // holder from its tag.
        if (view == null) {
            holder = new ProductionViewHolder();
            view = View.inflate(activity, R.layout.item_home, null);
            holder.pictureView = view.findViewById(R.id.iv_home_picture);
            holder.tagView = view.findViewById(R.id.tv_home_tag);
            holder.nameView = view.findViewById(R.id.tv_home_name);
            holder.authorView = view.findViewById(R.id.tv_home_author);
            holder.typeView = view.findViewById(R.id.tv_home_type);
            holder.sizeView = view.findViewById(R.id.tv_home_size);
            holder.priceView =  view.findViewById(R.id.tv_home_price);
            holder.topLineView = view.findViewById(R.id.view_homeitem_topline);
            view.setTag(holder);
        } else {
            holder = (ProductionViewHolder) view.getTag();
        }
        Production production = productions.get(i);
        //顶部分割线
        if (i == 0) {
            // The first row has no divider above it; the else branch restores the divider on
            // recycled views.
            holder.topLineView.setVisibility(View.GONE);
        } else {
            holder.topLineView.setVisibility(View.VISIBLE);
        }

        //防止照片加载错位
        if (holder.pictureView.getTag() != production.getCoverImg()) {
            // The check above compares references, so a match needs the same String object. On a
            // mismatch, the placeholder is set first so that the view never shows the previous
            // item's cover while the new one loads.
            holder.pictureView.setImageResource(R.drawable.default_pic_1080);
            CoreFactory.getInstance().getImageLoader().displayImage(production.getCoverImg(), holder.pictureView);
        }
        holder.tagView.setText(production.getServiceType());
        holder.nameView.setText(production.getName());
        holder.authorView.setText(production.getNick());
        holder.typeView.setText(production.getType());
        // Appending an empty string turns the area value into text, so that setText receives a
        // String rather than an int resource id.
        holder.sizeView.setText(production.getZarea() + "");
        holder.priceView.setText(CommonUtils.formatFloat(production.getServicePrice()));
        // The tag is set after the load so that the next bind of this view can skip reloading when
        // it shows the same cover object.
        holder.pictureView.setTag(production.getCoverImg());
        return view;
    }

    class ProductionViewHolder {
        ImageView pictureView;
        TextView tagView;
        TextView nameView;
        TextView authorView;
        TextView typeView;
        TextView sizeView;
        TextView priceView;
        View topLineView;
    }

}
