/*
 * Queues a POST request to the user module's updateNick action with uid, token and the new nick;
 * the data part of the reply is typed as Object.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 此类 为用户修改昵称
 */

public class TSetNickAPI extends TBaseAPI {

    public static void upNewNick(String uid, String to8to_token, String nick, TResponseListener listener) {



        Map<String, String> map = createParam("user", "updateNick");

        map.put("uid", uid);
        map.put("to8to_token", to8to_token);
        // The nick is sent as given, with no length or empty check here.
        map.put("nick", nick);


        Type type = new TypeToken<TBaseResult<Object>>() {
        }.getType();


        addRequest(createPostRequest(map, type, listener));


    }


}
