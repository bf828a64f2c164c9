package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookCallback (Facebook login can't be had here): how
 * LoginButton's stand-in tells the app a login's outcome.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
