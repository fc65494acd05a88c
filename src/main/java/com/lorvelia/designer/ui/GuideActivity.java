/*
 * Shows a five-page swipeable welcome guide. initView collects the five indicator dots and
 * attaches GuidePageListener. initData inflates one page per background image, pairs it with its
 * caption image and hands the pages to GuidePagerAdapter. The lists imageViews, points and
 * textViews are package-visible so the listener and adapter can read them by position. initData
 * uses vpguide, so initView must run first.
 */
package com.lorvelia.designer.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的新手引导页
 */
public class GuideActivity extends TBaseActivity {

    private ViewPager vpguide;
    private ImageView iv_guide_into,ivguidepoint4,ivguidepoint3,ivguidepoint2,ivguidepoint1,ivguidepoint0;

    List<View> imageViews = new ArrayList<>();//存储图片布局 帧
    List<ImageView> points;//小圆点集合
    List<ImageView> textViews = new ArrayList<>();//文字集合
    private int[] texts;
    int[] images;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initView() {

        vpguide = (ViewPager) findViewById(R.id.vp_guide);
        ivguidepoint4 = (ImageView) findViewById(R.id.iv_guide_point4);
        ivguidepoint3 = (ImageView) findViewById(R.id.iv_guide_point3);
        ivguidepoint2 = (ImageView) findViewById(R.id.iv_guide_point2);
        ivguidepoint1 = (ImageView) findViewById(R.id.iv_guide_point1);
        ivguidepoint0 = (ImageView) findViewById(R.id.iv_guide_point0);
        vpguide = (ViewPager) findViewById(R.id.vp_guide);

        points = new ArrayList<>();
        points.add(ivguidepoint0);
        points.add(ivguidepoint1);
        points.add(ivguidepoint2);
        points.add(ivguidepoint3);
        points.add(ivguidepoint4);

        // The listener updates dots only on a page change, so page 0's dot is selected here by
        // hand.
        points.get(0).setSelected(true);

        // setOnPageChangeListener replaces any earlier listener rather than adding another one.
        vpguide.setOnPageChangeListener(new GuidePageListener(GuideActivity.this));
    }

    @Override
    public void initData() {
        //添加导航页背景图片
        images = new int[]{R.drawable.splash_image1,
                R.drawable.splash_image2,
                R.drawable.splash_image3,
                R.drawable.splash_image4,
                R.drawable.splash_image5};
        //添加文字
        texts = new int[]{R.drawable.splash_text1,
                R.drawable.splash_text2,
                R.drawable.splash_text3,
                R.drawable.splash_text4,
                R.drawable.splash_text5};

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // images and texts are read by the same index, so both arrays must have the same length. A
        // fresh page layout is inflated on every pass.
        for (int i = 0; i < images.length; i++) {
            View inflateView = View.inflate(this, R.layout.pager_guide, null);
            ImageView iv_guide_background
                    = (ImageView) inflateView.findViewById(R.id.iv_guide_background);
            ImageView iv_guide_text
                    = (ImageView) inflateView.findViewById(R.id.iv_guide_text);
            ImageView iv_guide_into
                    = (ImageView) inflateView.findViewById(R.id.iv_guide_into);
            iv_guide_background.setBackgroundResource(images[i]);
            iv_guide_text.setImageResource(texts[i]);

            textViews.add(iv_guide_text);
            imageViews.add(inflateView);//添加一个帧布局，ViewPager用来存放的
            // Index 4 is the last of the five pages, so only that page shows the enter button.
            // Adding or removing a page means changing this index as well.
            if (i == 4) {
                iv_guide_into.setVisibility(View.VISIBLE);
                iv_guide_into.setOnClickListener(new GuideClickListener(GuideActivity.this));
            }else{
                // INVISIBLE, unlike GONE, keeps the button's space, so the layout is the same on
                // every page.
                iv_guide_into.setVisibility(View.INVISIBLE);
            }
        }

        vpguide.setAdapter(new GuidePagerAdapter(GuideActivity.this));

        // Page 0's caption is revealed and animated here because the listener does this only for
        // later selections.
        textViews.get(0).setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(GuideActivity.this, R.anim.alpha_guide_text);
        textViews.get(0).startAnimation(animation);

    }

}
