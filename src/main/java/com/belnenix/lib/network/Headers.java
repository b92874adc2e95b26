package com.belnenix.lib.network;

import android.text.TextUtils;

import app.util.core.MultiValueMap;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request headers, names compared without case.
 */
public class Headers extends MultiValueMap<String, String> {

    public Headers() {
        super(new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER));
    }

    public long getContentLength() {
        String value = getFirst("Content-Length");
        return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
    }

    /** One line per header: several values are joined with commas. */
    public static Map<String, String> getRequestHeaders(Headers headers) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            out.put(entry.getKey(), TextUtils.join(",", entry.getValue()));
        }
        return out;
    }
}
