/*
 * Holds the settings for a JavaScript bridge. A nested builder collects names, script paths, tags,
 * whitelist names, interceptors and converter factories, and build() freezes them into a
 * BridgeConfig. The builder starts with defaults: the "basic" tag, a JsBridgeHandler interceptor
 * and a DefaultConverterFactory. It also reads the user agent and source type from app metadata
 * keyed by the prefix. The config then starts the interceptor chain through createActionRequest
 * and finds converters by scanning the factory list in order, optionally starting after a given
 * factory.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用来配置JsBridge的中介的参数
 */
public final class BridgeConfig {

    /**
     * Key prefix given to the builder; it also forms the metadata keys read for the user agent and
     * source type.
     */
    public final String prefix;
    public final String userAgent;
    public final String appVersion;
    public final String runtimeName;
    public final String bridgeScriptPath;
    public final String bridgeAlias;
    public final String callName;
    /**
     * Stays null unless setErrorHandler was called on the builder.
     */
    public final ValueCallback<Throwable> errorHandler;
    /**
     * Same list object as the builder's interceptors, not a wrapped copy, so it stays mutable
     * through addInterceptor here, and changes made on either side show on both.
     */
    public final List<ActionHandler> interceptors;
    /**
     * These three are unmodifiable views over the builder's lists, so callers cannot change them
     * here, yet tags, names or factories added to the builder after build() still appear.
     */
    public final List<String> basicTags;
    public final List<String> whitelistNames;
    /**
     * Order matters: both lookups return the first factory that answers, and
     * DefaultConverterFactory sits at index 0 because the builder adds it in its constructor.
     */
    public final List<Converter2.ConverterFactory> converters;
    public final String runtimeScriptPath;
    public final String bridgeVersion;
    public final String sourceType;
    public final String objectScriptPath;
    /**
     * Copies each builder value through the builder's static getters. String fields may be null
     * when their setters were never called, except the call name, alias and runtime name, which
     * have defaults.
     */
    public BridgeConfig(BridgeConfigBuilder builder) {
        this.prefix = BridgeConfigBuilder.getPrefix(builder);
        this.userAgent = BridgeConfigBuilder.getUserAgent(builder);
        interceptors = BridgeConfigBuilder.getInterceptors(builder);
        this.basicTags = Collections.unmodifiableList(BridgeConfigBuilder.getBasicTags(builder));
        this.whitelistNames = Collections.unmodifiableList(BridgeConfigBuilder.getWhitelistNames(builder));
        this.converters = Collections.unmodifiableList(BridgeConfigBuilder.getConverters(builder));
        this.appVersion = BridgeConfigBuilder.getAppVersion(builder);
        this.bridgeVersion = BridgeConfigBuilder.getBridgeVersion(builder);
        this.sourceType = BridgeConfigBuilder.getSourceType(builder);
        this.objectScriptPath = BridgeConfigBuilder.getObjectScriptPath(builder);
        this.runtimeScriptPath = BridgeConfigBuilder.getRuntimeScriptPath(builder);
        this.runtimeName = BridgeConfigBuilder.getRuntimeName(builder);
        this.bridgeScriptPath = BridgeConfigBuilder.getBridgeScriptPath(builder);
        this.bridgeAlias = BridgeConfigBuilder.getBridgeAlias(builder);
        this.callName = BridgeConfigBuilder.getCallName(builder);
        this.errorHandler = BridgeConfigBuilder.getErrorHandler(builder);
    }

