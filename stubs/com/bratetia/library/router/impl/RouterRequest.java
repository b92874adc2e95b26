// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bratetia.library.router.DGComponent;
import com.bratetia.library.router.status.ComponentActivityStack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A route: its uri (scheme://host/path?query), the extras, and who asks for it. */
public class RouterRequest {

    private final Context context;
    private final Fragment fragment;
    private final Uri uri;
    private final Bundle bundle;
    private final Integer requestCode;
    private final List<Integer> intentFlags;

    protected RouterRequest(Builder builder) {
        context = builder.context;
        fragment = builder.fragment;
        Uri.Builder uriBuilder = builder.url != null ? Uri.parse(builder.url).buildUpon()
                : new Uri.Builder().scheme(DGComponent.getConfig().getDefaultScheme());
        if (builder.host != null) {
            uriBuilder.authority(builder.host);
        }
        if (builder.path != null) {
            uriBuilder.path(builder.path.startsWith("/") ? builder.path : "/" + builder.path);
        }
        uri = uriBuilder.build();
        bundle = new Bundle(builder.bundle);
        // The query of a link arrives as String extras; an extra put by hand wins.
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                if (!bundle.containsKey(name)) {
                    bundle.putString(name, uri.getQueryParameter(name));
                }
            }
        }
        requestCode = builder.requestCode;
        intentFlags = new ArrayList<>(builder.intentFlags);
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /** The context given to DGRouter.with, or that of the fragment given. */
    public Context getRawContext() {
        return context != null ? context : fragment == null ? null : fragment.getContext();
    }

    public Context getContext() {
        return getRawContext();
    }

    /** The activity behind the raw context, else the top activity of the app. */
    public Activity getRawOrTopActivity() {
        Context c = getRawContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return ComponentActivityStack.getInstance().getTopActivity();
    }

    public Integer getRequestCode() {
        return requestCode;
    }

    public List<Integer> getIntentFlags() {
        return intentFlags;
    }

    /** The host and path as the route table keys it: "host/path". */
    String getRouteKey() {
        String path = uri.getPath() == null ? "" : uri.getPath();
        return uri.getHost() + "/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.context = context;
        builder.fragment = fragment;
        builder.url = uri.toString();
        builder.bundle.putAll(bundle);
        builder.requestCode = requestCode;
        builder.intentFlags.addAll(intentFlags);
        return builder;
    }

    public static class Builder {

        Context context;
        Fragment fragment;
        String url;
        String host;
        String path;
        final Bundle bundle = new Bundle();
        Integer requestCode;
        final List<Integer> intentFlags = new ArrayList<>();

        /** A whole link; host and path given later replace its own. */
        public Builder url(String url) {
            this.url = url;
            this.host = null;
            this.path = null;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder putString(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public Builder putBoolean(String key, boolean value) {
            bundle.putBoolean(key, value);
            return this;
        }

        public Builder putInt(String key, int value) {
            bundle.putInt(key, value);
            return this;
        }

        public Builder putDouble(String key, double value) {
            bundle.putDouble(key, value);
            return this;
        }

        public Builder putSerializable(String key, Serializable value) {
            bundle.putSerializable(key, value);
            return this;
        }

        public Builder putAll(Bundle bundle) {
            if (bundle != null) {
                this.bundle.putAll(bundle);
            }
            return this;
        }

        public Builder addIntentFlags(int... flags) {
            for (int flag : flags) {
                intentFlags.add(flag);
            }
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public RouterRequest build() {
            return new RouterRequest(this);
        }
    }
}
