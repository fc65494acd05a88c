/*
 * Uploads a user's avatar as a multipart form instead of a parameter map: text items carry module,
 * action, uid and token, and an image item carries the file path, all passed to createFormRequest.
 * The reply is read as TSetLogo.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TSetLogo;
import com.lorvelia.design.netsdk.formitem.TIFormItem;
import com.lorvelia.design.netsdk.formitem.TImageItem;
import com.lorvelia.design.netsdk.formitem.TTextItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 此类 为用户上传头像的接口
 */

public class TUpLogoAPI extends TBaseAPI {


    public static void upUserLogo(String uid, String to8to_token, String filePath, TResponseListener listener) {


        List<TIFormItem> itemList = new ArrayList<>();
        // Module and action are added as explicit form items because this path does not start from
        // createParam.
        itemList.add(new TTextItem("module", "user"));
        itemList.add(new TTextItem("action", "modifyAvatar"));
        itemList.add(new TTextItem("uid", uid));
        itemList.add(new TTextItem("to8to_token", to8to_token));

        itemList.add(new TImageItem("fileName", filePath));


        Type type = new TypeToken<TBaseResult<TSetLogo>>() {
        }.getType();

        addRequest(createFormRequest(itemList, type, listener));

    }


}
