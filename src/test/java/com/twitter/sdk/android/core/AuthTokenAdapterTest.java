/*
 * Tests AuthTokenAdapter, registered on Gson for the AuthToken base type. Each token subclass
 * should be written with an "auth_type" tag and read back as the same subclass with its fields
 * intact.
 */
package com.twitter.sdk.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;
import com.twitter.sdk.android.core.internal.oauth.OAuth2Token;

import org.junit.Test;

public class AuthTokenAdapterTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapter(AuthToken.class, new AuthTokenAdapter()).create();

    private AuthToken roundTrip(AuthToken token, String authType) {
        // Passing AuthToken.class makes Gson use the registered adapter; toJson(token) alone would
        // pick the runtime subclass and skip it.
        String json = gson.toJson(token, AuthToken.class);
        assertEquals(authType, gson.toJsonTree(token, AuthToken.class).getAsJsonObject().get("auth_type").getAsString());
        AuthToken read = gson.fromJson(json, AuthToken.class);
        assertEquals(token.getClass(), read.getClass());
        return read;
    }

    @Test
    public void eachTokenKindComesBackAsItWasStored() {
        TwitterAuthToken user = (TwitterAuthToken) roundTrip(new TwitterAuthToken("tok", "sec"), "oauth1a");
        assertEquals("tok", user.token);
        assertEquals("sec", user.secret);

        OAuth2Token app = (OAuth2Token) roundTrip(new OAuth2Token("bearer", "access"), "oauth2");
        assertEquals("bearer", app.tokenType);
        assertEquals("access", app.accessToken);

        // GuestAuthToken extends OAuth2Token, yet it is expected to get its own "guest" tag and
        // come back as the subclass, not as the parent.
        GuestAuthToken guest = (GuestAuthToken) roundTrip(new GuestAuthToken("bearer", "access", "guest"), "guest");
        assertEquals("access", guest.accessToken);
        assertEquals("guest", guest.guestToken);
    }

    @Test
    public void storedTokenWithoutAuthTypeThrows() {
        // The stored object holds "auth_token" but no "auth_type", and reading it is expected to
        // fail with a NullPointerException.
        assertThrows(NullPointerException.class,
                () -> gson.fromJson("{\"auth_token\":{\"token\":\"tok\"}}", AuthToken.class));
    }
}
