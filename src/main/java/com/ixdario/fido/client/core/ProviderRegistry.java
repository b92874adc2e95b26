/*
 * Holds one process-wide active Provider, starting as the DefaultProvider.
 */
package com.ixdario.fido.client.core;

public class ProviderRegistry {
    public static final EmptyMarkerInterface primaryProvider = new EmptyMarkerImpl();
    public static final Provider defaultProvider;

    static {
        defaultProvider = new DefaultProvider();
    }

    /**
     * Static initializers run in textual order, so defaultProvider is already set by the block
     * above when this line runs; if this line moved above that block it would read null.
     */
    public static Provider activeProvider = defaultProvider;

    /**
     * Any non-null provider replaces the active one, while a null provider leaves the current one
     * in place.
     */
    public static void setProvider(EmptyMarkerInterface emptyMarker, Provider provider) {
        if (provider != null) {
            activeProvider = provider;
        }
    }

}
