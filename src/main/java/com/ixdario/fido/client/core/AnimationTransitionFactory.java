/*
 * Builds transitions that play an Android view animation, but only for the first resource of a
 * load that did not come from the memory cache. Every other load gets the no-op transition. The
 * animation comes from one of two nested factories: one inflates an animation resource through
 * AnimationUtils for the given context, and the other returns one fixed Animation instance. The
 * chosen factory is kept and handed to the AnimationTransition this factory creates.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.load.DataSource;

public class AnimationTransitionFactory<R> implements TransitionFactory<R>
{
    public final AnimationTransition.AnimationFactory animationFactory;
    /**
     * Created lazily on the first qualifying call and then reused, so all qualifying loads share a
     * single transition object.
     */
    public Transition<R> transition;
    
    public AnimationTransitionFactory(final Animation animation) {
        this(new DirectAnimationFactory(animation));
    }
    
    public AnimationTransitionFactory(final int animationId) {
        this(new ResourceAnimationFactory(animationId));
    }
    
    public AnimationTransitionFactory(final AnimationTransition.AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }
    
    @Override
    public Transition<R> buildTransition(final DataSource dataSource, final boolean isFirstResource) {
        // Example: a disk-cache result for the first resource animates, while a memory-cache hit
        // or a later resource (isFirstResource false) gets NoTransition.
        if (dataSource != DataSource.MEMORY_CACHE && isFirstResource) {
            if (this.transition == null) {
                this.transition = new AnimationTransition<R>(this.animationFactory);
            }
            return this.transition;
        }
        return NoTransition.get();
    }
    
    public static class ResourceAnimationFactory implements AnimationTransition.AnimationFactory
    {
        public final int resourceId;
        
        public ResourceAnimationFactory(final int resourceId) {
            this.resourceId = resourceId;
        }
        
        @Override
        public Animation build(final Context context) {
            return AnimationUtils.loadAnimation(context, this.resourceId);
        }
    }
    
    public static class DirectAnimationFactory implements AnimationTransition.AnimationFactory
    {
        public final Animation animation;
        
        public DirectAnimationFactory(final Animation animation) {
            this.animation = animation;
        }
        
        @Override
        public Animation build(final Context context) {
            // The same instance is returned for every context, so all transitions built from this
            // factory share one Animation object and its state.
            return this.animation;
        }
    }
}
