/*
 * Source-only annotation naming the login mode strings passed as loginWithMode's authType.
 */
package com.bratetia.auth;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DGLoginMode {

    String AUTH_CODE = "auth_code";
    String PKCE = "pkce";
    String Y_TOKEN = "ytoken";
}
