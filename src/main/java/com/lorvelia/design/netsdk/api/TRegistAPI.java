/*
 * Queues a registration POST request built from a phone number, SMS code and identity value,
 * parsed as TRegisterResult for a listener typed to that result.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.crypto.CryptoUtil;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TRegisterResult;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 此类 为注册用户的接口
 */

public class TRegistAPI extends TBaseAPI {


    public static void getRegisterResult(String cellphone, String smsCode, int identity, TResponseListener<TRegisterResult> listener) {

        Map<String, String> map = createParam("user", "register");
        // The number passes through CryptoUtil.encrypt, as in the login calls, while the SMS code
        // is sent as typed.
        map.put("mobile", CryptoUtil.encrypt(cellphone));
        map.put("smsCode", smsCode);
        map.put("identity", String.valueOf(identity));


        Type type = new TypeToken<TBaseResult<TRegisterResult>>() {
        }.getType();


        addRequest(createPostRequest(map, type, listener));

    }


}
