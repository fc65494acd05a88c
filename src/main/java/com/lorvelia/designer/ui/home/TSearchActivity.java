/*
 * Search screen for works and designers. At first it shows up to three recent keywords, with a
 * footer of preset room, style and city tags. A search starts from the keyboard search action, a
 * tag tap or a history row, and each one calls upKeyWordToService. That method requests page
 * proPage of works, ten per page. getAuthorData makes the same request for designers.
 * showSearchResult hides the history list and builds a two-tab pager from the result lists and
 * counts, so those fields and currentKey must be filled in before it runs. Typed and tag searches
 * also drop any stored copy of the keyword before inserting it again, so it is stored only once.
 */
package com.lorvelia.designer.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvelia.design.netsdk.api.TSearchAPI;
import com.lorvelia.design.netsdk.entity.TAuthorSearchData;
import com.lorvelia.design.netsdk.entity.THistory;
import com.lorvelia.design.netsdk.entity.TProSearchData;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.BaseComponent;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.ui.adapter.SearchHistoryAdapter;
import com.lorvelia.designer.utils.HistoryDao;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TSearchActivity extends TBaseActivity {
    private RelativeLayout rl_search_concle;//清空搜索文本的图标
    private TabLayout tl_search_searchresult;//搜索结果页的导航
    LinearLayout ll_search_searchresult;//搜索结果页的外部布局
    private ViewPager vp_search_searchresult;//搜索结果的VieWPager包含作品还和设计师列表
    ListView lvsearch;//历史的ListView
    private TextView tvsearchcancle;//取消文本
    EditText etsearch;//搜索文本
    private TextView tvsearchfooterroom3;//户型标签
    private TextView tvsearchfooterroom2;//户型标签
    private TextView tvsearchfooterroom1;//户型标签
    private TextView tvsearchfooterroom0;//户型标签
    private TextView tvsearchfooterrich;//风格标签
    private TextView tvsearchfooternomal;//风格标签

    private TextView tv_search_footer_city0;
    private TextView tv_search_footer_city1;
    private TextView tv_search_footer_city2;
    private TextView tv_search_footer_city3;
    private TextView tv_search_footer_city4;
    private TextView tv_search_footer_city5;
    private TextView tv_search_footer_city6;
    private TextView tv_search_footer_city7;
    /**
     * Index i pairs with cities[i]. The add order in initView must follow the cities array.
     */
    private List<TextView> tvCities=new ArrayList<TextView>();
    /**
     * Eight names for the eight city tag views. The tag listener maps a tapped view to its name by
     * shared index.
     */
    private String[] cities={"北京","上海","广州","深圳","杭州","南京","苏州","武汉"};

    List<TAuthorSearchData> tAuthorSearchDatas;//作者搜索结果集合
    List<TProSearchData> tProSearchDatas;//作品搜索结果集合
    private ArrayList<BaseComponent> tBasePagers;//存储搜索到布局的的集合
    /**
     * This count and authorSearchNum appear in the tab titles and are passed to the result pages.
     */
    int proSearchNum;//作品搜索结果个数
    int authorSearchNum;//作者搜索结果个数
    HistoryDao tdbManager;//历史数据库
    private SearchHistoryAdapter tSearchHistoryAdapter;//历史记录适配器
    private List<THistory> historys;
    /**
     * Sent as the page number in each request. authorPage plays the same role for the designer
     * search.
     */
    int proPage =1;//作品
    int authorPage =1;//作者
    String currentKey;//当前搜索的文本内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initView() {
        //初始化布局
        rl_search_concle = (RelativeLayout) findViewById(R.id.rl_search_concle);
        tl_search_searchresult = (TabLayout) findViewById(R.id.tl_search_searchresult);
        ll_search_searchresult = (LinearLayout) findViewById(R.id.ll_search_searchresult);
        vp_search_searchresult = (ViewPager) findViewById(R.id.vp_search_searchresult);
        lvsearch = (ListView) findViewById(R.id.lv_search);
        tvsearchcancle = (TextView) findViewById(R.id.tv_search_cancle);
        etsearch = (EditText) findViewById(R.id.et_search);



        //初始化底部
        View  view = View.inflate(this,R.layout.footer_search,null);//底部布局
        tvsearchfooterroom3 = (TextView) view.findViewById(R.id.tv_search_footer_room3);
        tvsearchfooterroom2 = (TextView) view.findViewById(R.id.tv_search_footer_room2);
        tvsearchfooterroom1 = (TextView) view.findViewById(R.id.tv_search_footer_room1);
        tvsearchfooterroom0 = (TextView) view.findViewById(R.id.tv_search_footer_room0);
        tvsearchfooterrich = (TextView) view.findViewById(R.id.tv_search_footer_rich);
        tvsearchfooternomal = (TextView) view.findViewById(R.id.tv_search_footer_nomal);

        tv_search_footer_city0=(TextView) view.findViewById(R.id.tv_search_footer_city0);
        tv_search_footer_city1=(TextView) view.findViewById(R.id.tv_search_footer_city1);
        tv_search_footer_city2=(TextView) view.findViewById(R.id.tv_search_footer_city2);
        tv_search_footer_city3=(TextView) view.findViewById(R.id.tv_search_footer_city3);
        tv_search_footer_city4=(TextView) view.findViewById(R.id.tv_search_footer_city4);
        tv_search_footer_city5=(TextView) view.findViewById(R.id.tv_search_footer_city5);
        tv_search_footer_city6=(TextView) view.findViewById(R.id.tv_search_footer_city6);
        tv_search_footer_city7=(TextView) view.findViewById(R.id.tv_search_footer_city7);


        // The order must match the cities array, because TagClickListener uses the list index to
        // pick the city name.
        tvCities.add((TextView)view.findViewById(R.id.tv_search_footer_city0));
        tvCities.add((TextView)view.findViewById(R.id.tv_search_footer_city1));
        tvCities.add((TextView)view.findViewById(R.id.tv_search_footer_city2));
        tvCities.add((TextView)view.findViewById(R.id.tv_search_footer_city3));
        tvCities.add((TextView)view.findViewById(R.id.tv_search_footer_city4));
        tvCities.add((TextView)view.findViewById(R.id.tv_search_footer_city5));
        tvCities.add((TextView)view.findViewById(R.id.tv_search_footer_city6));
        tvCities.add((TextView)view.findViewById(R.id.tv_search_footer_city7));


        //设置RoomTag监听
        tvsearchfooterroom0.setOnClickListener(new TagClickListener());
        tvsearchfooterroom1.setOnClickListener(new TagClickListener());
        tvsearchfooterroom2.setOnClickListener(new TagClickListener());
        tvsearchfooterroom3.setOnClickListener(new TagClickListener());
        tvsearchfooterrich.setOnClickListener(new TagClickListener());
        tvsearchfooternomal.setOnClickListener(new TagClickListener());
        //取消文本监听
        tvsearchcancle.setOnClickListener(new CancelClickListener());
        //设置底部
        lvsearch.addFooterView(view);
        //城市标签监听
        for(int i=0;i<tvCities.size();i++){
            tvCities.get(i).setOnClickListener(new TagClickListener());
        }

        //清空搜索文本监听
        rl_search_concle.setOnClickListener(new ClearSearchClickListener());
        //文本改变监听
        etsearch.addTextChangedListener(new SearchTextWatcher());
        //历史数据项监听
        lvsearch.setOnItemClickListener(new HistoryItemClickListener());
        //点击搜索按钮监听
        etsearch.setOnEditorActionListener(new SearchEditorActionListener());

    }

    @Override
    public void initData() {
        //初始化
        tdbManager = new HistoryDao(this);
        // Reversed once here, newest first; the adapter shows at most the first three entries.
        historys =tdbManager.queryHistory();
        Collections.reverse(historys);

        List<THistory> lastThreeHistorys=new ArrayList<>();
        // Caps the shown history at three. Five stored entries show three, two show two, and none
        // leaves just the footer.
        int historySize=historys.size()<3?historys.size():3;
        for(int i=0;i<historySize;i++){
            lastThreeHistorys.add(historys.get(i));
        }
        tSearchHistoryAdapter = new SearchHistoryAdapter(this, lastThreeHistorys);
        lvsearch.setAdapter(tSearchHistoryAdapter);
    }
    //点击取消文本监听
    private class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // This listener is attached only to the cancel text, so only that id closes the
            // screen.
            switch (v.getId()) {
                case R.id.tv_search_cancle:
                    //关闭
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    //监听标签
    private class TagClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each fixed tag logs its own analytics event and sets a preset keyword. If no case
            // matches, the previous currentKey is reused.
            switch (v.getId()) {
                case R.id.tv_search_footer_room0:
                    MobclickAgent.onEvent(TSearchActivity.this,"umclick_tsearch_tag_one");
                    currentKey="一居";
                    break;
                case R.id.tv_search_footer_room1:
                    MobclickAgent.onEvent(TSearchActivity.this,"umclick_tsearch_tag_two");
                    currentKey="二居";
                    break;
                case R.id.tv_search_footer_room2:
                    MobclickAgent.onEvent(TSearchActivity.this,"umclick_tsearch_tag_three");
                    currentKey="三居";
                    break;
                case R.id.tv_search_footer_room3:
                    MobclickAgent.onEvent(TSearchActivity.this,"umclick_tsearch_tag_four");
                    currentKey="三居以上";
                    break;
                case R.id.tv_search_footer_rich:
                    MobclickAgent.onEvent(TSearchActivity.this,"umclick_tsearch_tag_luxury");
                    currentKey="别墅豪宅";
                    break;
                case R.id.tv_search_footer_nomal:
                    MobclickAgent.onEvent(TSearchActivity.this,"umclick_tsearch_tag_normal");
                    currentKey="普通家装";
                    break;
                case R.id.tv_search_footer_city0:
                case R.id.tv_search_footer_city1:
                case R.id.tv_search_footer_city2:
                case R.id.tv_search_footer_city3:
                case R.id.tv_search_footer_city4:
                case R.id.tv_search_footer_city5:
                case R.id.tv_search_footer_city6:
                case R.id.tv_search_footer_city7:
                    // Finds the tapped view's index. For example, the view with id city2 is at
                    // index 2 and selects cities[2].
                    for(int i=0;i<tvCities.size();i++){
                        if(v.getId()==tvCities.get(i).getId()){
                            currentKey=cities[i];
                            break;
                        }
                    }
                    break;
            }
            // Runs the search, removes an older copy of the keyword and records it again, just
            // like the keyboard search.
            upKeyWordToService(currentKey);
            DeleteRepeatHistory(currentKey);
            tdbManager.insertHistory(currentKey);
        }
    }

    //清空搜索文本监听
    private class ClearSearchClickListener implements RelativeLayout.OnClickListener {
        @Override
        public void onClick(View v) {
            etsearch.setText("");
        }
    }

    /**
     * Queries the stored history each time and deletes only the first entry whose text matches the
     * key.
     */
    final void DeleteRepeatHistory(String key){
        List<THistory> histories=tdbManager.queryHistory();
        for(THistory history:histories){
            if(key.equals(history.getHistory())){
                tdbManager.deleteHistory(history.getId());
                break;
            }
        }
    }


    //搜索输入改变监听
    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // INVISIBLE rather than GONE keeps the clear icon's space, so the search field does
            // not shift as text appears.
            if (!s.toString().isEmpty()) {//当文本不为空时显示xx
                rl_search_concle.setVisibility(View.VISIBLE);
            } else {
                rl_search_concle.setVisibility(View.INVISIBLE);
            }
        }
    }

    //历史列表搜索监听
    class HistoryItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions beyond the rows the adapter shows, such as the footer, are ignored. A
            // history click searches again without reordering the stored history.
            if (position < tSearchHistoryAdapter.getCount()) {
                //发送服务器，遍历本地记录
                THistory thistory = (THistory) tSearchHistoryAdapter.getItem(position);
                /***************调用网络进行查询********************/
                upKeyWordToService(thistory.getHistory());
                currentKey=thistory.getHistory();
            }
        }
    }

    //点击搜索按钮监听
    private class SearchEditorActionListener implements  TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Handles the keyboard search action (event is null then) or a hardware Enter press.
            // Anything else returns false so default handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                //判断输入内容
                String searchData = TSearchActivity.this.etsearch.getText().toString();
                // An empty search falls back to the same keyword as the first room tag.
                if (TextUtils.isEmpty(searchData)) {
                    searchData="一居";
                }
                //发送服务器查询作品和设计师数据，显示结果集
                upKeyWordToService(searchData);
                currentKey=searchData;
                //添加数据
                //删除重复的数据
                DeleteRepeatHistory(searchData);
                tdbManager.insertHistory(searchData);
                return true;
            }
            return false;
        }
    }

    /********************************* 网络 ****************************/
    //发送服务器查询作品数据
    public void upKeyWordToService(String searchData) {
        // The requested keyword is also passed to the listener, along with a page size of 10.
        TSearchAPI.getProSearchData(searchData, String.valueOf(proPage), String.valueOf( 10),new SearchProResultListener(this,searchData));
    }

     //获取搜索的作者
     final void getAuthorData(final String currentKey) {
         // The parameter shadows the field of the same name, so the keyword passed in is the one
         // sent.
         TSearchAPI.getAuthorSearchData(currentKey,String.valueOf( authorPage),String.valueOf(10), new SearchAuthorResultListener(this));
     }

    //显示结果集
    final void showSearchResult() {
        //显示当前搜索词
        etsearch.setText(currentKey);
        // Moves the cursor to the end of the keyword just placed in the field.
        etsearch.setSelection(etsearch.length());
        //隐藏历史列表
        lvsearch.setVisibility(View.INVISIBLE);
        //显示TabLayout，显示ViewPager
        ll_search_searchresult.setVisibility(View.VISIBLE);
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard closes whichever view has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        //准备填充ViewPage的数据

        tBasePagers = new ArrayList<>();
        tBasePagers.add(new ProSearchPager(this,tProSearchDatas, etsearch.getText().toString(),proSearchNum));
        tBasePagers.add(new SearchListFragment(this,tAuthorSearchDatas, etsearch.getText().toString(),authorSearchNum));
        //填充数据
        vp_search_searchresult.setAdapter(new SearchPagerAdapter());
        //将TabLayout和ViewPager关联起来
        tl_search_searchresult.setupWithViewPager(vp_search_searchresult);
    }
    //搜索结果ViewsPage适配器
    private class SearchPagerAdapter extends PagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            // For example, 12 works and 3 designers give the tabs "作品 12" and "设计师 3".
            return position == 0 ? "作品 " + proSearchNum : "设计师 " + authorSearchNum;
        }

        @Override
        public int getCount() {
            // Fixed at two, matching the two entries added to tBasePagers in showSearchResult.
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseComponent component = tBasePagers.get(position);
            // onStart is called each time the pager creates the page, so it can run again after
            // the page was destroyed.
            component.onStart();
            container.addView(component.componentView);
            return component.componentView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }



}
