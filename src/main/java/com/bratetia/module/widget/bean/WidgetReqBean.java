/*
 * Carries the URL, HTTP method, headers, parameters and open link for a widget's network request,
 * and fills in defaults for the different widget kinds. optYKMWidgetReq and optYSSWidgetReq accept
 * a possibly null request and create one if needed. They fill an empty url with the ServerUrl base
 * plus a fixed path, default an empty method to GET, then return the same instance they changed.
 * optYSSMWidgetReq only replaces null with an empty bean.
 */
package com.bratetia.module.widget.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.base.domain.ServerUrl;
import com.bratetia.module.base.service.IDGConfigService;

import java.util.Map;

/**
 * 描述：小部件请求参数
 */
@Keep
public class WidgetReqBean {

    /**
     * 地址
     */
    private String url;

    /**
     * 请求方式
     */
    private String method;

    /**
     * 请求头
     */
    private Map<String, String> header;

    /**
     * 请求参数
     */
    private Map<String, String> params;

    /**
     * 跳转地址
     */
    private String openUrl;

    public Map<String, String> getHeader() {
        return header;
    }

    public String getMethod() {
        return method;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @NonNull
    @Override
    public String toString() {
        return "WidgetReqBean{" +
                "url='" + url + '\'' +
                ", method='" + method + '\'' +
                ", header=" + header +
                ", params=" + params +
                ", openUrl='" + openUrl + '\'' +
                '}';
    }

    /**
     * desc：处理一码通请求参数
     *
     * @param req 请求参数
     */
    @Nullable
    public static WidgetReqBean optYKMWidgetReq(WidgetReqBean req) {
        // A null input becomes a fresh bean so the defaults below can be applied to it.
        if (req == null) {
            req = new WidgetReqBean();
        }
        // TextUtils.isEmpty treats null and "" alike. A url supplied by the caller is kept
        // untouched.
        if (TextUtils.isEmpty(req.url)) {
            IDGConfigService config = DGServiceManager.get(IDGConfigService.class);
            // Returns null when no IDGConfigService is registered, even if the caller passed a
            // non-null request, so callers must handle null.
            if (config == null) {
                return null;
            } else {
                // ServerUrl.get is given the DG_APP_BASE_URL key and a default base, and the fixed
                // desk-info path is appended to whatever it returns.
                req.url = ServerUrl.get("DG_APP_BASE_URL", "https://api.example/") + "ebus/minshengwxmp/api/r/ykmappdesk/GetYKMDeskInfo";
            }
        }
        if (TextUtils.isEmpty(req.method)) {
            // A method that is already set, such as "POST", is left as it is.
            req.method = "GET";
        }
        return req;
    }

    /**
     * desc：智能秘书请求参数
     *
     * @param req 请求参数
     */
    @Nullable
    public static WidgetReqBean optYSSWidgetReq(WidgetReqBean req) {
        if (req == null) {
            req = new WidgetReqBean();
        }
        if (TextUtils.isEmpty(req.url)) {
            IDGConfigService config = DGServiceManager.get(IDGConfigService.class);
            if (config == null) {
                return null;
            } else {
                // Same base lookup as the code widget, but with the top-tools path appended.
                req.url = ServerUrl.get("DG_APP_BASE_URL", "https://api.example/") + "api/open/r/jsconsole/collection/tabletools/Top";
            }
        }
        if (TextUtils.isEmpty(req.method)) {
            req.method = "GET";
        }
        return req;
    }

    /**
     * desc：智能秘书请求参数
     *
     * @param req 请求参数
     */
    @NonNull
    public static WidgetReqBean optYSSMWidgetReq(WidgetReqBean req) {
        // Unlike the other two, this never returns null and sets neither url nor method, so both
        // stay null on a fresh bean.
        if (req == null) {
            req = new WidgetReqBean();
        }
        return req;
    }

}
