/*
 * Holds the auth module's start-up settings. A Builder seeds client id, redirect URL, service
 * host, ESSC environment and IAM URL from the app's manifest meta-data, and fills in a default
 * error page and page theme. Callers can override any value and attach share, launch, system and
 * image-loader hooks. build then copies everything into a config that offers only getters, plus
 * isSuccessful to tell whether the three required values are present. The config constructor reads
 * each Builder field through the Builder's static accessors.
 */
package com.bratetia.auth;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.bratetia.auth.core.AuthUtils;
import com.bratetia.auth.service.DGAuthLaunchService;
import com.bratetia.auth.service.DGAuthShareService;
import com.bratetia.auth.service.DGAuthSystemService;
import com.bratetia.auth.uikit.image.IImageLoader;

/**
 * 授权模块初始化配置，并设置对应模块所需图片加载、分享、启动及系统服务。
 */
public final class DGAuthConfig {

    public static final String BRIDGE_SOURCE_HOST = "dg_auth";

    private String clientId;
    private String redirectUrl;
    private String serviceHost;
    private String esscEnv;
    private String pageTitle;
    private int pageTheme;
    private String errorPageUrl;
    private boolean debugMode;
    private boolean trustDisable;
    private boolean notSafetyCheck;
    private String iamUrl;
    /**
     * These hooks are public and final, and stay null unless the matching Builder setter was
     * called.
     */
    public final DGAuthShareService dgAuthShareService;
    public final DGAuthLaunchService dgAuthLaunchService;
    public final DGAuthSystemService dgAuthSystemService;
    public final IImageLoader.Factory imageLoaderFactory;

    /**
     * Leaves every field at its default: hooks and strings null, theme 0 and flags false. A config
     * made this way reports false from isSuccessful.
     */
    private DGAuthConfig() {
        dgAuthLaunchService = null;
        dgAuthShareService = null;
        dgAuthSystemService = null;
        imageLoaderFactory = null;
    }

