package com.ixdario.fido.client.core;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * 过渡动画。
 */
public final class DrawableTransition extends TransitionOptions<DrawableTransition, Drawable>{
    /**
     * Creates options that use the given {@link TransitionFactory}.
     *
     * @param transitionFactory the TransitionFactory to use
     * @return a new Transition options object
     */
    @NonNull
    public static DrawableTransition withTransition(@NonNull TransitionFactory<Drawable> transitionFactory) {
        // Each static helper starts from a new instance, so no two results share state.
        return new DrawableTransition().transition(transitionFactory);
    }

    /**
     * A convenience method to call {@code new DrawableTransition().crossFade()}.
     */
    @NonNull
    public static DrawableTransition withCrossFade() {
        return new DrawableTransition().crossFade();
    }

    /**
     * A convenience method to call {@code new DrawableTransition().crossFadeDuration(int)}.
     *
     * @see #crossFadeDuration(int)
     */
    @NonNull
    public static DrawableTransition withCrossFadeDuration(int duration) {
        return new DrawableTransition().crossFadeDuration(duration);
    }

    /**
     * A convenience method to call {@code new
     * DrawableTransition().crossFadeBuilder(CrossFadeFactory.CrossFadeFactoryBuilder)}.
     *
     * @see #crossFadeBuilder(CrossFadeFactory.CrossFadeFactoryBuilder)
     */
    @NonNull
    public static DrawableTransition withCrossFadeBuilder(
            @NonNull CrossFadeFactory.CrossFadeFactoryBuilder builder) {
        return new DrawableTransition().crossFadeBuilder(builder);
    }

    /**
     * A convenience method to call {@code new
     * DrawableTransition().crossFadeFactory(CrossFadeFactory)}.
     *
     * @see #crossFadeFactory(CrossFadeFactory)
     */
    @NonNull
    public static DrawableTransition withCrossFadeFactory(@NonNull CrossFadeFactory factory) {
        return new DrawableTransition().crossFadeFactory(factory);
    }

    /**
     * Convenience method for {@code crossFadeBuilder(new CrossFadeFactory.CrossFadeFactoryBuilder())}.
     */
    @NonNull public DrawableTransition crossFade() {
        // Every crossFade variant funnels through crossFadeBuilder, then crossFadeFactory, and
        // finally transition.
        return crossFadeBuilder(new CrossFadeFactory.CrossFadeFactoryBuilder());
    }

    /**
     * Convenience method for {@code crossFadeBuilder(
     * new CrossFadeFactory.CrossFadeFactoryBuilder(duration))}.
     */
    @NonNull public DrawableTransition crossFadeDuration(int duration) {
        return crossFadeBuilder(new CrossFadeFactory.CrossFadeFactoryBuilder(duration));
    }

    /**
     * Convenience method for {@code crossFadeFactory(builder.build())}.
     */
    @NonNull
    public DrawableTransition crossFadeBuilder(
            @NonNull CrossFadeFactory.CrossFadeFactoryBuilder builder) {
        // build() runs here, when the option is configured, not when the transition plays.
        return crossFadeFactory(builder.build());
    }

    /**
     * Convenience method for {@code transition(factory)}.
     */
    @NonNull
    public DrawableTransition crossFadeFactory(@NonNull CrossFadeFactory factory) {
        // A CrossFadeFactory-typed entry point that passes straight to transition.
        return transition(factory);
    }
}
