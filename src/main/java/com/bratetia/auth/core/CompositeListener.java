/*
 * Fans each SourceLifecycleCallback event out to a list of registered callbacks, so one object can
 * stand in for many. The on* methods walk the list in registration order and forward the same
 * arguments. The dispatch* methods map host lifecycle steps onto those events: resume produces two
 * events and stop produces none. The list is the only state, and every call shares it.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class CompositeListener implements SourceLifecycleCallback {
    /**
     * Insertion order is the order in which each event reaches listeners. ArrayList iterators fail
     * fast, so a listener that adds or removes listeners inside a callback makes the loop throw
     * ConcurrentModificationException.
     */
    private final List<SourceLifecycleCallback> listeners = new ArrayList<>();

    public void addListener(@NonNull SourceLifecycleCallback listener) {
        // Duplicates are found with equals, so registering the same callback twice still delivers
        // each event to it once.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(@Nullable SourceLifecycleCallback listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void onStart(@NonNull BridgeSource source) {
        for (SourceLifecycleCallback listener : this.listeners) {
            // addListener does not check for null, so a stored null is skipped here instead of
            // throwing before the later listeners run.
            if (listener != null) {
                listener.onStart(source);
            }
        }
    }

    @Override
    public void onDestroyView(@NonNull BridgeSource source) {
        for (SourceLifecycleCallback listener : this.listeners) {
            if (listener != null) {
                listener.onDestroyView(source);
            }
        }
    }

    @Override
    public void onShowWithData(@NonNull BridgeSource source, Object data) {
        for (SourceLifecycleCallback listener : this.listeners) {
            if (listener != null) {
                listener.onShowWithData(source, data);
            }
        }
    }

    @Override
    public void onHide(@NonNull BridgeSource source) {
        for (SourceLifecycleCallback listener : this.listeners) {
            if (listener != null) {
                listener.onHide(source);
            }
        }
    }

    @Override
    public void onDestroy(@NonNull BridgeSource source) {
        for (SourceLifecycleCallback listener : this.listeners) {
            if (listener != null) {
                listener.onDestroy(source);
            }
        }
    }

    @Override
    public void onResume(@NonNull BridgeSource source) {
        for (SourceLifecycleCallback listener : this.listeners) {
            if (listener != null) {
                listener.onResume(source);
            }
        }
    }

    /**
     * Fragment lifecycle to listener events: a resumed page starts its watchers (onShowWithData
     * with the resume parameter), a paused one stops them (onHide), and a destroyed view releases
     * them (onDestroyView). Start and stop only bracket the visible time and tell listeners nothing new.
     */
    public void dispatchStart(@NonNull BridgeSource source) {
        onStart(source);
    }

    public void dispatchResume(@NonNull BridgeSource source, @Nullable Object param) {
        // Resume is reported before the show event, so a listener sees onResume and then
        // onShowWithData with the caller's param, which may be null.
        onResume(source);
        onShowWithData(source, param);
    }

    public void dispatchPause(@NonNull BridgeSource source) {
        onHide(source);
    }

    public void dispatchStop(@NonNull BridgeSource source) {
    }

    public void dispatchDestroyView(@NonNull BridgeSource source) {
        onDestroyView(source);
    }

    public void dispatchDestroy(@NonNull BridgeSource source) {
        onDestroy(source);
    }
}
