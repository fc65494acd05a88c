/*
 * Queues the login POST requests: one asks for an SMS code for a phone number, the other logs in
 * with that number and the code. Each fills a map from createParam, names the reply type with a
 * Gson TypeToken and hands both to createPostRequest; replies go to the listener.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.crypto.CryptoUtil;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TLoginResult;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 此处为登陆相关的 网络请求
 */

public class TLoginAPI extends TBaseAPI {

    public static void getSms(String cellphone, TResponseListener listener) {
        Map<String, String> map = createParam("sms", "reg");
        map.put("mobile", CryptoUtil.encrypt(cellphone));
        map.put("validity", "10");

        // An anonymous TypeToken subclass keeps the full generic type, which a plain class literal
        // would lose to erasure.
        Type type = new TypeToken<TBaseResult<List<Object>>>() {
        }.getType();

        TLoginAPI.addRequest(TLoginAPI.createPostRequest(map, type, listener));

    }


    public static void getLoginData(String cellphone, String smsCode, TResponseListener listener) {


        Map<String, String> map = TLoginAPI.createParam("user", "login");
        map.put("mobile", CryptoUtil.encrypt(cellphone));
        map.put("smsCode", smsCode);

        Type type = new TypeToken<TBaseResult<TLoginResult>>() {


        }.getType();



        TLoginAPI.addRequest(TLoginAPI.createPostRequest(map, type, listener));

    }






}
