/*
 * Fluent wrapper around LocalBroadcastManager for sending and receiving in-process broadcasts.
 * Instances come from create, which binds the manager. setAction must run before the put methods:
 * each put first calls ensureIntent, which builds the Intent only once a non-empty action exists,
 * and otherwise the put drops its value silently. send stamps the action on the Intent and
 * broadcasts it, and registerReceiver and unregisterReceiver manage receivers on the same manager.
 */
package com.ixdario.fido.client.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalBroadcaster {

    public static final String TAG = "kj";

    /**
     * Used both to create the Intent and, in send, to overwrite the Intent's action just before
     * sending.
     */
    public String action;
    public Intent intent;
    /**
     * Null unless set by create; send and registerReceiver skip the manager call when it is null.
     */
    public LocalBroadcastManager localBroadcastManager;

    public static LocalBroadcaster create(Context context) {
        LocalBroadcaster localBroadcaster = new LocalBroadcaster();
        // getInstance returns a process-wide manager, so every broadcaster made here talks to the
        // same one.
        localBroadcaster.localBroadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        return localBroadcaster;
    }

    public void send() {
        ensureIntent();
        if (intent == null) {
            return;
        }
        // An Intent supplied through setIntent is still not sent while the action is null.
        if (this.action == null) {
            return;
        }
        this.intent.setAction(this.action);
        if (localBroadcastManager != null) {
            localBroadcastManager.sendBroadcast(this.intent);
        }
    }

    public final void ensureIntent() {
        // Example: with the action null or empty, putInt leaves intent null and the value is lost;
        // after setAction("x"), the first put creates the Intent with action "x".
        if (intent == null && !TextUtils.isEmpty(this.action)) {
            this.intent = new Intent(this.action);
        }
    }

    public LocalBroadcaster putExtras(Bundle extras) {
        ensureIntent();
        if (intent == null) {
            return this;
        }
        this.intent.putExtras(extras);
        return this;
    }

    public LocalBroadcaster putDouble(String key, double value) {
        ensureIntent();
        if (intent == null) {
            return this;
        }
        this.intent.putExtra(key, value);
        return this;
    }

    public LocalBroadcaster putFloat(String key, float value) {
        ensureIntent();
        if (intent == null) {
            return this;
        }
        this.intent.putExtra(key, value);
        return this;
    }

    public LocalBroadcaster putInt(String key, int value) {
        ensureIntent();
        if (intent == null) {
            return this;
        }
        this.intent.putExtra(key, value);
        return this;
    }

    public LocalBroadcaster putLong(String key, long value) {
        ensureIntent();
        if (intent == null) {
            return this;
        }
        this.intent.putExtra(key, value);
        return this;
    }

    public LocalBroadcaster putParcelable(String key, Parcelable value) {
        ensureIntent();
        if (intent == null) {
            return this;
        }
        this.intent.putExtra(key, value);
        return this;
    }

    public LocalBroadcaster putString(String key, String value) {
        ensureIntent();
        if (intent == null) {
            return this;
        }
        this.intent.putExtra(key, value);
        return this;
    }

    public LocalBroadcaster putParcelableList(String key, ArrayList<? extends Parcelable> value) {
        ensureIntent();
        if (intent == null) {
            return this;
        }
        this.intent.putExtra(key, value);
        return this;
    }

    public LocalBroadcaster putBoolean(String key, boolean value) {
        ensureIntent();
        if (intent == null) {
            return this;
        }
        this.intent.putExtra(key, value);
        return this;
    }

    public LocalBroadcaster putParcelableArray(String key, Parcelable[] value) {
        ensureIntent();
        if (intent == null) {
            return this;
        }
        this.intent.putExtra(key, value);
        return this;
    }

    /**
     * An empty list still registers a filter with no actions, which matches no broadcast.
     */
    public void registerReceiver(BroadcastReceiver receiver, List<String> actions) {
        if (receiver == null || actions == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        if (actions != null) {
            for (String action : actions) {
                intentFilter.addAction(action);
            }
        }
        if (localBroadcastManager != null) {
            localBroadcastManager.registerReceiver(receiver, intentFilter);
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, String... actions) {
        // Rejects null or empty varargs before building the list; a null receiver is then caught
        // by the list overload.
        if (actions == null || actions.length <= 0) {
            return;
        }
        registerReceiver(receiver, Arrays.asList(actions));
    }

    public LocalBroadcaster setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * Replaces any Intent built so far. Later puts write into this one, and send overwrites its
     * action with the stored action.
     */
    public LocalBroadcaster setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        // Any exception from unregistering is swallowed, including a NullPointerException when the
        // manager was never set.
        try {
            this.localBroadcastManager.unregisterReceiver(receiver);
        } catch (Exception exception) {
        }
    }

    public void unregisterAll(BroadcastReceiver receiver, @NonNull String... actions) {
        // Delegates to unregisterReceiver, which removes the receiver from every filter it was
        // registered with.
        unregisterReceiver(receiver);
    }

}
