package com.ixdario.fido.client.core;

/**
 * The signed-in user of the app's login (yss uid) and the enterprise (yst) login state, for the
 * process's life: set on each login, cleared on logout.
 */
public final class LoginSession {
    private static final LoginSession INSTANCE = new LoginSession();

    private volatile String uid;
    private volatile String state;

    private LoginSession() {
    }

    public static LoginSession getInstance() {
        return INSTANCE;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setState(String state) {
        this.state = state;
    }
}
