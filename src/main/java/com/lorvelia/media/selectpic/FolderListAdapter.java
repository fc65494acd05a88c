/*
 * Shows the picture folders as rows, each with a cover image, the folder name, a picture count and
 * a selection mark. BaseListAdapter calls bindItem, which casts the holder and fills it in
 * bindFolder. Each row holder forwards taps, with its adapter position, to the ItemClickListener
 * given to the constructor. The image loader and the inflater are taken once from the Context when
 * the adapter is built.
 */
package com.lorvelia.media.selectpic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.media.MediaManager;
import com.lorvelia.media.R;
import com.lorvelia.media.selectpic.loader.ImageLoader;
import com.lorvelia.media.selectpic.data.PicFolder;

import java.util.List;

public class FolderListAdapter extends BaseListAdapter<PicFolder, RecyclerView.ViewHolder> {

    private ItemClickListener itemClickListener;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, PicFolder picFolder, int position) {
        bindFolder((FolderViewHolder) holder, picFolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFolderHolder(parent,viewType);
    }

    protected FolderListAdapter(List<PicFolder> items, Context context, ItemClickListener itemClickListener) {
        super(items);
        this.itemClickListener=itemClickListener;
        imageLoader= MediaManager.getInstance().getImageLoader(context);
        inflater=LayoutInflater.from(context);
    }

    public void bindFolder(FolderViewHolder folderViewHolder, PicFolder picFolder, int position){

        // The cover is the second picture when the folder has more than one, otherwise the first:
        // a list of size 3 gives index 1 and a list of size 1 gives index 0. The folder must hold
        // at least one picture. For the first folder this skips the empty placeholder that
        // TSelectPicActivity.complete() puts at index 0.
        imageLoader.displayImage(folderViewHolder.coverView,picFolder.getPics().get(picFolder.getPics().size()>1?1:0).getPath(),picFolder.getPics().get(picFolder.getPics().size()>1?1:0).getPath(),0);
        folderViewHolder.nameView.setText(picFolder.getName());
        // The label is the folder's getCount() value followed by the suffix 张.
        folderViewHolder.numberView.setText(picFolder.getCount()+"张");

        // Holders are recycled, so the mark is cleared for unselected rows; otherwise a row could
        // keep the mark from the folder it showed before.
        if (picFolder.isSelected()){
            folderViewHolder.selectTag.setImageResource(R.drawable.picselect);
        }else {
            folderViewHolder.selectTag.setImageBitmap(null);
        }
    }
    public FolderViewHolder createFolderHolder(ViewGroup parent,int viewType){
        // The row is inflated without a parent, so the layout's root params are not applied;
        // FolderViewHolder sets MATCH_PARENT width and WRAP_CONTENT height itself.
        return  new FolderViewHolder(inflater.inflate(R.layout.item_folder_list,null),itemClickListener);
    }
    static class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView nameView;
        private TextView numberView;
        private ImageView coverView;
        private ImageView selectTag;
        private ItemClickListener listener;
        public FolderViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener=listener;
            itemView.setOnClickListener(this);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
            nameView= (TextView) itemView.findViewById(R.id.name);
            numberView= (TextView) itemView.findViewById(R.id.number);
            coverView= (ImageView) itemView.findViewById(R.id.img);
            selectTag= (ImageView) itemView.findViewById(R.id.selectag);
        }

        @Override
        public void onClick(View v) {

            if (listener!=null){
                // The position reported here becomes the folder index in
                // TSelectPicActivity.onItemClick and is stored as currentFolderIndex.
                listener.onItemClick(v,getPosition());
            }
        }
    }

}
