package com.facebook;

/**
 * Stand-in for the Facebook SDK's GraphResponse (Facebook's servers can't be had here): the
 * response that GraphRequest's callback gets beside the answer.
 */
public class GraphResponse {
    GraphResponse() {
    }
}
