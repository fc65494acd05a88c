/*
 * Previews the currently selected pictures in a swipeable pager and lets the user toggle each one
 * in or out of the selection. The page list is a copy taken when the screen opens, while toggles
 * change the selection list held by MediaManager. As a result, a picture deselected here keeps its
 * page and can be selected again. The ok button returns RESULT_OK, and by then the shared list is
 * already updated; onSupportNavigateUp finishes without setting a result.
 */
package com.lorvelia.media.selectpic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.media.MediaManager;
import com.lorvelia.media.R;
import com.lorvelia.media.selectpic.data.TPicFile;
import com.lorvelia.media.selectpic.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TPreviewActivity extends ActionBarActivity implements View.OnClickListener {
    /**
     * Read from the "maxcount" extra, with 0 as the default; used only in the ok-button label.
     */
    public int                   MaxCOUNT;
    /**
     * Starts at selectedPics.size() and moves by one with each toggle in onClick.
     */
    public int                   SelectedNumber;
    public ViewPager             viewPager;
    /**
     * Copy of selectedPics that backs the pager. Toggles never change it, so the page count stays
     * fixed for the life of the screen.
     */
    public List<TPicFile> data;
    /**
     * The same list object as the MediaManager selection holder's, so adds and removes here change
     * the shared selection directly.
     */
    public List<TPicFile> selectedPics;
    private TextView  txtOk;
    public ImageView mkimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_priview);
        initview();
        initData();
    }


    public void initview() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        viewPager = (ViewPager) findViewById(R.id.pager);
        txtOk = (TextView) findViewById(R.id.ok);
        txtOk.setOnClickListener(this);
        mkimg = (ImageView) findViewById(R.id.mkimg);
        mkimg.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    public void initData() {
        MaxCOUNT = getIntent().getIntExtra("maxcount", 0); //获取最大可选的照片数量
        selectedPics = getSelectedData();
        SelectedNumber = selectedPics.size();
        // setAdapterData sets the label to 1, and the following setOkText call overwrites it with
        // the real count. For example, three selected of nine gives "完成(3/9)".
        setAdapterData();
        setOkText(SelectedNumber);
    }

    /**
     * 绑定数据
     */
    public void setAdapterData() {
        setOkText(1);
        data = new ArrayList<>();
        data.addAll(selectedPics);
        // The PageSelectCallback receives the haselected flag of each page as its fragment is
        // created.
        viewPager.setAdapter(new PreviewPagerAdapter(
                getSupportFragmentManager(), data, MediaManager.getInstance()
                .getImageLoader(this), new PageSelectCallback(this)));
    }
    /**
     * 获取选择的数据
     */
    public List<TPicFile> getSelectedData(){
        return MediaManager.getInstance().getSelectedHolder().selectedPics;
    }

    public void setOkText(int count) {
        txtOk.setText("完成(" + count + "/" + MaxCOUNT + ")");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }



    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mkimg) {
            // Toggles the current page's picture: it flips haselected, adjusts SelectedNumber,
            // adds to or removes from the shared list and swaps the check icon. For example, with
            // 3 selected, deselecting the current page leaves 2 and the label reads
            // "完成(2/MaxCOUNT)".
            int currentItem = viewPager.getCurrentItem();
            //当前页面的数据是否被选中
            if (data.get(currentItem).haselected) {
                //执行删除
                data.get(currentItem).setHaselected(false);
                --SelectedNumber;
                selectedPics.remove(data.get(currentItem));
                mkimg.setImageResource(R.drawable.pic_selecte_normal);
            } else {
                //继续选择
                data.get(currentItem).setHaselected(true);
                ++SelectedNumber;
                selectedPics.add(data.get(currentItem));
                mkimg.setImageResource(R.drawable.pic_selected);
            }
            setOkText(SelectedNumber);
            // FragmentPagerAdapter keeps fragments it has already built, so this refresh neither
            // rebuilds those pages nor calls onPageSelected again.
            viewPager.getAdapter().notifyDataSetChanged();
        }
        if (view.getId() == R.id.ok) {
            // No intent data is attached; the selection changes already live in the shared list.
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * Creates one PreviewFragment per entry of the given list. The adapter only reads the list and
     * never changes it.
     */
    public static class PreviewPagerAdapter extends FragmentPagerAdapter {

        List<TPicFile>      picFiles;
        ImageLoader imageLoader;
        PageSelectListener  listener;

        public PreviewPagerAdapter(FragmentManager fm,
                                   List<TPicFile> picFiles,
                                   ImageLoader imageLoader,
                                   PageSelectListener listener) {
            super(fm);
            this.listener = listener;
            this.picFiles = picFiles;
            this.imageLoader = imageLoader;
        }

        @Override
        public int getCount() {
            return picFiles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Runs only when a position's fragment is first built, which includes off-screen
            // neighbouring pages. The flag reported is therefore that of the page being created.
            listener.onPageSelected(picFiles.get(position).haselected);
            return PreviewFragment.newInstance(picFiles.get(position),
                    imageLoader);
        }

        interface PageSelectListener {
            public void onPageSelected(boolean ishasSelected);
        }
    }

    /**
     * A page listener that also hears how many pictures stay selected after one is deleted on a
     * page (DeleteClickListener). Page creation itself is ignored.
     */
    public static abstract class MultiClickListener implements PreviewPagerAdapter.PageSelectListener {

        public abstract void onPictureDeleted(int number);

        /**
         * Left empty, so page creation triggers nothing in subclasses unless they override it.
         */
        @Override
        public void onPageSelected(boolean ishasSelected) {
        }
    }


    public static class PreviewFragment extends Fragment {

        TPicFile           picFile;
        private ImageView    imageView;
        private static ImageLoader imageLoader;


        static PreviewFragment newInstance(TPicFile file,
                                           ImageLoader imageLoader) {
            PreviewFragment f = new PreviewFragment();
            Bundle args = new Bundle();
            args.putSerializable("data", file);
            f.setArguments(args);
            // The loader is static rather than an argument. Every fragment uses the one from the
            // latest newInstance call; a fragment recreated in a new process gets MediaManager's.
            PreviewFragment.imageLoader = imageLoader;
            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Restores the picture from the serialized arguments, which survive recreation; null
            // when no arguments were set.
            picFile = (TPicFile) (getArguments() != null ? getArguments()
                    .getSerializable("data") : null);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.item_priview, container, false);
            imageView = (ImageView) view.findViewById(R.id.mbigimg);
            view.findViewById(R.id.delte).setOnClickListener(new DeleteClickListener(this));
            if (imageLoader == null) {
                imageLoader = MediaManager.getInstance().getImageLoader(getActivity());
            }
            // A picture with a null or empty path gets no image loaded, so its view stays blank.
            if (picFile.getPath() != null && !"".equals(picFile.getPath())) {
                imageLoader.displayImage(imageView, picFile.getPath(),
                        picFile.getPath(), 0);
            }
            return view;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Drops the drawable so the destroyed fragment's view no longer holds the loaded
            // image.
            if (imageView != null)
                imageView.setImageDrawable(null);
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
        }
    }
}
