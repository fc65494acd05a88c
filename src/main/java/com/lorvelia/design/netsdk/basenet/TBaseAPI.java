package com.lorvelia.design.netsdk.basenet;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.lorvelia.design.netsdk.formitem.TIFormItem;
import com.lorvelia.designer.application.TApplication;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络请求基类(TBaseAPI)
 * <p>
 * The *API classes build their parameters with createParam, wrap them in a request with one of
 * the create methods, and hand it to addRequest. The request runs off the main thread; the
 * answer is parsed with Gson into the given type and delivered to the listener on the main
 * thread.
 */
public class TBaseAPI {

    /**
     * The broadcast, within the app, that an answer with errorCode 10009 (an expired sign-in)
     * sends before onErrorResponse; the ReLoginReceivers of the screen shown take it.
     */
    public static final String ACTION_RELOGIN = "com.lorvelia.designer.action.RELOGIN";

    private static final Gson GSON = new Gson();

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "TBaseAPI-" + (++count));
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Returns a new mutable map holding the "module" and "action" parameters.
     */
    public static Map<String, String> createParam(String module, String action) {
        Map<String, String> map = new HashMap<>();
        map.put("module", module);
        map.put("action", action);
        return map;
    }

    /**
     * A form-urlencoded POST of the parameters; the answer is parsed as type.
     */
    public static TBaseRequest createPostRequest(Map<String, String> params, Type type, TResponseListener listener) {
        return new TBaseRequest(TBaseRequest.METHOD_POST, params, null, type, listener);
    }

    /**
     * A GET with the parameters in the query string; the answer is parsed as type.
     */
    public static TBaseRequest createGetRequest(Map<String, String> params, Type type, TResponseListener listener) {
        return new TBaseRequest(TBaseRequest.METHOD_GET, params, null, type, listener);
    }

    /**
     * A multipart form POST of the items (text parts and file parts); the answer is parsed as type.
     */
    public static TBaseRequest createFormRequest(List<TIFormItem> items, Type type, TResponseListener listener) {
        return new TBaseRequest(TBaseRequest.METHOD_FORM, null, items, type, listener);
    }

    /**
     * Sends the request on a background thread and delivers the outcome on the main thread:
     * onResponse for errorCode 0, onErrorResponse otherwise (also for network, HTTP and parse
     * failures; for 10009 after the ACTION_RELOGIN broadcast), then onFinalizeResponse.
     */
    public static void addRequest(final TBaseRequest request) {
        if (request == null) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                TBaseResult result = null;
                TErrorEntity error;
                try {
                    String body = request.execute();
                    result = GSON.fromJson(body, request.getType());
                    if (result == null) {
                        error = new TErrorEntity(TErrorEntity.CODE_PARSE, "empty response");
                    } else if (result.getErrorCode() != 0) {
                        error = new TErrorEntity(result.getErrorCode(), result.getErrorMsg());
                    } else {
                        error = null;
                    }
                } catch (TBaseRequest.HttpStatusException e) {
                    error = new TErrorEntity(TErrorEntity.CODE_HTTP, e.getMessage());
                } catch (IOException e) {
                    error = new TErrorEntity(TErrorEntity.CODE_NETWORK, messageOf(e));
                } catch (RuntimeException e) {
                    // Gson reports a body that does not fit the type as a RuntimeException.
                    error = new TErrorEntity(TErrorEntity.CODE_PARSE, messageOf(e));
                }
                deliver(request.getListener(), result, error);
            }
        });
    }

    private static String messageOf(Exception e) {
        return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
    }

    @SuppressWarnings("unchecked")
    private static void deliver(final TResponseListener listener, final TBaseResult result, final TErrorEntity error) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (error == null) {
                        listener.onResponse(result);
                    } else {
                        if (error.getErrorCode() == 10009) {
                            LocalBroadcastManager.getInstance(TApplication.getAppContext())
                                    .sendBroadcast(new Intent(ACTION_RELOGIN));
                        }
                        listener.onErrorResponse(error);
                    }
                } finally {
                    listener.onFinalizeResponse();
                }
            }
        });
    }
}
