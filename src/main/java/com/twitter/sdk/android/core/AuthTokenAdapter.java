/*
 * Gson adapter that stores an AuthToken subtype with a string tag so that it can be read back as
 * the same concrete class. serialize writes {"auth_type": tag, "auth_token": fields}, finding the
 * tag by the token's exact class in TOKEN_CLASSES; deserialize reads the tag, looks up the class
 * and lets a plain Gson fill it from the nested object. That inner Gson has no adapters
 * registered, so the nested calls do not pass back through this adapter.
 */
package com.twitter.sdk.android.core;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;
import com.twitter.sdk.android.core.internal.oauth.OAuth2Token;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class AuthTokenAdapter implements JsonDeserializer<AuthToken>, JsonSerializer<AuthToken> {
    /**
     * Maps each of the three tags to its token class; serialize and deserialize both rely on this
     * one table.
     */
    static final Map<String, Class<? extends AuthToken>> TOKEN_CLASSES;

    static {
        TOKEN_CLASSES = new HashMap<String, Class<? extends AuthToken>>();
        TOKEN_CLASSES.put("oauth1a", TwitterAuthToken.class);
        TOKEN_CLASSES.put("oauth2", OAuth2Token.class);
        TOKEN_CLASSES.put("guest", GuestAuthToken.class);
    }

    private final Gson gson;

    public AuthTokenAdapter() {
        this.gson = new Gson();
    }

    @Override
    public AuthToken deserialize(JsonElement src, Type typeOfSrc, JsonDeserializationContext context) throws JsonParseException {
        JsonObject json = src.getAsJsonObject();
        // auth_type must be a string primitive, and auth_token holds the token's own fields.
        String type = json.getAsJsonPrimitive("auth_type").getAsString();
        JsonElement data = json.get("auth_token");
        Class<? extends AuthToken> dataClass = TOKEN_CLASSES.get(type);
        return gson.fromJson(data, dataClass);
    }

    @Override
    public JsonElement serialize(AuthToken src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject obj = new JsonObject();

        String type = "";
        Class<?> srcClass = src.getClass();
        // Matching uses class equality, so a subclass of a listed class finds no entry and is
        // written with an empty tag.
        for (Map.Entry<String, Class<? extends AuthToken>> entry : TOKEN_CLASSES.entrySet()) {
            if (entry.getValue().equals(srcClass)) {
                type = entry.getKey();
                break;
            }
        }

        obj.add("auth_type", new JsonPrimitive(type));
        // The token's fields are written by the plain Gson, nested under auth_token.
        obj.add("auth_token", gson.toJsonTree(src));
        return obj;
    }
}
