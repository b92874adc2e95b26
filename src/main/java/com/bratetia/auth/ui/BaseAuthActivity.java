/*
 * Base activity for the auth pages that applies a page theme before creation. getThemeResId uses
 * the configured theme and falls back to dg_auth_page_style when that is zero or negative.
 * onCreate sets the theme before super.onCreate so the views created afterwards use it. If
 * resolving the theme throws, the default style is used.
 */
package com.bratetia.auth.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bratetia.auth.DGAuthManager;
import com.bratetia.auth.R;

public class BaseAuthActivity extends AppCompatActivity {
    public int getThemeResId() {
        int themeId = DGAuthManager.getInstance().getAuthConfig().getPageTheme();
        if (themeId <= 0) {
            themeId = R.style.dg_auth_page_style;
        }
        return themeId;
    }

    public String getPageUrl() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            setTheme(getThemeResId());
        } catch (Exception e) {
            setTheme(R.style.dg_auth_page_style);
        }
        super.onCreate(savedInstanceState);
    }
}