    /**
     * 添加拦截器
     *
     * @param interceptor 拦截器
     */
    public void addInterceptor(@NonNull ActionHandler interceptor) {
        // An interceptor equal to one already present is ignored, so it appears once in the chain
        // even if added twice. The list is the builder's, so the builder sees the addition too.
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    public ActionHandler.ActionRequest createActionRequest(BridgeSource source) {
        // Index 0 starts the chain at the first interceptor, which is the JsBridgeHandler the
        // builder added first.
        return new RealActionRequest(interceptors, 0, source);
    }

    public List<Converter2.ConverterFactory> getConverters() {
        return converters;
    }

    public List<String> getTags() {
        return basicTags;
    }

    public List<ActionHandler> getInterceptors() {
        // Wrapped on each call because the field itself is mutable; the view still reflects later
        // addInterceptor calls.
        return Collections.unmodifiableList(interceptors);
    }

    public List<String> getWhitelistNames() {
        return whitelistNames;
    }

    @NonNull
    public Converter2<Object, String> findJsonConverter(@Nullable Converter2.ConverterFactory skip, @Nullable Object model) {
        // indexOf gives -1 for a null or absent skip, so the scan starts at 0; with skip at index
        // 1 it starts at 2. This lets a factory hand the work to whichever factories follow it.
        final int startIndex = converters.indexOf(skip) + 1;
        int size = converters.size();
        Converter2<Object, String> converter;
        for (int i = startIndex; i < size; i++) {
            // The first factory returning a non-null string converter wins; model plays no part in
            // the choice and only names its class in the error message.
            if ((converter = converters.get(i).getStringConverter()) != null) {
                return converter;
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append("can not find[");
        builder.append(model == null ? "" : model.getClass().getName());
        builder.append("]");
        builder.append("jsonConverter");
        // Reached when no factory after skip offers a converter, for example "can not
        // find[java.lang.String]jsonConverter" for a String model, or "can not
        // find[]jsonConverter" for a null one.
        throw new IllegalArgumentException(builder.toString());
    }

    @NonNull
    public Converter2<Object, String> findDefaultJsonConverter(@Nullable Object model) {
        // A null skip searches the whole list, starting with DefaultConverterFactory.
        return findJsonConverter(null, model);
    }

    @NonNull
    public Converter2<String, ?> findParamConverter(@Nullable Converter2.ConverterFactory skip, @NonNull Type type) {
        final int startIndex = converters.indexOf(skip) + 1;
        int size = converters.size();
        Converter2<String, ?> converter;
        for (int i = startIndex; i < size; i++) {
            // Same scan as findJsonConverter, but each factory is asked for a converter from
            // String to the given Type and may decline by returning null.
            if ((converter = converters.get(i).getConverterForType(type)) != null) {
                return converter;
            }
        }
        // Thrown when no factory after skip handles the type.
        throw new IllegalArgumentException("can not find[" + type.toString() + "]paramConverter");
    }

    @NonNull
    public Converter2<String, ?> findDefaultParamConverter(@NonNull Type type) {
        return findParamConverter(null, type);
    }

    /**
     * Mutable collector of settings; its public fields can also be assigned directly, which
     * bypasses the empty checks in the setters.
     */
    public static final class BridgeConfigBuilder {

        public final String prefix;

        public final List<String> basicTags = new ArrayList<>();
        public final List<String> whitelistNames = new ArrayList<>();
        public final List<ActionHandler> interceptors = new ArrayList<>();
        public final List<Converter2.ConverterFactory> converters = new ArrayList<>();

        public String userAgent;
        public String appVersion;
        public String bridgeScriptPath;
        public String bridgeAlias;
        public String callName;
        public String runtimeScriptPath;
        public String bridgeVersion;
        public String runtimeName;
        public String sourceType;
        public String objectScriptPath;
        public ValueCallback<Throwable> errorHandler;

        /**
         * The prefix forms metadata keys: with prefix "APP" it reads "APP_BRIDGE_USER_AGENT" and
         * "APP_BRIDGE_SOURCE_TYPE" through AppMetaData. Defaults are then set for the call name,
         * alias and runtime name, and each list gets a first entry that later additions are
         * appended after.
         */
        public BridgeConfigBuilder(Context context, @NonNull String prefix) {
            this.prefix = prefix;
            this.userAgent = AppMetaData.getString(context, prefix + "_BRIDGE_USER_AGENT");
            this.sourceType = AppMetaData.getString(context, prefix + "_BRIDGE_SOURCE_TYPE");
            this.callName = "tbsx5BridgeCall";
            this.bridgeAlias = "tbsx5Bridge";
            this.runtimeName = "tbsx5Runtime";
            basicTags.add("basic");
            this.interceptors.add(new JsBridgeHandler());
            this.converters.add(new DefaultConverterFactory());
        }

        /**
         * These static getters feed the BridgeConfig constructor; the list getters return the
         * builder's own lists, not copies.
         */
        public static String getPrefix(BridgeConfigBuilder builder) {
            return builder.prefix;
        }

        public static String getAppVersion(BridgeConfigBuilder builder) {
            return builder.appVersion;
        }

        public static String getBridgeScriptPath(BridgeConfigBuilder builder) {
            return builder.bridgeScriptPath;
        }

        public static String getBridgeAlias(BridgeConfigBuilder builder) {
            return builder.bridgeAlias;
        }

        public static String getCallName(BridgeConfigBuilder builder) {
            return builder.callName;
        }

        public static ValueCallback<Throwable> getErrorHandler(BridgeConfigBuilder builder) {
            return builder.errorHandler;
        }

        public static List<ActionHandler> getInterceptors(BridgeConfigBuilder builder) {
            return builder.interceptors;
        }

        public static List<String> getBasicTags(BridgeConfigBuilder builder) {
            return builder.basicTags;
        }

        public static List<String> getWhitelistNames(BridgeConfigBuilder builder) {
            return builder.whitelistNames;
        }

        public static List<Converter2.ConverterFactory> getConverters(BridgeConfigBuilder builder) {
            return builder.converters;
        }

        public static String getBridgeVersion(BridgeConfigBuilder builder) {
            return builder.bridgeVersion;
        }

        public static String getSourceType(BridgeConfigBuilder builder) {
            return builder.sourceType;
        }
        public static String getObjectScriptPath(BridgeConfigBuilder builder) {
            return builder.objectScriptPath;
        }

        public static String getRuntimeName(BridgeConfigBuilder builder) {
            return builder.runtimeName;
        }

        public static String getUserAgent(BridgeConfigBuilder builder) {
            return builder.userAgent;
        }

        public static String getRuntimeScriptPath(BridgeConfigBuilder builder) {
            return builder.runtimeScriptPath;
        }

        public BridgeConfigBuilder setCallName(String name) {
            // Null or empty names are ignored so the default call name stays. setBridgeAlias and
            // setSourceType follow the same rule, while the other setters store any value, null
            // included.
            if (!TextUtils.isEmpty(name)) {
                this.callName = name;
            }
            return this;
        }

        public BridgeConfigBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public BridgeConfigBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public BridgeConfigBuilder setErrorHandler(ValueCallback<Throwable> errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        public BridgeConfigBuilder setBridgeVersion(@NonNull String version) {
            this.bridgeVersion = version;
            return this;
        }

        public BridgeConfigBuilder addWhitelistNames(@NonNull String ...whitelistNames) {
            for (String name : whitelistNames) {
                // Skips null or empty entries and names already present, keeping insertion order;
                // for example ("a", "", "a", "b") adds "a" and "b".
                if (!TextUtils.isEmpty(name) && !this.whitelistNames.contains(name)) {
                    this.whitelistNames.add(name);
                }
            }
            return this;
        }

        public BridgeConfigBuilder addConverter(@NonNull Converter2.ConverterFactory converter) {
            // Appended after DefaultConverterFactory, so a lookup with a null skip reaches this
            // factory only if the default declines.
            if (!converters.contains(converter)) {
                converters.add(converter);
            }
            return this;
        }

        public BridgeConfigBuilder addInterceptor(@NonNull ActionHandler interceptor) {
            // Ignored if an equal interceptor is present; new ones are placed after
            // JsBridgeHandler in the list the chain is built from.
            if (!interceptors.contains(interceptor)) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public BridgeConfig build() {
            // Each call makes a new config that shares this builder's lists, so configs built from
            // one builder see each other's interceptor additions.
            return new BridgeConfig(this);
        }

        public BridgeConfigBuilder addBasicTags(@NonNull String ...tags) {
            for (String tag : tags) {
                // "basic" is already present from the constructor, so passing it again changes
                // nothing.
                if (!TextUtils.isEmpty(tag) && !this.basicTags.contains(tag)) {
                    this.basicTags.add(tag);
                }
            }
            return this;
        }

        public BridgeConfigBuilder setObjectScriptPath(@NonNull String objectScriptPath){
            this.objectScriptPath = objectScriptPath;
            return this;
        }

        public BridgeConfigBuilder setBridgeScriptPath(@NonNull String bridgeScriptPath) {
            this.bridgeScriptPath = bridgeScriptPath;
            return this;
        }

        public BridgeConfigBuilder setBridgeAlias(String alias) {
            if (!TextUtils.isEmpty(alias)) {
                this.bridgeAlias = alias;
            }
            return this;
        }

        public BridgeConfigBuilder setRuntimeScriptPath(@NonNull String runtimeScriptPath) {
            this.runtimeScriptPath = runtimeScriptPath;
            return this;
        }

        public BridgeConfigBuilder setRuntimeName(@NonNull String runtimeName) {
            this.runtimeName = runtimeName;
            return this;
        }

        public BridgeConfigBuilder setSourceType(String sourceType) {
            // An empty value keeps the one read from metadata in the constructor, which may itself
            // be null.
            if (!TextUtils.isEmpty(sourceType)) {
                this.sourceType = sourceType;
            }
            return this;
        }
    }

}
