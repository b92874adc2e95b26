/*
 * Limits annotated strings to the two page types, normal and redirect URL, checked at compile time
 * only.
 */
package com.bratetia.auth.utils;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 页面类型
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({DGPageType.NORMAL, DGPageType.REDIRECT})
public @interface DGPageType {
    String NORMAL = "normal";/* 正常页面*/
    String REDIRECT = "redirectUrl";/* 重定向页面 */
}
