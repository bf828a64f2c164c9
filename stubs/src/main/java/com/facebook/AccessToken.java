package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's AccessToken (Facebook login can't be had here): the token of a
 * login, with the profile that the stand-in GraphRequest answers for it in place of Facebook's
 * servers. LoginButton.loginForTest makes one.
 */
public final class AccessToken {
    private final String token;
    final JSONObject profile;

    public AccessToken(String token, JSONObject profile) {
        this.token = token;
        this.profile = profile;
    }

    public String getToken() {
        return token;
    }
}
