/*
 * Holds the logged-in user and login flag in one shared instance, and mirrors them into
 * PreferenceUtil storage. setUser stores the user and marks the state logged in. setLogin writes
 * the flag and, when logging in with a user set, copies the user's fields.
 */
package com.lorvelia.designer.utils;

import android.util.Log;

import com.lorvelia.design.netsdk.entity.TLoginResult;

/**
 * 存储登录状态和用户信息
 */
public class LoginState<T> {

    private boolean loggedIn = false;   // 登录状态
    private T user;                     // 用户信息

    private static class SingletonHolder {
        /**
         * Created the first time getInstance loads the holder class.
         */
        private static final LoginState INSTANCE = new LoginState();        // 静态初始化器，由JVM来保证线程安全
    }

    public final static LoginState getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 存储用户信息
     *
     * @param user
     */
    public void setUser(T user) {
        this.user = user;
        setLogin(true);
    }


    /**
     * 获取用户信息
     *
     * @return
     */
    public T getUser() {
        return user;
    }


    /**
     * 设置登录状态
     *
     * @param isLogin
     */
    public void setLogin(boolean isLogin) {

        Log.e("TAG","TLoginUtil--------------------setLogin()--------------isLogin======"+isLogin);

        loggedIn = isLogin;

        // The cast throws unless user is a TLoginResult or null. When logging out, only the
        // isLogin key is written, so the uid and token stored earlier stay saved.
        TLoginResult result = (TLoginResult) user;
        PreferenceUtil.putBoolean("isLogin", isLogin);
        if (isLogin && result != null) {
            PreferenceUtil.putBoolean("isUser",result.isUser());
            PreferenceUtil.putInt("identity",result.getIdentity());
            PreferenceUtil.putInt("uid",result.getUid());
            PreferenceUtil.putString("token",result.getToken());
        }

    }

    /**
     * 查询状态
     *
     * @return
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

}
