/*
 * A form for rating an item from one to five stars, writing a comment and submitting both.
 * StarClickListener stores the tapped index in currentPositon and highlights the stars.
 * EvaluateTextWatcher keeps the character counter and the submit and disabled labels in step with
 * the text. SubmitClickListener enforces the 500-character limit before upEvaluate sends cid, the
 * rating and the text through TDoEvaluateAPI. Destroying the screen always posts a
 * TNotEvaluateEventMsg.
 */
package com.lorvelia.designer.ui.own;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.design.netsdk.api.TDoEvaluateAPI;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TNotEvaluateEventMsg;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.utils.LoginState;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class TDoEvaluateActivity extends TBaseActivity{

    private TextView tvdoevaluatescore;
    private ImageView ivdoevaluatestar0, ivdoevaluatestar1, ivdoevaluatestar2, ivdoevaluatestar3, ivdoevaluatestar4;
    private TextView tvdoevaluatesatisfydegree;
    private EditText etdoevaluate;
    private TextView tvdoevaluatecurrentcount, tvevaluatemaxcount;
    private TextView tvdoevaluatedoevaluate;
    /**
     * Id of the item being rated, taken from the "cid" extra; it is -1 when the extra is absent
     * and is then sent as "-1".
     */
    private int cid;
    private TLoginResult tLoginResult;
    private List<ImageView> stars = new ArrayList<ImageView>();
    /**
     * Indexed by star position 0 to 4, matching the five stars in the stars list.
     */
    private String[] degree = {"非常不满意", "不满意", "满意", "比较满意", "非常满意"};
    /**
     * Index of the last tapped star, 0 to 4; upEvaluate sends it plus one as the score.
     */
    private int currentPositon = -1;
    private boolean flag = true;
    private TextView tv_login_doevaluate_doevaluate_unable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tdo_evaluate);
        initToolBar();
    }

    @Override
    public void initIntentData() {
        super.initIntentData();
        cid = getIntent().getIntExtra("cid", -1);
        // Defaults to false when the caller passed no such extra.
        isFromOrder = getIntent().getBooleanExtra("isFromOrder", false);
    }

    @Override
    public void initView() {
        tvdoevaluatescore = (TextView) findViewById(R.id.tv_doevaluate_score);
        tvdoevaluatedoevaluate = (TextView) findViewById(R.id.tv_doevaluate_doevaluate);
        tvdoevaluatecurrentcount = (TextView) findViewById(R.id.tv_doevaluate_currentcount);
        tvevaluatemaxcount = (TextView) findViewById(R.id.tv_evaluate_maxcount);
        etdoevaluate = (EditText) findViewById(R.id.et_doevaluate);
        tvdoevaluatesatisfydegree = (TextView) findViewById(R.id.tv_doevaluate_satisfydegree);
        ivdoevaluatestar4 = (ImageView) findViewById(R.id.iv_doevaluate_star4);
        ivdoevaluatestar3 = (ImageView) findViewById(R.id.iv_doevaluate_star3);
        ivdoevaluatestar2 = (ImageView) findViewById(R.id.iv_doevaluate_star2);
        ivdoevaluatestar1 = (ImageView) findViewById(R.id.iv_doevaluate_star1);
        ivdoevaluatestar0 = (ImageView) findViewById(R.id.iv_doevaluate_star0);
        tvdoevaluatescore = (TextView) findViewById(R.id.tv_doevaluate_score);
        tv_login_doevaluate_doevaluate_unable = (TextView) findViewById(R.id.tv_login_doevaluate_doevaluate_unable);

        etdoevaluate.addTextChangedListener(new EvaluateTextWatcher());
        /**
         * 提交评价
         */
        tvdoevaluatedoevaluate.setOnClickListener(new SubmitClickListener());
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("发表评价");
    }


    @Override
    public void initData() {
        stars.add(ivdoevaluatestar0);
        stars.add(ivdoevaluatestar1);
        stars.add(ivdoevaluatestar2);
        stars.add(ivdoevaluatestar3);
        stars.add(ivdoevaluatestar4);
        for (int i = 0; i < stars.size(); i++) {
            // currentPositon stays -1 until a star is tapped, so an untouched rating sends 0,
            // which the server refuses.
            stars.get(i).setOnClickListener(new StarClickListener(i));
        }
        // Until text is typed, the real submit button is hidden and the disabled label is shown in
        // its place.
        tvdoevaluatedoevaluate.setVisibility(View.INVISIBLE);
        tv_login_doevaluate_doevaluate_unable.setVisibility(View.VISIBLE);
    }

    private class SubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Exactly 500 characters is still accepted; 501 triggers the toast and nothing is
            // sent.
            if (etdoevaluate.getText().toString().length() > 500) {
                Toast.makeText(TDoEvaluateActivity.this, "字数不能超过500哦", Toast.LENGTH_SHORT).show();
            } else {
                upEvaluate();
            }
        }
    }

    private class EvaluateTextWatcher implements TextWatcher {
        private CharSequence text;
        private int selectionStart, selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Kept for afterTextChanged, which Android calls after onTextChanged, so text is set
            // before it is read.
            text = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = etdoevaluate.getSelectionStart();
            selectionEnd = etdoevaluate.getSelectionEnd();
            /**
             * 监听输入字数的改变
             */
            tvdoevaluatecurrentcount.setText(text.length() + "");
            // The counter switches to the warning colour above 500, the same limit
            // SubmitClickListener enforces; 501 typed characters, for example, turn it that
            // colour.
            if (text.length() > 500) {
                tvdoevaluatecurrentcount.setTextColor(getResources().getColor(R.color.textcolor_message_currentcount));
            } else {
                tvdoevaluatecurrentcount.setTextColor(getResources().getColor(R.color.textcolor_dddddd));
            }
            /**
             * 当输入框有内容时提交按钮可用
             */
            if ("".equals(etdoevaluate.getText().toString()) || etdoevaluate.getText() == null) {
                tvdoevaluatedoevaluate.setVisibility(View.INVISIBLE);
                tv_login_doevaluate_doevaluate_unable.setVisibility(View.VISIBLE);
            } else {
                tvdoevaluatedoevaluate.setVisibility(View.VISIBLE);
                tv_login_doevaluate_doevaluate_unable.setVisibility(View.INVISIBLE);
            }
        }
    }

    private class StarClickListener implements View.OnClickListener {
        private int position;

        public StarClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            currentPositon = position;
            if (currentPositon != -1) {
                for (int i = 0; i < stars.size(); i++) {
                    // Highlights every star up to and including the tapped one: tapping index 2
                    // selects stars 0, 1 and 2 and clears stars 3 and 4.
                    if (i <= position) {
                        stars.get(i).setSelected(true);
                    } else {
                        stars.get(i).setSelected(false);
                    }
                }
                // For index 2 the label becomes degree[2] and the score becomes "3分".
                tvdoevaluatesatisfydegree.setText(degree[position]);
                tvdoevaluatescore.setText(position + 1 + "分");
            }
        }
    }

    private void upEvaluate() {
        // When no user is logged in, the click sends nothing and gives no feedback.
        if (LoginState.getInstance().isLoggedIn()) {
            tLoginResult = (TLoginResult) LoginState.getInstance().getUser();
            // The score string is currentPositon + 1, so index 4 becomes "5"; the text is sent as
            // typed.
            TDoEvaluateAPI.upEvaluate(String.valueOf(tLoginResult.getUid()), tLoginResult.getToken(),
                    String.valueOf(cid), currentPositon + 1 + "", etdoevaluate.getText().toString(), new EvaluateSubmitListener(this));
        }
    }

    boolean isFromOrder = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether or not an evaluation was submitted.
        EventBus.getDefault().post(new TNotEvaluateEventMsg());
    }

}
