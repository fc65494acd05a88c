package com.lorvelia.social.login;

import android.app.Activity;

import com.lorvelia.social.AuthConfig;
import com.lorvelia.social.SocialConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in through the platforms added to it and keeps the platform of the latest sign-in, whose
 * activity results (Weibo SSO) the screens hand on to it.
 */
public class LoginManager {
    private Map<String, AuthConfig> configs = new HashMap<String, AuthConfig>();
    private PlatformHolder current;

    /**
     * Adds a platform (e.g. SocialConstants.sinaPlatform) with its app settings; adding it again
     * replaces them.
     */
    public void addPlatform(String platform, String appKey, String appSecret, String redirectUrl, String scope) {
        configs.put(platform, new AuthConfig(appKey, appSecret, redirectUrl, scope));
    }

    /**
     * Signs in through an added platform. The outcome goes to the listener; a platform that was
     * not added, or that is not known, is reported as error 1 at once.
     */
    public void login(String platform, Activity activity, LoginListener listener) {
        AuthConfig config = configs.get(platform);
        LoginPlatform loginPlatform = config == null ? null : createPlatform(platform, listener);
        if (loginPlatform == null) {
            listener.onLoginError(1, "Login platform not available: " + platform);
            return;
        }
        current = new PlatformHolder(loginPlatform);
        listener.onLoginStart();
        loginPlatform.login(activity, config);
    }

    /**
     * The platform of the latest sign-in, or null before any.
     */
    public PlatformHolder getCurrentPlatform() {
        return current;
    }

    private LoginPlatform createPlatform(String platform, LoginListener listener) {
        if (SocialConstants.sinaPlatform.equals(platform)) {
            return new SinaLoginPlatform(listener);
        }
        return null;
    }

    /**
     * Holds the platform of a sign-in.
     */
    public static class PlatformHolder {
        public final LoginPlatform loginPlatform;

        PlatformHolder(LoginPlatform loginPlatform) {
            this.loginPlatform = loginPlatform;
        }
    }
}
