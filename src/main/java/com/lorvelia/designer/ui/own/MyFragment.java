/*
 * Shows the logged-in user's profile summary on the "my" page and routes taps to the login,
 * profile, collection, focus, evaluation and settings screens. Once the view exists, it registers
 * for EventBus messages and looks up its views. If a user is logged in, it copies uid and token
 * from LoginState and requests the detail; MyDetailListener stores the reply in myDetail and calls
 * bindMyDetail. Login, logout, nickname and evaluation events either re-run that load or reset the
 * views to the logged-out state. The cached userId decides whether a login change needs a new
 * request.
 */
package com.lorvelia.designer.ui.own;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.design.netsdk.api.TMyDetailAPI;
import com.lorvelia.design.netsdk.entity.TChangeToMyEventMsg;
import com.lorvelia.design.netsdk.entity.TDoEvaluateSuccess;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TLoginToMyEventMsg;
import com.lorvelia.design.netsdk.entity.TMyDetail;
import com.lorvelia.design.netsdk.entity.TNewUserInfo;
import com.lorvelia.design.netsdk.entity.TNotEvaluateEventMsg;
import com.lorvelia.design.netsdk.entity.TSetToMyEventMsg;
import com.lorvelia.designer.R;
import com.lorvelia.designer.image.CoreFactory;
import com.lorvelia.designer.base.BaseFragment;
import com.lorvelia.designer.base.CircleImageView;
import com.lorvelia.designer.ui.login.TLoginActivity;
import com.lorvelia.designer.utils.LoginState;

import de.greenrobot.event.EventBus;

public class MyFragment extends BaseFragment{
    /**
     * Package-visible so MyDetailListener can set it; it stays null until the first detail reply
     * arrives.
     */
    TMyDetail myDetail;
    private CircleImageView avatarView;
    private TextView phoneText;
    private TextView loginText;
    private TextView evaluateCountText;
    private LinearLayout collectLayout,focusLayout,settingLayout,evaluateLayout;
    private boolean isLoggedIn;

