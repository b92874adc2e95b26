/*
 * Tracks state for a set of web pages keyed by integer page id: a config per page, a parameter map
 * per page, the root page info used as a template, and which page is current. Most accessors key
 * off currentPageId, so the caller sets it with setCurrentPageId before reading or writing page
 * params or the current config. getOrCreatePageConfig creates configs lazily from the root info,
 * while setRootPageInfo fills slot 0 directly. It also builds the URL of a bundled error page from
 * a web load failure.
 */
package com.bratetia.module.bridge.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.WebViewClient;

import com.bratetia.module.bridge.R;
import com.bratetia.module.model.bridge.BridgePageInfoBean;
import com.ixdario.fido.client.core.AppLog;
import com.ixdario.fido.client.core.StringUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: Webview页面之间的配置数据类，按PageId保存页面配置和页面参数
 */
public class BridgePageConfigModel implements Parcelable {

    /**
     * Defaults to 0, the slot setRootPageInfo fills, so until it is changed the current page is
     * the root page.
     */
    public int currentPageId;              // 当前页面的PageId
    public SparseArray<BridgePageConfig> pageConfigs = new SparseArray<>();     // 通过PageId关联的页面Config属性数据
    public BridgePageInfoBean pageInfoBean;        // 根页面信息，新建页面配置时作为默认值
    public SparseArray<Map<String/*params*/, Object>> pageParams = new SparseArray<>();  // 按PageId存储的页面参数

    public BridgePageConfigModel() {
    }


    ///////////////////////////////===对外接口方法===/////////////////////////////////////

    /**
     * @desc:拼接错误url
     */
    public String buildErrorPageUrl(String message, int errorCode, String url, boolean hasFatal) {
        // The error page is a bundled asset; every branch appends its query to this base.
        String targetUrl = "file:///android_asset/bratetia/html/dg_yss_error.html";
        try {
            String encodedUrl = URLEncoder.encode(url, StandardCharsets.UTF_8.name());
            // A 401 marked fatal uses a localized prompt as errmsg and reports errcode -1; the
            // caller's message is dropped.
            if (errorCode == 401 && hasFatal) {
                targetUrl += String.format("?errmsg=%s&errcode=%s&errurl=%s", URLEncoder.encode(StringUtils.getString(R.string.bridge_page_error_prompt_format),
                        StandardCharsets.UTF_8.name()), -1, encodedUrl);
            } else {

                // Messages starting with net:: are replaced by a fixed text followed by a colon
                // and the error code.
                message = message != null && message.startsWith("net::") ?
                        "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc:" + errorCode : message;
                // Only 401 is passed through as errcode; every other code becomes -1.
                targetUrl += String.format("?errcode=%s&errurl=%s",
                        errorCode == 401 ? 401 : -1, encodedUrl);
                // errmsg is added only for a non-empty message and a code other than host lookup,
                // connect or proxy authentication failure; for example message timeout with code
                // 500 yields ?errcode=-1&errurl=<encoded url>&errmsg=timeout.
                if (!TextUtils.isEmpty(message) && errorCode != WebViewClient.ERROR_HOST_LOOKUP &&
                        errorCode != WebViewClient.ERROR_CONNECT && errorCode != WebViewClient.ERROR_PROXY_AUTHENTICATION) {

                    targetUrl += "&errmsg=" + URLEncoder.encode(message, StandardCharsets.UTF_8.toString());
                }
            }
        } catch (Exception e) {
            AppLog.logWarn(e.getMessage());
            // On any exception the fallback appends the url without encoding, so the page still
            // receives the failing address.
            targetUrl += "?errurl=" + url;
        }
        return targetUrl;
    }

    /**
     * 获取当前页面的参数
     */
    public Object getPageParam(String key) {
        // Reads come only from the current page's map; a page with no map yet returns null, the
        // same as a missing key.
        Map<String, Object> realParams = pageParams.get(currentPageId);
        if (realParams == null) {
            return null;
        } else {
            return realParams.get(key);
        }
    }

    /**
     * 获取当前页面参数，类型不符时返回null
     */
    public <T> T getTypedPageParam(String key, Class<T> clazz) {
        Map<String, Object> realParams = pageParams.get(currentPageId);
        if (realParams == null) {
            return null;
        } else {
            Object obj = realParams.get(key);
            // A null class or a value of another type gives null; for example a stored Integer 5
            // requested as String.class returns null, while Number.class returns 5.
            return clazz != null && clazz.isInstance(obj) ? clazz.cast(obj) : null;
        }

    }

