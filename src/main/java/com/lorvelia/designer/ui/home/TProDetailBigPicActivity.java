/*
 * Full-screen swipeable viewer for design images. The images come from intent extras: the order's
 * paper list when isFromOrder is set, otherwise the item list. The same flag picks the list for
 * the page count, the image loading and the title, so page indexes line up across all three. The
 * title reads nick, category and current/total. Tapping an image closes the screen. The download
 * button asks for storage permission on Android 6.0 and later and then runs ImageDownloadTask. The
 * page listener keeps currentPosition at the page on screen. initData needs the views from
 * initView and the lists from initIntentData already set.
 */
package com.lorvelia.designer.ui.home;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.design.netsdk.entity.ProDetail;
import com.lorvelia.design.netsdk.entity.TOrderHomeData;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.image.CoreFactory;

import java.util.ArrayList;
import java.util.List;

public class TProDetailBigPicActivity extends TBaseActivity {

    private String name;//当前图片分类方式
    private ViewPager vp_prodetail_bigpic_pictures;
    private TextView tv_prodetail_bigpic_title;
    private ImageView iv_prodetail_bigpic_download;
    private int position;//跳转到指定详情的哪一张图片
    /**
     * Replaced by the intent extra in initIntentData, so this empty list is thrown away. It can
     * become null if the extra is absent.
     */
    private List<ProDetail.ImageEntity> itemList = new ArrayList<ProDetail.ImageEntity>();//集合
    private PicPagerAdapter pagerAdapter;//适配器
    private int stage;//阶段
    /**
     * Same as itemList: overwritten from the "paper" extra, and it may end up null.
     */
    List<TOrderHomeData.PaperEntity> paper=new ArrayList<TOrderHomeData.PaperEntity>();
    private boolean isFromOrder=false;
    private String nick;
    private AsyncTask downloadImageTask;
    int currentPosition;//当前图片位置，用于下载
    Bitmap mDownloadImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpro_detail_big_pic);

    }

    @Override
    public void initView() {
        //初始化布局

        vp_prodetail_bigpic_pictures = (ViewPager) findViewById(R.id.vp_prodetail_bigpic_pictures);
        tv_prodetail_bigpic_title = (TextView) findViewById(R.id.tv_prodetail_bigpic_title);
        iv_prodetail_bigpic_download = (ImageView) findViewById(R.id.iv_prodetail_bigpic_download);
        // Integer division gives 25 of 255, so the title background is about 10% opaque.
        tv_prodetail_bigpic_title.getBackground().setAlpha(255 / 10);
        //设置pageview监听
        vp_prodetail_bigpic_pictures.setOnPageChangeListener(new PageChangeListener());
        iv_prodetail_bigpic_download.setOnClickListener(new DownloadClickListener());
    }



    /**
     * Sent with the permission request and matched in onRequestPermissionsResult to resume the
     * download.
     */
    public static final int STORAGE_PERMISSION_REQUEST_CODE = 123;

    private class DownloadClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Runtime permission checks exist only from API 23. Older versions grant storage at
            // install, so the download starts at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int check = ContextCompat.checkSelfPermission(TProDetailBigPicActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE");
                if (check != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(TProDetailBigPicActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, STORAGE_PERMISSION_REQUEST_CODE);
                } else {
                    downloadPic();
                }
            } else {
                downloadPic();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case STORAGE_PERMISSION_REQUEST_CODE: {
                // Index 0 is the single permission requested in DownloadClickListener; an
                // interrupted request brings no result at all.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "获取权限成功!", Toast.LENGTH_SHORT).show();
                    downloadPic();
                } else {
                    Toast.makeText(this, "获取权限失败!", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            // Any other request code shows a debug toast and is passed to the superclass.
            default: {

                Toast.makeText(this, "onRequestPermissionsResult---default", Toast.LENGTH_SHORT).show();
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            break;
        }
    }

    private void downloadPic() {
        // The progress dialog is shown before the task starts. The task handle is kept in
        // downloadImageTask.
        showProgressDialog();
        downloadImageTask = null;
        downloadImageTask = new ImageDownloadTask(TProDetailBigPicActivity.this).execute();
    }

    @Override
    public void initIntentData() {
        super.initIntentData();
        //获取列表和位置
        position=getIntent().getIntExtra("position",-1);
        nick = getIntent().getStringExtra("nick");
        currentPosition=position;
        // Unchecked cast of the serializable extra. If it is missing, the list is null and
        // getCount reports zero pages.
        itemList =(List<ProDetail.ImageEntity>) getIntent().getSerializableExtra("itemList");
        name = getIntent().getStringExtra("name");
        stage=getIntent().getIntExtra("stage", -1);
        isFromOrder=getIntent().getBooleanExtra("isFromOrder",false);
        paper=(List<TOrderHomeData.PaperEntity>)getIntent().getSerializableExtra("paper");

    }

    @Override
    public void initData() {
        //初始化ViewPager
        pagerAdapter = new PicPagerAdapter();
        vp_prodetail_bigpic_pictures.setAdapter(pagerAdapter);
        //显示与跳转至指定图片
        vp_prodetail_bigpic_pictures.setCurrentItem(position);
        //显示标题
        setCurrentPagerTitle(position);
        // Only order images show the title bar and the download button. Other images are shown
        // with no overlay.
        if(isFromOrder){
            tv_prodetail_bigpic_title.setVisibility(View.VISIBLE);
            iv_prodetail_bigpic_download.setVisibility(View.VISIBLE);

        }else{
            tv_prodetail_bigpic_title.setVisibility(View.INVISIBLE);
            iv_prodetail_bigpic_download.setVisibility(View.INVISIBLE);

        }

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }


    //页面切换监听
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        //当某个page被选中的时候回调
        @Override
        public void onPageSelected(int position) {
            setCurrentPagerTitle(position);
            currentPosition=position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    //适配器
    class PicPagerAdapter extends PagerAdapter {

        /**
         * The viewer that owns this adapter.
         */
        final TProDetailBigPicActivity activity = TProDetailBigPicActivity.this;

        private PicPagerAdapter() {
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of an exception.
            if(isFromOrder){
                return paper==null?0: paper.size();
            }else{
                return itemList==null?0: itemList.size();
            }

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates a fresh view. instantiateItem returns that view, which is why
            // isViewFromObject can compare by identity and destroyItem can cast the key back to a
            // View.
            View view = View.inflate(TProDetailBigPicActivity.this, R.layout.pager_slidepic_bigpic,null);
            ImageView  iv_pager_slidepic_bigpic=(ImageView) view.findViewById(R.id.iv_slidpic_pager_bigpic);
            iv_pager_slidepic_bigpic.setOnClickListener(new BigPicCloseClickListener());
            setImageData(position, iv_pager_slidepic_bigpic);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }
    //设置图片
    private void setImageData(int position, ImageView iv_pager_slidepic_bigpic) {
        // The null checks mirror getCount. With a null list the count is zero, so this method is
        // never reached for that list.
        if(isFromOrder){
            if(paper!=null){
               CoreFactory.getInstance().getImageLoader().displayImage(paper.get(position).getUrl(), iv_pager_slidepic_bigpic);
            }
        }else{
            if(itemList!=null){
                CoreFactory.getInstance().getImageLoader().displayImage(itemList.get(position).getUrl(), iv_pager_slidepic_bigpic);
            }

        }

    }
    //点击图片关闭
    private class BigPicCloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
               finish();
        }
    }
    //设置显示分类方式和当前页数/总共
    private void setCurrentPagerTitle(int position) {
        // Stays empty for stages outside 1–4, giving a title such as "nick-(2/5)".
        String type = "";
        if(isFromOrder){
            // Example: the third of five papers, with stage 3, gives "nick-效果图(3/5)". The index is
            // 1-based for display only.
            switch(paper.get(position).getStage()){
                case 1:
                    type="平面图";break;
                case 2:
                    type="概念方案";break;
                case 3:
                    type="效果图";break;
                case 4:
                    type="施工图";break;

            }
            tv_prodetail_bigpic_title.setText(nick+"-"+type+"(" + (position + 1) + "/" + paper.size() + ")");
        }else{
            // Every page in the non-order mode shows the same category name from the "name" extra.
            // Only the counter changes.
            tv_prodetail_bigpic_title.setText(nick+"-"+name + "(" + (position + 1) + "/" + itemList.size() + ")");
        }

    }

}