    /**
     * Copies each Builder value once, at build time, so later Builder changes do not reach this
     * instance.
     */
    private DGAuthConfig(@NonNull Builder builder) {
        clientId = Builder.getClientId(builder);
        redirectUrl = Builder.getRedirectUrl(builder);
        serviceHost = Builder.getServiceHost(builder);
        esscEnv = Builder.getEsscEnv(builder);
        pageTitle = Builder.getPageTitle(builder);
        pageTheme = Builder.getPageTheme(builder);
        errorPageUrl = Builder.getErrorPageUrl(builder);
        debugMode = Builder.isDebugMode(builder);
        trustDisable = Builder.isTrustDisable(builder);
        notSafetyCheck = Builder.isNotSafetyCheck(builder);
        iamUrl = Builder.getIamUrl(builder);
        dgAuthShareService = Builder.getShareService(builder);
        dgAuthLaunchService = Builder.getLaunchService(builder);
        dgAuthSystemService = Builder.getSystemService(builder);
        imageLoaderFactory = Builder.getImageLoaderFactory(builder);
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * @return 业务页面加载过程中所出现的error页面url
     */
    @NonNull
    public String getErrorPageUrl() {
        // Returns the asset error page that the Builder sets by default, unless setErrorPageUrl
        // replaced it.
        return errorPageUrl;
    }

    public String getEsscEnv() {
        return esscEnv;
    }

    public String getIamUrl() {
        return iamUrl;
    }

    public int getPageTheme() {
        return pageTheme;
    }

    public String getPageTitle() {
        // Null unless one of the setPageTitle overloads was called, since the Builder sets no
        // default title.
        return pageTitle;
    }

    /**
     * @return 认证的回调地址
     */
    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getServiceHost() {
        return serviceHost;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isNotSafetyCheck() {
        return notSafetyCheck;
    }

    /**
     * @return 用于判断初始化参数是否有效
     */
    public boolean isSuccessful() {
        // TextUtils.isEmpty treats null and "" alike. Example: client id and redirect URL set but
        // service host empty gives false, and all three non-empty gives true. The debug, trust and
        // safety flags play no part.
        return !TextUtils.isEmpty(clientId)
                && !TextUtils.isEmpty(redirectUrl)
                && !TextUtils.isEmpty(serviceHost);
    }

    public boolean isTrustDisable() {
        return trustDisable;
    }

    /**
     * 配置授权所需信息
     */
    public static final class Builder {
        /**
         * Used after construction only by the resource overload of setPageTitle, to resolve a
         * string.
         */
        private final Context context;
        private String clientId;
        //配置回调地址
        private String redirectUrl;
        //域名等信息
        private String serviceHost;
        private String esscEnv;
        private String pageTitle;
        private int pageTheme;
        private String errorPageUrl;
        private boolean debugMode;
        /**
         * Starts true, unlike the other flags, so it stays true unless setTrustDisable(false) is
         * called.
         */
        private boolean trustDisable = true;
        private boolean notSafetyCheck;
        private String iamUrl;
        private DGAuthShareService shareService;
        private DGAuthLaunchService launchService;
        private DGAuthSystemService systemService;
        private IImageLoader.Factory imageLoaderFactory;

        public Builder(@NonNull Context context) {
            this.context = context;
            // Meta-data is read once, at construction, so any setter called afterwards overrides
            // these manifest values.
            clientId = AuthUtils.getMetaData(context, "DG_AUTH_CLIENT_ID");
            redirectUrl = AuthUtils.getMetaData(context, "DG_AUTH_REDIRECT_URL");
            serviceHost = AuthUtils.getMetaData(context, "DG_AUTH_SERVICE_HOST");
            esscEnv = AuthUtils.getMetaData(context, "DG_AUTH_ESSC_ENV");
            iamUrl = AuthUtils.getMetaData(context, "DG_AUTH_IAM_URL");
            // Defaults for the error page (a bundled asset file) and the theme (the module's own
            // style), neither of which comes from meta-data.
            errorPageUrl = "file:///android_asset/dgauth/dg_auth_error.html";
            pageTheme = R.style.dg_auth_page_style;
        }

        /**
         * The config constructor reads each field through these static getters. Each returns the
         * value set so far.
         */
        public static String getClientId(Builder builder) {
            return builder.clientId;
        }

        public static String getRedirectUrl(Builder builder) {
            return builder.redirectUrl;
        }

        public static String getIamUrl(Builder builder) {
            return builder.iamUrl;
        }

        public static DGAuthShareService getShareService(Builder builder) {
            return builder.shareService;
        }

        public static DGAuthLaunchService getLaunchService(Builder builder) {
            return builder.launchService;
        }

        public static DGAuthSystemService getSystemService(Builder builder) {
            return builder.systemService;
        }

        public static IImageLoader.Factory getImageLoaderFactory(Builder builder) {
            return builder.imageLoaderFactory;
        }

        public static String getServiceHost(Builder builder) {
            return builder.serviceHost;
        }

        public static String getEsscEnv(Builder builder) {
            return builder.esscEnv;
        }

        public static String getPageTitle(Builder builder) {
            return builder.pageTitle;
        }

        public static int getPageTheme(Builder builder) {
            return builder.pageTheme;
        }

        public static String getErrorPageUrl(Builder builder) {
            return builder.errorPageUrl;
        }

        public static boolean isDebugMode(Builder builder) {
            return builder.debugMode;
        }

        public static boolean isTrustDisable(Builder builder) {
            return builder.trustDisable;
        }

        public static boolean isNotSafetyCheck(Builder builder) {
            return builder.notSafetyCheck;
        }

        /**
         * Each call makes a new config from the current values, so one Builder can build several
         * configs with changes in between.
         */
        public DGAuthConfig build() {
            return new DGAuthConfig(this);
        }

        /**
         * 设置服务域名，同 {@link #setServiceHost}
         *
         * @param baseServiceUrl 服务域名
         */
        @Deprecated
        public Builder setBaseServiceUrl(String baseServiceUrl) {
            // Writes the same field as setServiceHost, so whichever of the two runs last decides
            // the host.
            serviceHost = baseServiceUrl;
            return this;
        }

        public Builder setClientId(@NonNull String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setDGAuthLaunchService(@NonNull DGAuthLaunchService dgAuthLaunchService) {
            this.launchService = dgAuthLaunchService;
            return this;
        }

        public Builder setDGAuthShareService(@NonNull DGAuthShareService dgAuthShareService) {
            shareService = dgAuthShareService;
            return this;
        }

        public Builder setDGAuthSystemService(@NonNull DGAuthSystemService dgAuthSystemService) {
            systemService = dgAuthSystemService;
            return this;
        }

        /**
         * 外部传递图片加载器
         */
        public Builder setImageLoaderFactory(@NonNull IImageLoader.Factory imageLoaderFactory) {
            this.imageLoaderFactory = imageLoaderFactory;
            return this;
        }

        /**
         * 设置是否跳过安全校验
         */
        public Builder setNotSafetyCheck(boolean notSafetyCheck) {
            this.notSafetyCheck = notSafetyCheck;
            return this;
        }

        /**
         * 设置回调地址，默认取自 meta-data DG_AUTH_REDIRECT_URL
         *
         * @param redirectUrl 回调地址
         */
        public Builder setRedirectUrl(@NonNull String redirectUrl) {
            this.redirectUrl = redirectUrl;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }


        public Builder setEsscEnv(@NonNull String esscEnv) {
            this.esscEnv = esscEnv;
            return this;
        }

        public Builder setServiceHost(@NonNull String serviceHost) {
            this.serviceHost = serviceHost;
            return this;
        }

        public Builder setIamUrl(@NonNull String iamUrl) {
            this.iamUrl = iamUrl;
            return this;
        }

        public Builder setPageTheme(@StyleRes int pageTheme) {
            this.pageTheme = pageTheme;
            return this;
        }

        public Builder setPageTitle(@StringRes int titleRes) {
            // Resolves the string at once through the stored context. A later call to either
            // overload overwrites it, and an unknown id makes getString throw.
            pageTitle = context.getResources().getString(titleRes);
            return this;
        }

        public Builder setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
            return this;
        }

        public Builder setErrorPageUrl(@NonNull String errorPageUrl) {
            this.errorPageUrl = errorPageUrl;
            return this;
        }

        /**
         * 默认是true
         */
        @Deprecated
        public Builder setTrustDisable(boolean trustDisable) {
            // Passing false is the only way to clear the Builder default of true.
            this.trustDisable = trustDisable;
            return this;
        }
    }

}
