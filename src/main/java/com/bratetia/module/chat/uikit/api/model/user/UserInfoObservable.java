/*
 * Keeps UserInfoObserver listeners and tells them which accounts changed, posting delivery through
 * ThreadHelper. The posted task copies the list under the lock that registerObserver takes, so
 * callbacks may register or unregister freely.
 */
package com.bratetia.module.chat.uikit.api.model.user;

import com.ixdario.fido.client.core.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

public class UserInfoObservable {
    private final List<UserInfoObserver> observers = new ArrayList<>();

    public UserInfoObservable() {
    }

    synchronized public void notifyUserInfoChanged(final List<String> account) {
        ThreadHelper.post(() -> {
            final List<UserInfoObserver> snapshot;
            synchronized (this) {
                snapshot = new ArrayList<>(observers);
            }
            for (UserInfoObserver observer : snapshot) {
                observer.onUserInfoChanged(account);
            }
        });
    }

    public synchronized void registerObserver(UserInfoObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        // Duplicates are allowed: registering twice gives two callbacks per change, and each
        // unregister removes only one entry.
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}
