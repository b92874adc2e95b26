/*
 * Header names shared by the JWT interceptors that put an app key and auth token on requests.
 */
package com.bratetia.module.network.interceptor;

import okhttp3.Interceptor;

public abstract class JWTHeaderBaseInterceptor implements Interceptor {

    protected static final String DG_APP_KEY = "dg-app-key";//使用jwt做鉴权用于请求一体化的app-key
    protected static final String DG_APP_AUTH = "dg-app-auth";//用于请求一体化的app-auth
}
