package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException (Facebook login can't be had here): the error
 * type of FacebookCallback.onError.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
