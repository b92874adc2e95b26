/*
 * Guards an object against use after release. A caller records the state with setReleased and
 * calls checkReleased before each use, which throws IllegalStateException once released. create
 * hands out the flag variant. The other variant also keeps a stack trace captured at release time.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

public abstract class ReleaseGuard {
    public static final boolean ENABLED = false;

    @NonNull
    public static ReleaseGuard create() {
        return new FlagReleaseGuard();
    }

    public abstract void setReleased(boolean released);

    public abstract void checkReleased();

    public static class ThrowableReleaseGuard extends ReleaseGuard {
        public volatile RuntimeException releaseStack;

        @Override
        public void setReleased(boolean released) {
            if (released) {
                // This is built at release time so its stack trace, attached as the cause in
                // checkReleased, shows where setReleased(true) was called.
                releaseStack = new RuntimeException("Released");
            } else {
                releaseStack = null;
            }
        }

        @Override
        public void checkReleased() {
            if (releaseStack != null) {
                throw new IllegalStateException("Already released", releaseStack);
            }
        }
    }

    public static class FlagReleaseGuard extends ReleaseGuard {
        public volatile boolean released;
        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }
        @Override
        public void checkReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
