/*
 * Drives the three-column picture grid. Position 0 is a take-photo tile, and every other position
 * is a thumbnail with a check box and an overlay that shows while the picture is selected. The
 * picture list, activity, cell size and selected list are static, so SelectClickListener,
 * PreviewClickListener and TakePhotoClickListener read them directly, and each new adapter
 * overwrites them. A selection toggle goes through SelectClickListener, which updates
 * selectedPics, reports the count through OnSelectListener and calls refreshItem to rebind only
 * that cell.
 */
package com.lorvelia.media.selectpic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvelia.media.MediaManager;
import com.lorvelia.media.R;
import com.lorvelia.media.selectpic.loader.ImageLoader;
import com.lorvelia.media.selectpic.data.TPicFile;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter {


    /**
     * Holds the activity's own picFiles list, so when the activity refills that list the grid
     * shows the change after a notify.
     */
    static List<TPicFile> pics;
    static  TSelectPicActivity activity;
    /**
     * Edge length in pixels of each square cell; the constructor computes it.
     */
    public static int itemWidth=0;
    public static int itemMargin=0;
    public int maxCount;

    /**
     * Set to the holder's selectedPics list in the constructor. Additions and removals made
     * through this field therefore change that holder list too.
     */
    public static List<TPicFile> selectedPics;
    private LayoutInflater inflater;

    public OnSelectListener selectListener;
    private ImageLoader imageLoader;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GridViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    interface OnSelectListener {
        void onSelect(int size);
    }


    public GridAdapter(List<TPicFile> pics, Context context, OnSelectListener selectListener, int maxCount) {
        this.pics = pics;
        this.maxCount = maxCount;
        // If no listener is given, the field stays null, and SelectClickListener checks for null
        // before calling it.
        if (selectListener!=null)
            this.selectListener = selectListener;
        inflater = LayoutInflater.from(context);
        // The Context must be a TSelectPicActivity, or this cast throws ClassCastException.
        // activity is assigned before getVerticalMargin, which reads resources through it.
        activity = (TSelectPicActivity) context;
        itemMargin = getVerticalMargin();
        imageLoader= MediaManager.getInstance().getImageLoader(context);
        // The width is a third of the screen minus 3; on a screen 1080 px wide that is 360 - 3 =
        // 357 px.
        itemWidth = getScreenWidth(context) / 3-3;
        selectedPics = MediaManager.getInstance().getSelectedHolder().selectedPics;

    }

    public int getVerticalMargin() {

        return activity.getResources().getDimensionPixelSize(R.dimen.gride_vertical_margin);
    }

    public int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }


    /**
     * 创建item的holder
     * @param parent
     * @param viewType
     * @return
     */
    public GridViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_gride, parent, false);
        GridViewHolder vh = new GridViewHolder(itemView, viewType);
        vh.imageView = (ImageView) itemView.findViewById(R.id.img);
        return vh;
    }
    public void bindItem(GridViewHolder holder,int position){

        // The layout is applied again on every bind. The holder was built with its viewType, not
        // its position, and the top margin depends on the position.
        holder.applyLayout(holder.imageView, position);
        //第一个item特殊处理
        if (position==0){
            holder.transView.setVisibility(View.GONE);
            holder.checkView.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.drawable.ic_tianjiazhuangpian_p);
            // Position 0 holds the empty placeholder TPicFile, so no image is loaded for it, only
            // the fixed drawable.
            holder.imageView.setOnClickListener(new TakePhotoClickListener(this));
        }else {
            // When no thumbnail path is recorded, the full-size path is used.
            String url = pics.get(position).getThumpath();
            if (url==null){
                url=pics.get(position).getPath();
            }
            // When the limit is 1 and the caller set shouldCatting, the check box and overlay are
            // hidden, and tapping the picture opens cropping (see PreviewClickListener).
            if (TSelectPicActivity.MAXCOUNT==1&&activity.getIntent().getBooleanExtra("shouldCatting",false)){
                holder.transView.setVisibility(View.GONE);
                holder.checkView.setVisibility(View.GONE);
            }else {
                holder.transView.setVisibility(View.VISIBLE);
                //checkbox
                holder.checkView.setVisibility(View.VISIBLE);
            }
            // The recycled cell's previous image is cleared before the loader fills it, so the old
            // picture is not shown for the new position.
            holder.imageView.setImageBitmap(null);
            imageLoader.displayThumbnail(holder.imageView, url, 0);

            // The picture's haselected flag, not its membership in selectedPics, decides the check
            // image and the overlay.
            if (pics.get(position).haselected){
                holder.checkView.setImageResource(R.drawable.pic_selected);
                holder.transView.setVisibility(View.VISIBLE);
            }else{
                holder.checkView.setImageResource(R.drawable.pic_selecte_normal);
                holder.transView.setVisibility(View.GONE);
            }

            // New listeners are made on every bind so that each one captures the position
            // currently bound to this holder.
            holder.checkView.setOnClickListener(new SelectClickListener(this,position));

            //设置查看大示
            holder.imageView.setOnClickListener(new PreviewClickListener(this,position));

            holder.itemView.setTag(pics.get(position));
            holder.imageView.setTag(R.id.tag_url, url);
        }
    }
    public void refreshItem(int position){
        notifyItemChanged(position);
    }
    @Override
    public int getItemCount() {
        return pics.size();
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkView;
        public ImageView imageView;
        public ImageView transView;

        public GridViewHolder(View rootView, int viewType) {
            super(rootView);
            imageView = (ImageView) rootView.findViewById(R.id.img);
            transView = (ImageView) rootView.findViewById(R.id.trans);

            // getItemViewType is not overridden, so viewType is 0 here and the first layout has no
            // top margin; bindItem later applies the margin for the real position.
            applyLayout(imageView, viewType);
            checkView = (ImageView) rootView.findViewById(R.id.checkbox);
        }

        /**
         * 应用布局
         *
         * @param view
         * @param position
         */
        public void applyLayout(ImageView view, int position) {

            RelativeLayout.LayoutParams relayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
            // Positions 0 to 2 form the first row of the three-column grid and get no top margin.
            // Later rows get itemMargin / 1.5, so a 12 px margin becomes 8 px.
            if (position>2){
                relayoutParams.topMargin=(int)(itemMargin/1.5);
            }else {
                relayoutParams.topMargin=0;
            }
            view.setLayoutParams(relayoutParams);

            // The overlay gets the same params object, so it takes the same size and margin as the
            // image.
            transView.setLayoutParams(relayoutParams);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

}
