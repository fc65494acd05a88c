/*
 * Queues a POST request to the user module's modifyAvatar action carrying only uid and token in
 * the parameter map, with the reply read as TestData. The multipart upload that carries an image
 * is built in TUpLogoAPI.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TestData;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 此类 为修改头像的接口
 */

public class TNewLogoAPI extends TBaseAPI {

    public static void upNewLogo(String module, String uid, String to8to_token, File file, TResponseListener listener) {


        Map<String, String> map = createParam("user", "modifyAvatar");

        map.put("uid", uid);
        map.put("to8to_token", to8to_token);



        Type type = new TypeToken<TBaseResult<TestData>>() {
        }.getType();


        addRequest(createPostRequest(map, type, listener));

    }

}
