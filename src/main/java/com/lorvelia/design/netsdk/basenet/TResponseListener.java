package com.lorvelia.design.netsdk.basenet;

/**
 * 网络请求回调(TResponseListener)
 * <p>
 * Every method is called on the main thread. Exactly one of onResponse and onErrorResponse runs
 * for a request, then onFinalizeResponse.
 */
public interface TResponseListener<T> {

    /**
     * The server answered with errorCode 0.
     */
    void onResponse(TBaseResult<T> result);

    /**
     * The server answered with an errorCode other than 0, or the request failed (network, HTTP
     * status or parse error; those carry a negative code).
     */
    void onErrorResponse(TErrorEntity error);

    /**
     * Called last, after either of the other two.
     */
    void onFinalizeResponse();
}
