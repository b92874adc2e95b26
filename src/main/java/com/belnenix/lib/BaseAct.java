/*
 * Base Activity whose onCreate enables a white, transparent status bar, then inflates the layout
 * from getLayoutId(), then calls initViews(). A subclass can therefore find its views in
 * initViews().
 */
package com.belnenix.lib;

import app.liveness.widget.StatusBarHelper;
import app.liveness.widget.StatusBarUtils;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseAct extends Activity {
    public StatusBarHelper statusBar;

    public abstract int getLayoutId();

    public void initViews() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏工具
        statusBar = new StatusBarHelper(this);
        statusBar.setStatusBarEnabled(true);
        statusBar.setStatusBarColor(android.R.color.white);
        StatusBarUtils.setTransparentStatusBar(this, true);
        setContentView(getLayoutId());
        initViews();
    }
}
