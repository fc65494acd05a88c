/*
 * Queues the same sms/reg request two ways, through createPostRequest and through
 * createGetRequest, from identical maps. Neither passes the number through CryptoUtil.encrypt,
 * unlike TLoginAPI.getSms, and both read the reply as TestData.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TestData;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 测试用的 短信验证码接口（POST 与 GET 两种请求）
 */

public class TestAPI extends TBaseAPI {
    public static void getSmsCode(String cellphone, TResponseListener listener){
        Map<String, String> map = TestAPI.createParam("sms", "reg");

        map.put("mobile", cellphone);

        // validity is the fixed string 10, as in TLoginAPI.getSms.
        map.put("validity", "10");


        Type type = new TypeToken<TBaseResult<TestData>>(){
        }.getType();


        TestAPI.addRequest(TestAPI.createPostRequest(map, type, listener));

    }


    public static void getSmsCodeGet(String cellphone, TResponseListener listener){
        Map<String, String> map = TestAPI.createParam("sms", "reg");

        map.put("mobile", cellphone);

        map.put("validity", "10");


        Type type = new TypeToken<TBaseResult<TestData>>(){
        }.getType();

        // Only the request builder differs from getSmsCode; the map and the reply type are the
        // same.
        TestAPI.addRequest(TestAPI.createGetRequest(map, type, listener));
    }
}
