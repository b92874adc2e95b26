/*
 * Holds the immutable settings of one JS bridge: its names, version, script path and user agent,
 * plus the interceptor list, converter factories and API names. A `Builder` fills in defaults and
 * metadata-derived values, collects additions, and then hands itself to the private constructor
 * through its static accessors. After building, `findValueConverter` and `findParamConverter` walk
 * the converter factories in registration order and return the first match. `newChain` wraps the
 * plugin list in a fresh interceptor chain for each bridge source.
 */
package com.bratetia.auth.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Type;
import com.bratetia.auth.core.Converter2.ConverterFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BridgeConfig {

    /** Bridge配置名称 */
    public final String bridgeName;

    /** 运行环境名称 */
    public final String runtimeName;

    /** JS侧Bridge对象名称 */
    public final String bridgeObjectName;

    /** 原生侧调用JS的方法名称 */
    public final String bridgeCallName;

    /** 当前Bridge实例的版本号 */
    public final String version;

    /** 接口脚本在 assets 中的路径 */
    public final String apiScriptPath;

    public final String userAgent;

    /**
     * Taken from the builder as-is. Its order is the order the interceptor chain receives, and
     * `BridgeInjectInterceptor` sits at index 0.
     */
    private final List<Interceptor2> plugins;
    /**
     * Registration order is lookup priority: both find methods return the first factory that
     * yields a non-null converter, so the built-in `TypeConverterFactory` is always asked first.
     */
    private final List<ConverterFactory> converters;

    /**
     * Always starts with "basic". Neither list holds empty strings or duplicates, because the
     * builder filters both on add.
     */
    private final List<String> apiNames;
    private final List<String> extraApiNames;

    /**
     * `Collections.unmodifiableList` gives a read-only view of the builder's own list, not a copy.
     * Adding names or converters to the same Builder after `build()` therefore still changes what
     * an earlier config returns.
     */
    private BridgeConfig(Builder builder) {
        this.bridgeName = Builder.getBridgeName(builder);
        this.userAgent = Builder.getUserAgent(builder);
        this.plugins = Builder.getPlugins(builder);
        this.apiNames = Collections.unmodifiableList(Builder.getApiNames(builder));
        this.extraApiNames = Collections.unmodifiableList(Builder.getExtraApiNames(builder));
        this.converters = Collections.unmodifiableList(Builder.getConverters(builder));
        this.version = Builder.getVersion(builder);
        String error = Builder.getUnusedFlag(builder);
        String sourceType = Builder.getSourceType(builder);
        this.apiScriptPath = Builder.getApiScriptPath(builder);
        String config = Builder.getUnusedConfig(builder);
        this.runtimeName = Builder.getRuntimeName(builder);
        String headers = Builder.getUnusedHeader(builder);
        this.bridgeObjectName = Builder.getBridgeObjectName(builder);
        this.bridgeCallName = Builder.getBridgeCallName(builder);
        TypedCallback typedCallback = Builder.getUnusedInterceptor(builder);
    }



    /**
     * Find the jsonValue converter by value, throws IllegalArgumentException if no matching
     * @param value method return value type
     * @return converter
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Converter2<Object, String> findValueConverter(@Nullable final Object value) {
        // `indexOf(null)` is -1 when no null entry exists, so the scan starts at 0. For
        // [TypeConverterFactory, X] it tries TypeConverterFactory first, then X. If a null entry
        // existed, only the factories after it would be tried.
        final int start = converters.indexOf(null) + 1;
        final int count = converters.size();
        ConverterFactory factory;
        Converter2<Object, String> converter;
        for (int i = start; i < count; i++) {
            factory = converters.get(i);
            converter = factory.objectConverter(value);
            if (converter != null) {
                return converter;
            }
        }

        // A null value has no class, so the message then shows empty brackets.
        throw new IllegalArgumentException("can not find[" + (value == null?"":value.getClass().getName()) + "]jsonConverter");
    }

    /**
     * Find the jsonValue converter by value type, throws IllegalArgumentException if no matching
     * @param type method param desired type
     * @return converter
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Converter2<String , ?> findParamConverter(@NonNull final Type type) {
        final int start = converters.indexOf(null) + 1;
        final int count = converters.size();
        ConverterFactory factory;
        Converter2<String, ?> converter;
        for (int i = start; i < count ; i++) {
            factory = converters.get(i);
            // `typeConverter` returns a wildcard type, so the cast to a String-input converter is
            // unchecked; a factory returning the wrong kind would fail only when the converter is
            // used.
            converter = (Converter2<String, ?>) factory.typeConverter(type);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("can not find[" + type.toString() + "]paramConverter");

    }

    /**
     * Each call builds a new chain over the same plugin list, starting at index 0, so separate
     * bridge sources do not share chain position.
     */
    public Interceptor2.Chain newChain(final BridgeSource source) {
        return new InterceptorChainImpl(this.plugins, 0, source);
    }

    /**
     * Read-only view; calling add or remove on it throws `UnsupportedOperationException`.
     */
    public List<String> getApiNames() {
        return apiNames;
    }

    public List<String> getExtraApiNames() {
        return extraApiNames;
    }

    /**
     * Create it with a context and bridge name, chain the add/set calls, then call `build()`.
     */
    public static final class Builder {
        /** Bridge配置名称 */
        private final String bridgeName;

        /** 运行环境名称 */
        private String runtimeName;

        /** JS侧Bridge对象名称 */
        private String bridgeObjectName;

        /** 原生侧调用JS的方法名称 */
        private String bridgeCallName;

        /** 当前Bridge实例的版本号 */
        private String version;

        /** 接口脚本在 assets 中的路径 */
        private String apiScriptPath;

        /**
         * 从程序读取 UA标识
         * key={bridgeName}_BRIDGE_USER_AGENT
         **/
        private String userAgent;

        /**
         * 从程序读取来源类型
         * key={bridgeName}_BRIDGE_SOURCE_TYPE
         **/
        private String sourceType;

        private final List<Interceptor2> plugins;
        private final List<ConverterFactory> converters;

        private final List<String> apiNames;
        private final List<String> extraApiNames;

        public Builder(Context context, @NonNull String bridgeName) {
            this.plugins = new ArrayList<>();
            this.converters = new ArrayList<>();
            this.apiNames = new ArrayList<>();
            this.extraApiNames = new ArrayList<>();

            this.bridgeName = bridgeName;
            // Both values are read once, here, from app metadata under keys prefixed with the
            // bridge name. For bridgeName "demo", the user agent key is "demo_BRIDGE_USER_AGENT".
            this.userAgent = AssetReader2.readMetaData(context, bridgeName + "_BRIDGE_USER_AGENT");
            this.sourceType = AssetReader2.readMetaData(context, bridgeName + "_BRIDGE_SOURCE_TYPE");

            // Default JS-side names; no setter for them is shown, so every built config carries
            // these.
            this.bridgeCallName = "tbsx5BridgeCall";
            this.bridgeObjectName = "tbsx5Bridge";
            this.runtimeName = "tbsx5Runtime";

            // Seeds the defaults every config starts with: the "basic" API, the inject interceptor
            // and the type converter factory.
            this.apiNames.add("basic");
            this.plugins.add(new BridgeInjectInterceptor());
            this.converters.add(new TypeConverterFactory());
        }

        public Builder addConverter(@NonNull ConverterFactory factory) {
            // Duplicate check uses `equals`, so adding the same factory instance again leaves the
            // order unchanged.
            if (!this.converters.contains(factory)) {
                this.converters.add(factory);
            }
            return this;
        }

        /**
         * apiScriptPath stays null until this is called.
         */
        public Builder setApiScriptPath(@NonNull String apiScriptPath) {
            this.apiScriptPath = apiScriptPath;
            return this;
        }

        public Builder addApiNames(@NonNull String... apiNames) {
            for (String apiName : apiNames) {
                // `TextUtils.isEmpty` rejects both null and "". Repeats are dropped and first-seen
                // order is kept, so adding "basic" is a no-op.
                if (!TextUtils.isEmpty(apiName)) {
                    if (!this.apiNames.contains(apiName)) {
                        this.apiNames.add(apiName);
                    }
                }
            }
            return this;
        }

        /**
         * May be called more than once; every resulting config shares this builder's lists.
         */
        public BridgeConfig build() {
            return new BridgeConfig(this);
        }

        /**
         * Left null unless set here.
         */
        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder addExtraApiNames(@NonNull String... apiNames) {
            for (String apiName : apiNames) {
                if (!TextUtils.isEmpty(apiName)) {
                    if (!this.extraApiNames.contains(apiName)) {
                        this.extraApiNames.add(apiName);
                    }
                }
            }
            return this;
        }

        public static String getBridgeName(Builder builder) {
            return builder.bridgeName;
        }

        public static String getUnusedConfig(Builder builder) {
            return null;
        }

        public static String getRuntimeName(Builder builder) {
            return builder.runtimeName;
        }

        public static String getUnusedHeader(Builder builder) {
            return null;
        }

        public static String getBridgeObjectName(Builder builder) {
            return builder.bridgeObjectName;
        }

        public static String getBridgeCallName(Builder builder) {
            return builder.bridgeCallName;
        }

        public static TypedCallback getUnusedInterceptor(Builder builder) {
            return null;
        }

        /**
         * Returns a raw `List`, so the assignment into typed fields compiles with an unchecked
         * conversion.
         */
        public static List getPlugins(Builder builder) {
            return builder.plugins;
        }

        public static List getApiNames(Builder builder) {
            return builder.apiNames;
        }

        public static List getExtraApiNames(Builder builder) {
            return builder.extraApiNames;
        }

        public static List getConverters(Builder builder) {
            return builder.converters;
        }

        public static String getVersion(Builder builder) {
            return builder.version;
        }

        public static String getUnusedFlag(Builder builder) {
            return null;
        }

        public static String getSourceType(Builder builder) {
            return builder.sourceType;
        }

        public static String getApiScriptPath(Builder builder) {
            return builder.apiScriptPath;
        }

        public static String getUserAgent(Builder builder) {
            return builder.userAgent;
        }
    }

}
