/*
 * Contract for sending a patch query and reporting the result to a callback; implementations read
 * args by position.
 */
package com.lorvelia.update.remote;

import com.lorvelia.update2.QueryCallback;

public interface Requester {
    public void request(QueryCallback listener,String method,Object ...args);
}