    /**
     * 获取指定页面的配置，没有时按根页面信息新建
     */
    public BridgePageConfig getOrCreatePageConfig(final int pageId) {
        BridgePageConfig bridgePageConfig = pageConfigs.get(pageId);
        if (bridgePageConfig == null) {
            // A new bean is built instead of sharing the root one, so setters on this page's info
            // leave the root untouched; only first page URL, status bar flag, nav bar hidden flag
            // and title are copied.
            final BridgePageInfoBean pageInfo = new BridgePageInfoBean();
            if (this.pageInfoBean != null) {
                pageInfo.setFirstPageUrl(this.pageInfoBean.getFirstPageUrl());
                pageInfo.setShowStatusBar(this.pageInfoBean.isShowStatusBar());
                pageInfo.setNavBarHidden(this.pageInfoBean.isNavBarHidden());
                pageInfo.setTitleText(this.pageInfoBean.getTitleText());
            }

            bridgePageConfig = new BridgePageConfig(pageInfo);

            // Storing the new config means repeated calls for the same id return the same
            // instance, so edits made through it persist.
            pageConfigs.put(pageId, bridgePageConfig);
        }
        return bridgePageConfig;
    }

    ///////////////////////////////===对内接口方法===/////////////////////////////////////

    public BridgePageConfig getCurrentPageConfig() {
        return getOrCreatePageConfig(currentPageId);
    }

    /**
     * 设置根路由页面配置
     */
    public void setRootPageInfo(BridgePageInfoBean bridgePageInfoBean) {
        // The root info is kept as given, even null, while the slot 0 config gets an empty bean in
        // that case through the BridgePageConfig constructor; any earlier slot 0 config is
        // replaced.
        this.pageInfoBean = bridgePageInfoBean;

        final BridgePageConfig bridgePageConfig = new BridgePageConfig(bridgePageInfoBean);
        pageConfigs.put(0, bridgePageConfig);
    }

    /**
     * 设置当前页面的参数，没有时自动新建
     *
     * @param key
     * @param value
     */
    public void putPageParam(String key, Object value) {
        // The map is created on first write for the current page, so a later getPageParam on that
        // page sees the value.
        Map<String, Object> realParams = pageParams.get(currentPageId);
        if (realParams == null) {
            realParams = new HashMap<>();
            pageParams.put(currentPageId, realParams);
        }
        realParams.put(key, value);
    }

    /**
     * 移除指定页面的所有参数
     */
    public void removePageParams(int pageId) {
        // Removal happens only when the page has params.
        if (pageParams != null && pageParams.indexOfKey(pageId) >= 0) {
            pageParams.remove(pageId);
        }
    }

    /**
     * 移除指定页面Id的关联配置
     */
    public void removePageConfig(final int pageId) {
        // Same guard as removePageParams: removal happens only when the page has a config.
        if (pageConfigs != null && pageConfigs.indexOfKey(pageId) >= 0) {
            pageConfigs.remove(pageId);
        }
    }

    /**
     * 仅在当前没有页面配置时设置
     *
     * @param pageConfigs 页面关联配置
     */
    public void setPageConfigsIfEmpty(SparseArray<BridgePageConfig> pageConfigs) {
        if (pageConfigs == null) {
            return;
        }
        // The given array is adopted by reference, not copied, and only when no configs exist;
        // otherwise the call changes nothing.
        if (this.pageConfigs == null || this.pageConfigs.size() == 0) {
            this.pageConfigs = pageConfigs;
        }
    }

    ///////////////////////////////===Get/Set/Override方法===/////////////////////////////////////

    public int getCurrentPageId() {
        return currentPageId;
    }

    public BridgePageInfoBean getPageInfoBean() {
        return pageInfoBean;
    }

    public SparseArray<BridgePageConfig> getPageConfigs() {
        return pageConfigs;
    }

    public SparseArray<Map<String, Object>> getPageParams() {
        return pageParams;
    }

    public void setCurrentPageConfig(BridgePageConfig currentPageConfig) {
        // Replaces whatever config the current id held, so setCurrentPageId must come first to
        // target the right page.
        this.pageConfigs.put(currentPageId, currentPageConfig);
    }

    public void setPageConfigs(SparseArray<BridgePageConfig> pageConfigs) {
        this.pageConfigs = pageConfigs;
    }

    public void setPageParams(SparseArray<Map<String, Object>> pageParams) {
        this.pageParams = pageParams;
    }

    public void setPageInfoBean(BridgePageInfoBean pageInfoBean) {
        this.pageInfoBean = pageInfoBean;
    }

    public void setCurrentPageId(int currentPageId) {
        this.currentPageId = currentPageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the current id and root info are written; after unparcelling, pageConfigs and
        // pageParams are the empty arrays from their field initializers, and getOrCreatePageConfig
        // rebuilds configs from the root info on demand.
        dest.writeInt(this.currentPageId);
        dest.writeParcelable(this.pageInfoBean, flags);
    }

    public BridgePageConfigModel(Parcel in) {
        // Reads must follow the order writeToParcel writes: current id first, then the root info.
        this.currentPageId = in.readInt();
        this.pageInfoBean = in.readParcelable(BridgePageInfoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<BridgePageConfigModel> CREATOR = new Parcelable.Creator<BridgePageConfigModel>() {
        @Override
        public BridgePageConfigModel createFromParcel(Parcel source) {
            return new BridgePageConfigModel(source);
        }

        @Override
        public BridgePageConfigModel[] newArray(int size) {
            return new BridgePageConfigModel[size];
        }
    };
}
