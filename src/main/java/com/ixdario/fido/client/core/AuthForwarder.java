/*
 * Holds one shared pending link and forwards to it after authentication. A caller stores the
 * target with setUrl and may store an Intent whose extras travel along. It then calls
 * scheduleForward, which posts forwardIntent once. forwardIntent routes from the current top
 * activity and clears the url, and the running flag blocks a second post while one is pending.
 */
package com.ixdario.fido.client.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.bratetia.library.router.impl.DGRouter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 认证成功后页面跳转
 */
public class AuthForwarder {
    public static final class SingletonHolder {
        public static final AuthForwarder instance = new AuthForwarder();

        public static AuthForwarder get() {
            return instance;
        }
    }

    public static AuthForwarder getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Atomic flag, read and written here only through isLoginInProgress and setLoginInProgress.
     */
    public final AtomicBoolean loginInProgress = new AtomicBoolean(false);
    public String url = "";
    public Intent intent;

    public boolean isLoginInProgress() {
        return loginInProgress.get();
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public boolean running = false;

    synchronized public void scheduleForward() {
        AppLog.logDebug("after auth forward again, url = " + url);
        // For example, with two scheduleForward calls inside the delay, the second sees running
        // true and returns, so only one forward happens.
        if (running || TextUtils.isEmpty(url)) {
            AppLog.logDebug("running or url is empty."+running);
            return;
        }
        running = true;
        HandlerUtil.postDelayed(300, this::forwardIntent);
    }

    public void setLoginInProgress(boolean loginInProgress) {
        this.loginInProgress.set(loginInProgress);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private void forwardIntent() {
        // Without a stored intent the bundle is null, so no extras are added.
        Bundle bundle = intent != null ? intent.getExtras() : null;

        DGRouter.with(ActivityUtils.getTopActivity()).url(url).putAll(bundle).forward();

        // Clearing the url means a later scheduleForward does nothing until setUrl is called
        // again.
        setUrl("");

        running = false;

    }
}
