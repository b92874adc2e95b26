/*
 * Plain host activity for the auth web fragment, without URL resolution or loading state. onCreate
 * stores the saved state and applies the theme through the base class. It then inflates the layout
 * and either reattaches the fragment restored after recreation or adds a new one. getPageUrl and
 * back handling delegate to that fragment.
 */
package com.bratetia.auth.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bratetia.auth.R;

public class DGAuthWebActivity extends BaseAuthActivity {
    private Bundle saveState;
    private DGAuthWebFragment bridgeWebFragment;

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // 只有发生页面销毁才会从这里恢复回来,要赋值给 bridgeWebFragment ;非页面销毁恢复，fragment会自动处理
        if (saveState != null && bridgeWebFragment == null && !fm.getFragments().isEmpty()) {
            Fragment target = getSupportFragmentManager().getFragments().get(0);
            if (target instanceof DGAuthWebFragment) {
                bridgeWebFragment = (DGAuthWebFragment) target;
            }
        }
        if (bridgeWebFragment == null) {
            bridgeWebFragment = new DGAuthWebFragment();
            // All intent extras become the fragment's arguments, so the caller's key_open_url and
            // any other keys reach the fragment directly, with the source host added on top.
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("bundle_key_source_host", "dg_auth");
            bridgeWebFragment.setArguments(bundle);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fl_bridge_view, bridgeWebFragment, "dg_bridge_web_view");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public String getPageUrl() {
        return bridgeWebFragment != null ? bridgeWebFragment.getPageUrl() : null;
    }

    @Override
    public void onBackPressed() {
        // As on the entrance screen, a disallowed back press does nothing and web history is tried
        // first, but finishing here does not cancel authorisation.
        if (bridgeWebFragment != null && bridgeWebFragment.isAllowBackPressed()) {
            if (!bridgeWebFragment.goBack()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        saveState = savedInstanceState;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dg_activity_web_auth);
        initFragment();
    }

}
