/*
 * Wraps a Resource so it cannot be recycled while locked, reusing wrappers from a pool built by
 * ObjectPools.threadSafe with size 20. obtain takes a wrapper from the pool and locks it. recycle
 * only marks the wrapper until unlock runs. Whichever of the two comes last recycles the wrapped
 * resource and returns the wrapper to the pool.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class PooledLockedResource<Z> implements Resource<Z>, ObjectPools.Poolable {
    public static final Pools.Pool<PooledLockedResource<?>> POOL =
            ObjectPools.threadSafe(
                    20,
                    new ObjectPools.Factory<PooledLockedResource<?>>() {
                        @Override
                        public PooledLockedResource<?> create() {
                            return new PooledLockedResource<>();
                        }
                    });

    public final ReleaseGuard stateVerifier = ReleaseGuard.create();
    public Resource<Z> resource;
    public boolean locked;
    public boolean recycled;

    @NonNull
    @SuppressWarnings("unchecked")
    public static <Z> PooledLockedResource<Z> obtain(Resource<Z> toWrap) {
        PooledLockedResource<Z> resource = (PooledLockedResource<Z>) Preconditions.checkNotNull(POOL.acquire());
        resource.init(toWrap);
        return resource;
    }

    public final void init(Resource<Z> toWrap) {
        this.recycled = false;
        this.locked = true;
        this.resource = toWrap;
    }

    /**
     * Clears the wrapped resource before release, so a pooled wrapper keeps no reference to it.
     */
    public final void reset() {
        resource = null;
        POOL.release(this);
    }

    /**
     * Calling unlock a second time throws; if recycle was already requested, unlocking completes
     * it.
     */
    public synchronized void unlock() {
        stateVerifier.checkReleased();
        if (!locked) {
            throw new IllegalStateException("Already unlocked");
        }
        locked = false;
        if (recycled) {
            recycle();
        }
    }

    @Override
    public synchronized void recycle() {
        stateVerifier.checkReleased();
        recycled = true;
        if (!locked) {
            resource.recycle();
            reset();
        }
    }

    @NonNull
    @Override
    public Class<Z> getResourceClass() {
        return resource.getResourceClass();
    }

    @NonNull
    @Override
    public ReleaseGuard getStateVerifier() {
        return stateVerifier;
    }

    @NonNull
    @Override
    public Z get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }
}
