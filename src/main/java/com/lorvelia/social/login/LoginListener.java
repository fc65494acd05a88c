package com.lorvelia.social.login;

import java.util.Map;

/**
 * Receives the outcome of a third-party sign-in.
 */
public interface LoginListener {
    void onLoginStart();

    /**
     * Signed in; the map holds the user's values under the SocialConstants keys.
     */
    void onLoginSuccess(Map<String, String> user);

    void onLoginError(int code, String msg);

    void onLoginCancel();
}
