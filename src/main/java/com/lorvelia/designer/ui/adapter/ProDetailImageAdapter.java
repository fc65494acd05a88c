/*
 * Lists a project's detail images, each with an optional caption, and sizes every picture's height
 * to keep its aspect ratio at a fixed width derived from the screen. A tap on a picture goes to
 * ProDetailImageClickListener, which reads the package-private activity, images, name and nick to
 * open the large-picture view.
 */
package com.lorvelia.designer.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.design.netsdk.entity.ProDetail;
import com.lorvelia.designer.R;
import com.lorvelia.designer.image.CoreFactory;

import java.util.List;

/**
 * 项目详情图适配器
 */
public class ProDetailImageAdapter extends BaseAdapter {

    Activity activity;
    List<ProDetail.ImageEntity> images;
    /**
     * Only mode 1 shows images; any other value makes the list empty.
     */
    private final int showMode;
    /**
     * name and nick are not shown here; they travel on to the large-picture screen.
     */
    final String name;
    final String nick;

    public ProDetailImageAdapter(Activity activity, List<ProDetail.ImageEntity> images, int showMode, String name, String nick) {
        this.activity = activity;
        this.images = images;
        this.showMode = showMode;
        this.name = name;
        this.nick = nick;
    }

    @Override
    public int getCount() {
        if (showMode != 1) return 0;
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProDetailImageHolder holder;
        if (convertView == null) {
            holder = new ProDetailImageHolder();
            convertView = View.inflate(activity, R.layout.item_prodetail, null);
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_prodetail_item_picture);
            holder.detail = (TextView) convertView.findViewById(R.id.tv_prodetail_item_detail);
            convertView.setTag(holder);
        } else {
            holder = (ProDetailImageHolder) convertView.getTag();
        }
        ProDetail.ImageEntity image = images.get(position);
        // Reset to visible first because a recycled row may still carry GONE from an empty
        // caption.
        holder.detail.setVisibility(View.VISIBLE);
        String content = image.getContent();
        if (content == null || "".equals(content)) {
            holder.detail.setVisibility(View.GONE);
        }
        holder.detail.setText(content);
        int width = image.getWidth();
        int height = image.getHeight();
        // Display width minus 72 pixels (twice 14 plus 22); a 1080-pixel screen gives 1008.
        int realwidth = activity.getWindowManager().getDefaultDisplay().getWidth() - 2 * (14 + 22);
        // Multiplying before dividing keeps integer precision: an 800 by 600 image at width 1008
        // gets height 600 * 1008 / 800 = 756. A width of 0 throws ArithmeticException.
        int realheight = height * realwidth / width;
        ViewGroup.LayoutParams layoutParams = holder.picture.getLayoutParams();
        layoutParams.height = realheight;
        holder.picture.setLayoutParams(layoutParams);
        // The placeholder replaces any picture left from a recycled row while the new one loads.
        holder.picture.setImageResource(R.drawable.default_pic_1080);
        CoreFactory.getInstance().getImageLoader().displayImage(image.getUrl(), holder.picture);
        holder.picture.setOnClickListener(new ProDetailImageClickListener(this, position));
        return convertView;
    }

    class ProDetailImageHolder {
        ImageView picture;
        TextView detail;
    }
}
