/*
 * Shows every picture of one folder in a pager opened from the grid, where the mark button adds
 * the current picture to the selection or removes it. It reuses TPreviewActivity's screen and
 * pager adapter. The limit and start index are read before super.initData runs, and setAdapterData
 * pages over the folder's own list. OK returns RESULT_OK, and TSelectPicActivity then finishes
 * with the holder's selection.
 */
package com.lorvelia.media.selectpic;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lorvelia.media.MediaManager;
import com.lorvelia.media.R;
import com.lorvelia.media.selectpic.data.PicFolder;
import com.lorvelia.media.selectpic.data.TPicFile;

import java.util.List;

public class TSelectPicInBigActivity extends TPreviewActivity {
    private int index;
    private List<TPicFile> copyData;

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.ok){
            setResult(RESULT_OK);
            finish();
        }else if (v.getId()==R.id.mkimg){
            int postion=viewPager.getCurrentItem();
            // A marked picture can always be unmarked. A new mark is refused once selectedPics
            // reaches MaxCOUNT, for example with 9 of 9 picked.
            if (data.get(postion).haselected){
                data.get(postion).setHaselected(false);
                SelectedNumber--;
                selectedPics.remove(data.get(postion));
                //checkbox设置未选中
                mkimg.setImageResource(R.drawable.pic_selecte_normal);
            }else if (selectedPics.size()>=MaxCOUNT){
                Toast.makeText(this, "最多可选" + MaxCOUNT + "张", Toast.LENGTH_LONG).show();
            }else {
                data.get(viewPager.getCurrentItem()).setHaselected(true);
                SelectedNumber++;
                selectedPics.add(data.get(postion));
                //checkbox设置选中
                mkimg.setImageResource(R.drawable.pic_selected);
            }
            setOkText(SelectedNumber);
            // The pager adapter is notified so the pages follow the changed flag.
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }



    @Override
    public void initData() {
        MaxCOUNT=getIntent().getIntExtra("maxcount",0);
        index=getIntent().getIntExtra("index",0);
        super.initData();
        Log.i("osmd","进来的："+index+" "+MaxCOUNT);
    }

    @Override
    public void setAdapterData() {
        int currentFolderIndex = getIntent().getIntExtra("currentFolderIndex", 0);
        // setOkText is given index+1, so index 4 gives 5.
        setOkText(index+1);
        // The list is the holder's folder itself, so the flags changed here are on the same
        // TPicFile objects the grid shows when it rebinds. currentFolderIndex must match the
        // grid's folder.
        data= ((PicFolder) MediaManager.getInstance().getSelectedHolder().getFolders().get(currentFolderIndex)).getPics();
        viewPager.setAdapter(new TPreviewActivity.PreviewPagerAdapter(getSupportFragmentManager(),
                data, MediaManager.getInstance().getImageLoader(this), new TPreviewActivity.MultiClickListener() {
            @Override
            public void onPictureDeleted(int number) {
                // The screen closes when the listener reports 0.
                if (number==0){
                    finish();
                }
            }
        }));
        viewPager.setCurrentItem(index);

    }

}
