/*
 * Help screen that lists common questions under a header holding contact details. initView adds
 * the header to the list, getDataFromNet requests the data with a callback bound to this activity,
 * and processedData fills the header from tQuestionListData and attaches the adapter. Of the
 * header lines, one places a phone call and one opens a chat app, and each list row hands its
 * position to a click listener.
 */
package com.lorvelia.designer.ui.order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.design.netsdk.api.TQuestionListAPI;
import com.lorvelia.design.netsdk.entity.TQuestionListData;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;

public class TQuestionListAcitivity extends TBaseActivity {
    private ListView lvquestionlist;
    private TextView tvquestionlistheadertalk, tvquestionlistheaderqqtime, tvquestionlistheaderqq, tvquestionlistheadercall, tvquestionlistheaderphonetime, tvquestionlistheaderphone;
    /**
     * Never assigned inside this class; processedData, the adapter's item lookups and the call
     * handler all read it and need it to be non-null.
     */
    TQuestionListData tQuestionListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list_acitivity);
        initToolBar();
    }

    private void initToolBar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("帮助中心");
    }

    @Override
    public void initView() {
        lvquestionlist = (ListView) findViewById(R.id.lv_questionlist);
        // The header is inflated with no parent and added before setAdapter, which older platform
        // versions require; the list then wraps the adapter, so positions in getView count
        // question rows only.
        View view = View.inflate(this, R.layout.header_questionlist, null);
        tvquestionlistheadertalk = (TextView) view.findViewById(R.id.tv_questionlist_header_talk);
        tvquestionlistheaderqqtime = (TextView) view.findViewById(R.id.tv_questionlist_header_qqtime);
        tvquestionlistheaderqq = (TextView) view.findViewById(R.id.tv_questionlist_header_qq);
        tvquestionlistheadercall = (TextView) view.findViewById(R.id.tv_questionlist_header_call);
        tvquestionlistheaderphonetime = (TextView) view.findViewById(R.id.tv_questionlist_header_phonetime);
        tvquestionlistheaderphone = (TextView) view.findViewById(R.id.tv_questionlist_header_phone);
        lvquestionlist.addHeaderView(view);
        // Only the chat and call lines get listeners; the other four header views only display
        // text.
        tvquestionlistheadertalk.setOnClickListener(new ContactClickListener());
        tvquestionlistheadercall.setOnClickListener(new ContactClickListener());
    }

    @Override
    public void initData() {
        getDataFromNet();
    }

    private void getDataFromNet() {
        TQuestionListAPI.getQuestionListData(new QuestionListCallback(this));
    }

     /**
      * Must run only after tQuestionListData holds data, because every line here dereferences its
      * contact. The displayed number gets a fixed suffix, while the dial action uses the bare
      * telephone value, and since the adapter is created here the list stays empty until then.
      */
     final void processedData() {
        tvquestionlistheaderphone.setText(tQuestionListData.getContact().getTelephone()+" 转 5555");
        tvquestionlistheaderphonetime.setText(tQuestionListData.getContact().getPhoneTime());
        tvquestionlistheaderqq.setText(tQuestionListData.getContact().getQq());
        tvquestionlistheaderqqtime.setText(tQuestionListData.getContact().getQqTime());
        lvquestionlist.setAdapter(new QuestionAdapter());
    }

    private class ContactClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_questionlist_header_call:
                    // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task; when CALL_PHONE is
                    // not granted the click does nothing, because no permission request is made.
                    Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+tQuestionListData.getContact().getTelephone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (ActivityCompat.checkSelfPermission(TQuestionListAcitivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    }

                    break;
                case R.id.tv_questionlist_header_talk:
                    // Opens the app by its package name when it is installed, otherwise shows a
                    // toast asking the user to install it.
                    if (isApkInstalled(TQuestionListAcitivity.this, "com.tencent.mobileqq")) {
                        startActivity(getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq"));
                    } else {
                        Toast.makeText(TQuestionListAcitivity.this, "请安装最新版QQ", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for an unknown package, which is caught and
     * leaves the result false; GET_UNINSTALLED_PACKAGES also matches apps that were removed but
     * kept their data.
     */
    public final boolean isApkInstalled(Context context, String packageName) {
        boolean result = false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            result = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return result;
    }

    class QuestionAdapter extends BaseAdapter {
        final TQuestionListAcitivity questionListActivity = TQuestionListAcitivity.this;

        @Override
        public int getCount() {
            // Returns 0 before any data exists, so the list can be shown empty; getItem and
            // getView have no such guard.
            return tQuestionListData == null ? 0 : tQuestionListData.getList().size();
        }

        @Override
        public Object getItem(int i) {
            return tQuestionListData.getList().get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so stable ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Holder pattern: a new row is inflated and its title view is cached in the row's tag
            // once, and recycled rows reuse that view instead of searching for it again.
            QuestionViewHolder viewHolder;
            if (view == null) {
                viewHolder = new QuestionViewHolder();
                view = View.inflate(TQuestionListAcitivity.this, R.layout.item_questionlist, null);
                viewHolder.titleView = (TextView) view.findViewById(R.id.tv_questionlist_item);
                view.setTag(viewHolder);
            } else {
                viewHolder = (QuestionViewHolder) view.getTag();
            }
            viewHolder.titleView.setText(tQuestionListData.getList().get(i).getTitle());
            // A fresh listener is set on each bind, so a recycled row carries the position it now
            // shows rather than the one it showed before.
            viewHolder.titleView.setOnClickListener(new QuestionItemClickListener(this,i));
            return view;
        }
    }

    /**
     * Cache for one row's title view, stored in that row's tag.
     */
    class QuestionViewHolder {
        TextView titleView;
    }
}
