/*
 * Stand-in for the Twitter SDK's OAuth 2 app token, which is not served.
 */
package com.twitter.sdk.android.core.internal.oauth;

import com.twitter.sdk.android.core.AuthToken;

public class OAuth2Token extends AuthToken {
    public final String tokenType;
    public final String accessToken;

    public OAuth2Token(String tokenType, String accessToken) {
        this.tokenType = tokenType;
        this.accessToken = accessToken;
    }
}
