package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.UseCase;
import androidx.camera.core.internal.UseCaseEventConfig;

/** The helper class used to access the config values of an UseCase. */
public final class UseCaseEventConfigUtil {

    /**
     * Retrieves the event callback from the configuration.
     *
     * @param config The config to retrieve the event callback.
     * @return The event callback stored in config.
     */
    @NonNull
    public static UseCase.EventCallback getEventCallback(UseCaseEventConfig config) {
        // Unlike the overload below, this one has no fallback, and CameraX's retrieveOption throws
        // when the option is absent.
        return config.retrieveOption(UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK);
    }

    /**
     * Retrieves the event callback from the configuration.
     *
     * @param config       The config to retrieve the event callback.
     * @param valueIfMissing The value to return if no valid event callback is found in the
     *                          configuration.
     * @return The event callback stored in config, or valueIfMissing if none is stored.
     */
    @Nullable
    public static UseCase.EventCallback getEventCallback(UseCaseEventConfig config, @Nullable UseCase.EventCallback valueIfMissing) {
        // A missing option yields valueIfMissing, which may itself be null, hence the Nullable
        // return.
        return config.retrieveOption(UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK, valueIfMissing);
    }
}
