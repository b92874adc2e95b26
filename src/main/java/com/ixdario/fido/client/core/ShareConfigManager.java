package com.ixdario.fido.client.core;

import com.bratetia.library.share.code.SharePlatform;

import java.util.EnumMap;
import java.util.Map;

/**
 * The settings of each share platform, registered at start by ShareInitializer.
 */
public final class ShareConfigManager {
    private static final Map<SharePlatform, ShareConfig> CONFIGS = new EnumMap<>(SharePlatform.class);

    private ShareConfigManager() {
    }

    public static synchronized void register(ShareConfig config) {
        CONFIGS.put(config.getName(), config);
    }

    public static synchronized ShareConfig getConfig(SharePlatform platform) {
        return CONFIGS.get(platform);
    }

    /** One platform's settings. */
    public static class ShareConfig {
        private final SharePlatform name;

        public ShareConfig(SharePlatform name) {
            this.name = name;
        }

        public SharePlatform getName() {
            return name;
        }
    }

    /** A WeChat scene and the app id registered with WeChat. */
    public static class WXConfig extends ShareConfig {
        public final String appId;

        public WXConfig(SharePlatform name, String appId) {
            super(name);
            this.appId = appId;
        }
    }
}
