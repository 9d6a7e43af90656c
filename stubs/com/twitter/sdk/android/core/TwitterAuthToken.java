/*
 * Stand-in for the Twitter SDK's OAuth 1.0a user token, which is not served.
 */
package com.twitter.sdk.android.core;

/**
 * Unlike the SDK class, this one has no equals, no isExpired and no Parcelable support.
 */
public class TwitterAuthToken extends AuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