    /**
     * Cached from the logged-in user; userId starts at 0 and is set to -1 by resetToLoggedOut.
     */
    private int identity;
    private int userId;
    private String token;
    private TLoginResult loginResult;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pager_my, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check avoids registering twice, which the greenrobot EventBus rejects with an
        // exception, if the view is created again on the same fragment instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Views must be looked up before loading, because a reply calls bindMyDetail, which writes
        // to them.
        initActivity();
        loadUserInfo();
    }

    public void initActivity(){
        avatarView=(CircleImageView)findView(R.id.civ_my);
        loginText=(TextView)findView(R.id.tv_my_login);
        collectLayout=(LinearLayout)findView(R.id.ll_my_collect);
        focusLayout=(LinearLayout)findView(R.id.ll_my_focuse);
        settingLayout=(LinearLayout)findView(R.id.ll_my_setting);
        phoneText=(TextView)findView(R.id.tv_my_phone);
        evaluateLayout=(LinearLayout)findView(R.id.ll_my_evaluate);
        evaluateCountText=(TextView)findView(R.id.tv_my_evaluatecount);

        // Each view gets its own listener instance, but the listener dispatches on the clicked
        // view's id, so one class serves all six.
        avatarView.setOnClickListener(new MyClickListener());
        loginText.setOnClickListener(new MyClickListener());
        collectLayout.setOnClickListener(new MyClickListener());
        focusLayout.setOnClickListener(new MyClickListener());
        settingLayout.setOnClickListener(new MyClickListener());
        evaluateLayout.setOnClickListener(new MyClickListener());
    }

    public void loadUserInfo(){
        // Does nothing when logged out, so the views keep their layout defaults or the last reset.
        if(LoginState.getInstance().isLoggedIn()){
            loginResult=(TLoginResult)LoginState.getInstance().getUser();
            identity=loginResult.getIdentity();
            userId=loginResult.getUid();
            token=loginResult.getToken();
            requestMyDetail();
        }
    }

    private void requestMyDetail(){
        // The uid is sent as a decimal string, and the reply goes to a MyDetailListener bound to
        // this fragment.
        TMyDetailAPI.getMyDetail(String.valueOf(userId), token, new MyDetailListener(this));
    }

    final void bindMyDetail() {
        // Needs myDetail to be set; in this code only MyDetailListener calls this method, right
        // after it assigns the field.
        CoreFactory.getInstance().getImageLoader().displayImage(myDetail.getLogo(), avatarView);
        phoneText.setVisibility(View.VISIBLE);
        // Show the phone number with its middle digits masked
        String phone=myDetail.getMobile();
        // Expects at least seven characters; for an eleven-digit number such as 13812345678, the
        // head is 138 and the tail is 5678, giving 138****5678.
        String head=phone.substring(0, 3);
        String tail=phone.substring(7);
        phoneText.setText(head+"****"+tail);
        // Once a user is shown, the name text stops acting as a login button; resetToLoggedOut
        // makes it clickable again.
        loginText.setClickable(false);
        loginText.setText(myDetail.getNick());

        // Identity 1 leaves the evaluation row as it was, and any other identity shows it; the
        // pending count appears only when unread_num is nonzero, so 3 shows "3条待评价".
        if (myDetail.getIdentity() != 1) {
            evaluateLayout.setVisibility(View.VISIBLE);
            if ( myDetail.getUnread_num() != 0) {
                evaluateCountText.setVisibility(View.VISIBLE);
                evaluateCountText.setText(myDetail.getUnread_num() + "条待评价");
            } else {
                evaluateCountText.setVisibility(View.INVISIBLE);
            }
        }
    }

    private class MyClickListener implements View
            .OnClickListener {

        @Override
        public void onClick(View v) {
            // Avatar and name share one action. When logged out, evaluation shows a toast while
            // collection and focus open login instead, and settings opens whatever the login
            // state.
            switch (v.getId()) {
                case R.id.civ_my:
                    openProfileOrLogin();
                    break;

                case R.id.tv_my_login:
                    openProfileOrLogin();
                    break;

                case R.id.ll_my_evaluate:
                    if(!LoginState.getInstance().isLoggedIn()){
                        Toast.makeText(getActivity(), "您还没有登录哦!", Toast.LENGTH_SHORT).show();
                    }else{
                        getActivity().startActivity(new Intent(getActivity(), TEvaluateActivity.class));
                    }
                    break;

                case R.id.ll_my_collect:
                    if(!LoginState.getInstance().isLoggedIn()){
                        Intent intent = new Intent(getActivity(), TLoginActivity.class);
                        intent.putExtra("isFromMy", true);
                        startActivity(intent);
                    }else{
                        getActivity().startActivity(new Intent(getActivity(), TCollectActivity.class));
                    }
                    break;

                case R.id.ll_my_focuse:
                    if(!LoginState.getInstance().isLoggedIn()){
                        Intent intent = new Intent(getActivity(), TLoginActivity.class);
                        intent.putExtra("isFromMy", true);
                        startActivity(intent);
                    }else{
                        getActivity().startActivity(new Intent(getActivity(), TFocusActivity.class));
                    }
                    break;

                case R.id.ll_my_setting:
                    getActivity().startActivity(new Intent(getActivity(), TSetActivity.class));
                    break;

                default:
            }

        }
    }

    private void openProfileOrLogin() {
        if (!LoginState.getInstance().isLoggedIn()) {
            // Passes isFromMy=true to the login screen, as the collection and focus rows do.
            Intent loginIntent = new Intent(getActivity(),TLoginActivity.class);
            loginIntent.putExtra("isFromMy", true);
            startActivity(loginIntent);
        } else {
            Intent profileIntent = new Intent(getActivity(), TMyDetailActivity.class);
            // When logged in but the detail reply has not arrived, myDetail is null and the tap
            // does nothing.
            if (myDetail != null) {
                profileIntent.putExtra("nick", myDetail.getNick());
                profileIntent.putExtra("logo",myDetail.getLogo());
                profileIntent.putExtra("phone", myDetail.getMobile());
                startActivity(profileIntent);
            }
        }
    }

    //登录或注销状态改变时，请求个人信息
    public void onEventMainThread(TChangeToMyEventMsg msg){
        isLoggedIn=LoginState.getInstance().isLoggedIn();
        if(!isLoggedIn){
            resetToLoggedOut();
        }else{
            TLoginResult loginResult=(TLoginResult)LoginState.getInstance().getUser();
            int identity=loginResult.getIdentity();
            int userId=loginResult.getUid();
            String token=loginResult.getToken();
            //如果本次登录与上次登录用户不是同一个用户，需要重新请求个人信息
            if(this.userId!=userId)
            {
                // After a logout userId is -1, so any real uid differs and triggers a request; a
                // repeat login by uid 42 while 42 is cached sends none.
                this.loginResult=loginResult;
                this.userId=userId;
                this.token=token;
                requestMyDetail();
            }
        }
    }

    /**
     * Reloads from LoginState without the same-user check, so a request is sent even for the
     * cached uid.
     */
    public void onEventMainThread(TLoginToMyEventMsg msg){
        if(LoginState.getInstance().isLoggedIn()){
            loadUserInfo();
        }
    }

    /**
     * Handles only a logout from settings; a logged-in state is left untouched here.
     */
    public void onEventMainThread(TSetToMyEventMsg msg){
        if(!LoginState.getInstance().isLoggedIn()){
            resetToLoggedOut();
        }
    }

    /**
     * New user info, a finished evaluation and a not-evaluated message all reload, which refreshes
     * nickname, avatar and pending count; loadUserInfo itself skips the request when logged out.
     */
    public void onEventMainThread(TNewUserInfo msg){
        loadUserInfo();
    }

    public void onEventMainThread(TDoEvaluateSuccess msg){
        loadUserInfo();
    }

    public void onEventMainThread(TNotEvaluateEventMsg msg){
        loadUserInfo();
    }

    private void resetToLoggedOut(){
        loginResult=null;
        // Setting -1 makes the next login seen by the change handler differ from the cache, so
        // fresh details are requested.
        userId=-1;
        token="";
        avatarView.setImageResource(R.drawable.default_avatar);
        phoneText.setVisibility(View.INVISIBLE);
        loginText.setClickable(true);
        loginText.setText("点击登录");
        evaluateLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded registration in onViewCreated; unregistering stops events from
        // reaching a destroyed fragment.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

}
