package com.lorderix.user.lorderix;

/**
 * Names under which the app keeps its values in the local data (see Tools.getLocalData).
 */
public class KeyStore {

    // The user's key, stored by sign-in and sent as "key" on every plan request.
    public static final String login_id = "login_id";
}
