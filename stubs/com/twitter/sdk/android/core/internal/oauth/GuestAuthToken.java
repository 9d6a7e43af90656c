/*
 * Stand-in for the Twitter SDK's guest token, which is not served: an OAuth 2 token with a
 * guest token.
 */
package com.twitter.sdk.android.core.internal.oauth;

/**
 * There is no expiry check here; the SDK version treats guest tokens as expired after a fixed age.
 */
public class GuestAuthToken extends OAuth2Token {
    public final String guestToken;

    public GuestAuthToken(String tokenType, String accessToken, String guestToken) {
        super(tokenType, accessToken);
        this.guestToken = guestToken;
    }
}
