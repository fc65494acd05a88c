/*
 * Declares no members of its own; it only extends TBaseAPI.
 */
package com.lorvelia.design.netsdk.api;

import com.lorvelia.design.netsdk.basenet.TBaseAPI;

public class TAuthorProAPI extends TBaseAPI {

}
