/*
 * Declares no methods; the share classes take it only as a parameter type.
 */
package com.lorvelia.social.share;

public interface ShareCallback {
}
