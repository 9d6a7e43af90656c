/*
 * Stand-in for the token base class of the Twitter SDK, which is not served: AuthTokenAdapter
 * stores its subclasses.
 */
package com.twitter.sdk.android.core;

/**
 * The body is empty here; the SDK class carries a creation time and an abstract isExpired.
 */
public abstract class AuthToken {
}
