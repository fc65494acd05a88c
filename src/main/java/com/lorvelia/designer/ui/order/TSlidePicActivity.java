/*
 * Full-screen picture viewer that pages through design pictures and can save the one on screen.
 * The isFromOrder extra picks one of two modes. In order mode it shows a list of TDesignPicItem,
 * each titled by its stage. Otherwise it shows an untyped itemList whose element class is picked
 * by fatherPosition: 0 plan, 1 concept, 2 effect, 3 construct. initIntentData fills the mode,
 * lists and start position, and initData attaches PicturePagerAdapter, which loads each page
 * through setImageData. Page changes update the title and currentPosition, which the download
 * button uses, asking for storage permission first on Android 6.0 and later.
 */
package com.lorvelia.designer.ui.order;

import android.Manifest;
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.design.netsdk.entity.TDesignPic.ConceptEntity;
import com.lorvelia.design.netsdk.entity.TDesignPic.ConstructEntity;
import com.lorvelia.design.netsdk.entity.TDesignPic.EffectEntity;
import com.lorvelia.design.netsdk.entity.TDesignPic.PlanEntity;
import com.lorvelia.design.netsdk.entity.TDesignPicItem;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.image.CoreFactory;

import java.util.List;

public class TSlidePicActivity extends TBaseActivity {
    private ViewPager vpslidepicpictures;
    private TextView tvslidepictitle;
    private ImageView iv_slidepic_download;
    private int position;	//当前图片的位置
    private int fatherPosition;	//当前推荐方案分类
    /**
     * Elements are cast to PlanEntity, ConceptEntity, EffectEntity or ConstructEntity according to
     * fatherPosition, so a list of another type throws ClassCastException.
     */
    private List itemList;	//所有需要查看的图片列表（跟fatherPositon一起使用）
    private PicturePagerAdapter pagerAdapter;
    /**
     * Set by getImgUrl right before each download. When fatherPosition is outside 0 to 3 it keeps
     * its previous value.
     */
    String imgUrl;
    Bitmap mDownloadImage;
    /**
     * Holds the last started ImageDownloadTask; each download replaces it with a new task.
     */
    private AsyncTask downloadImageTask;
    private List<TDesignPicItem> tDesignPicItems;	//支付完成，查看图片
    /**
     * Chooses the tDesignPicItems mode when true and the itemList mode otherwise; it defaults to
     * false when the extra is missing.
     */
    private boolean isFromOrder;
    /**
     * Starts at position and follows onPageSelected, so it names the picture that a download
     * saves.
     */
    private int currentPosition;	//当前下载到的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_pic);
    }

    @Override
    public void initView() {
        vpslidepicpictures = (ViewPager) findViewById(R.id.vp_slidepic_pictures);
        tvslidepictitle = (TextView) findViewById(R.id.tv_slidepic_title);
        iv_slidepic_download = (ImageView) findViewById(R.id.iv_slidepic_download);
        // Depends on isFromOrder, so initIntentData must already have run. In order mode the
        // button is INVISIBLE, which keeps its space in the layout.
        if(isFromOrder){	/*如果是从订单详情页面进入*/
            iv_slidepic_download.setVisibility(View.INVISIBLE);
        }else{
            iv_slidepic_download.setVisibility(View.VISIBLE);
        }
        // An alpha of 26 out of 255 leaves the title background about 10% opaque.
        tvslidepictitle.getBackground().setAlpha(26);
        vpslidepicpictures.setOnPageChangeListener(new PicturePageChangeListener());
        iv_slidepic_download.setOnClickListener(new DownloadButtonClickListener());
    }

    @Override
    public void initIntentData() {
        super.initIntentData();
        isFromOrder = getIntent().getBooleanExtra("isFromOrder",false);
        Log.e("TAG","isFromOrder======================"+isFromOrder);
        if(isFromOrder){
            tDesignPicItems = (List<TDesignPicItem>) getIntent().getSerializableExtra("tDesignPicItems");
            // Order mode reads positionFromOrder (default 0) and orderStage. fatherPosition is not
            // read by setImageData, setCurrentPagerTitle or getImgUrl in this mode, since titles
            // come from each item's stage.
            position = getIntent().getIntExtra("positionFromOrder", 0);
            currentPosition = position;
            fatherPosition = getIntent().getIntExtra("orderStage", -1);
        }else{
            itemList = (List) getIntent().getSerializableExtra("itemList");
            // The itemList mode reads fatherPositon and position, both defaulting to -1.
            fatherPosition = getIntent().getIntExtra("fatherPositon", -1);
            position = getIntent().getIntExtra("position", -1);
            currentPosition = position;
        }
    }

    @Override
    public void initData() {
        pagerAdapter = new PicturePagerAdapter();
        // The adapter is attached before moving to the start page. The title for that page is then
        // set directly, so it is filled before any swipe.
        vpslidepicpictures.setAdapter(pagerAdapter);
        vpslidepicpictures.setCurrentItem(position);
        setCurrentPagerTitle(position);
    }

    //判断pos位置的图片该显示哪张图片
    private void setImageData(int pos, ImageView iv) {
        //根据父类别及子位置 得到图片路径加载图片
        if(isFromOrder){
            // Order mode takes the URL from the item at pos. A null list only shows a toast and
            // leaves the ImageView empty.
            if(tDesignPicItems == null){
                Toast.makeText(this, "tDesignPicItems为空", Toast.LENGTH_SHORT).show();
            }else{
                CoreFactory.getInstance().getImageLoader().displayImage(tDesignPicItems.get(pos).getUrl(), iv);
                tDesignPicItems.get(pos).getUrl();
            }
        }else{
            // fatherPosition picks the entity class for the cast, for example 2 casts to
            // EffectEntity. Any value outside 0 to 3, such as the -1 default, loads nothing.
            switch (fatherPosition){
                case 0:
                    CoreFactory.getInstance().getImageLoader().displayImage(((PlanEntity)itemList.get(pos)).getUrl(), iv);

                    break;
                case 1:
                    CoreFactory.getInstance().getImageLoader().displayImage(((ConceptEntity)itemList.get(pos)).getUrl(), iv);
                    break;
                case 2:
                    CoreFactory.getInstance().getImageLoader().displayImage(((EffectEntity)itemList.get(pos)).getUrl(), iv);
                    break;
                case 3:
                    CoreFactory.getInstance().getImageLoader().displayImage(((ConstructEntity)itemList.get(pos)).getUrl(), iv);
                    break;
            }
        }
    }

    //根据Viewpager设置的当前页，设置相应标题信息
    private void setCurrentPagerTitle(int currentPage) {
        String title="";
        // A stage outside 1 to 4 matches no case, so the label part is left out of the title.
        if(isFromOrder){
            switch (tDesignPicItems.get(currentPage).getStage()) {//1：平面图/2：概念方案/3：效果图/4：施工图
                case 1:
                    title ="平面图";
                    break;
                case 2:
                    title="概念方案";
                    break;
                case 3:
                    title="效果图";
                    break;
                case 4:
                    title="施工图";
                    break;
            }
            // Example: item 0 of 5 with stage 3 and nick A gives A-效果图(1/5); the counter is
            // currentPage plus one over the list size.
            tvslidepictitle.setText(tDesignPicItems.get(currentPage).getNick()+"-"+title+"("+(currentPage+1)+"/"+tDesignPicItems.size()+")");
        }else{
            // This mode writes the title inside each case, so for fatherPosition outside 0 to 3
            // the previous title text stays.
            switch (fatherPosition) {
                case 0:
                    tvslidepictitle.setText(((PlanEntity)itemList.get(currentPage)).getNick()+"-平面图("+(currentPage+1)+"/"+itemList.size()+")");
                    break;
                case 1:
                    tvslidepictitle.setText(((ConceptEntity)itemList.get(currentPage)).getNick()+"-概念方案("+(currentPage+1)+"/"+itemList.size()+")");
                    break;
                case 2:
                    tvslidepictitle.setText(((EffectEntity)itemList.get(currentPage)).getNick()+"-效果图("+(currentPage+1)+"/"+itemList.size()+")");
                    break;
                case 3:
                    tvslidepictitle.setText(((ConstructEntity)itemList.get(currentPage)).getNick()+"-施工图("+(currentPage+1)+"/"+itemList.size()+")");
                    break;
            }
        }

    }

    /**
     * Builds one page view per picture on demand. The inflated view itself is the key object
     * returned from instantiateItem.
     */
    class PicturePagerAdapter extends PagerAdapter{
        final TSlidePicActivity slidePicActivity = TSlidePicActivity.this;
        @Override
        public int getCount() {
            // The page count follows the mode: the order list's size, otherwise itemList's size,
            // or 0 when itemList is null.
            return isFromOrder?tDesignPicItems.size():itemList!=null?itemList.size():0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The identity check works because instantiateItem returns the inflated view as the
            // page key.
            return view == object;
        }

        //初始化条目
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh inflated layout, which is added to the container before being
            // returned. Tapping the image goes to a SlidePicCloseListener built with this adapter.
            View view =View.inflate(TSlidePicActivity.this,R.layout.pager_slidepic_bigpic,null);
            ImageView ivSlidePicBigPic = (ImageView) view.findViewById(R.id.iv_slidpic_pager_bigpic);
            ivSlidePicBigPic.setOnClickListener(new SlidePicCloseListener(this));
            setImageData(position, ivSlidePicBigPic);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
    }

    private class PicturePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Keeps currentPosition equal to the visible page, so the download button saves the
            // picture the user sees.
            setCurrentPagerTitle(i);
            currentPosition = i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    //下载当前放大的图片
    private class DownloadButtonClickListener implements View.OnClickListener {
        /**
         * On API 23 and later WRITE_EXTERNAL_STORAGE is checked first. Without it, a request with
         * code 123 is made and the download waits for onRequestPermissionsResult. Earlier versions
         * download at once.
         */
        @Override
        public void onClick(View view) {
            //兼容M权限切换
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){//6.0
                //对6.0权限的取值
                if(ContextCompat.checkSelfPermission(TSlidePicActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        !=PackageManager.PERMISSION_GRANTED){//权限没有获取
                    //权限没有获取，就要请求用户授权，才能去执行具体的方法
                    ActivityCompat.requestPermissions(TSlidePicActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},123);
                }else{
                    downloadPic();
                }
            }else{
                downloadPic();
            }
        }
    }


    //运行时权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 123 matches the download button's request. A granted first result starts the
        // download. Anything else, including the empty result array of a cancelled request, only
        // shows a failure toast.
        switch (requestCode){
            case 123:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(TSlidePicActivity.this, "获取权限成功!",Toast.LENGTH_SHORT).show();
                    downloadPic();
                }else{
                    Toast.makeText(TSlidePicActivity.this, "获取权限失败!",Toast.LENGTH_SHORT).show();
                }
                break;
            // Other request codes show a toast and are passed on to the base class.
            default:
                Toast.makeText(TSlidePicActivity.this, "onRequestPermissionsResult---default",Toast.LENGTH_SHORT).show();
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }


    //下载当前放大的图片
    private void downloadPic() {
        // The steps run in order: the progress dialog opens, getImgUrl fills imgUrl from
        // currentPosition, then a new ImageDownloadTask is created with this activity and started.
        showProgressDialog();
        getImgUrl();
        Log.e("TAG","after-getImgUrl()-------------------imgUrl========="+imgUrl);
        downloadImageTask=null;
        downloadImageTask = new ImageDownloadTask(TSlidePicActivity.this).execute();
    }

    //拿到要下载的图片路径
    private void getImgUrl() {
        // Mirrors setImageData but uses currentPosition, so the URL belongs to the page last
        // reported by onPageSelected or to the starting position.
        if(isFromOrder){
            imgUrl = tDesignPicItems.get(currentPosition).getUrl();	//给imgUrl赋值
        }else{
            // Example: fatherPosition 1 with currentPosition 3 casts element 3 to ConceptEntity.
            switch (fatherPosition){
                case 0:
                    imgUrl = ((PlanEntity)itemList.get(currentPosition)).getUrl();
                    break;
                case 1:
                    imgUrl=((ConceptEntity)itemList.get(currentPosition)).getUrl();
                    break;
                case 2:
                    imgUrl=((EffectEntity)itemList.get(currentPosition)).getUrl();
                    break;
                case 3:
                    imgUrl=((ConstructEntity)itemList.get(currentPosition)).getUrl();
                    break;
            }
        }
    }

}
