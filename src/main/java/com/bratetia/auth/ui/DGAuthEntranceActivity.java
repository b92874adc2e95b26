/*
 * Entry screen that hosts the auth web fragment and decides which URL it loads. start packs the
 * URL, page type and theme into the intent. onCreate applies the theme, builds or reattaches the
 * fragment, then asks EntranceViewModel to resolve the URL from those extras. The view model's
 * LiveData drive the screen: the URL feeds loadUrl, loading toggles the progress bar, and an error
 * swaps in the configured error page, each by handing the fragment a new key_open_url argument.
 * Backing out past the last web page cancels authorisation.
 */
package com.bratetia.auth.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.bratetia.auth.DGAuthManager;
import com.bratetia.auth.R;
import com.bratetia.auth.core.AuthUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class DGAuthEntranceActivity extends BaseAuthActivity {
    /**
     * Bundle passed to onCreate. It is non-null only when the activity is being recreated, which
     * initView uses to reattach the restored fragment instead of adding another.
     */
    private Bundle saveState;
    private DGAuthWebFragment bridgeWebFragment;
    private EntranceViewModel viewModel;
    private ProgressBar pb;

    @Override
    public int getThemeResId() {
        // A theme passed to start wins, and 0 means none was passed. In that case the configured
        // theme is used if it is positive, else the default style. For example, start with
        // pageThemeId 0 and a configured theme of 0 yields dg_auth_page_style.
        int themeId = getIntent().getIntExtra("key_page_theme", 0);
        if (themeId == 0) {
            themeId = DGAuthManager.getInstance().getAuthConfig().getPageTheme();
            if (themeId <= 0) {
                themeId = R.style.dg_auth_page_style;
            }
        }
        return themeId;
    }

    private static void startActivityWithIntent(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * 启动入口Activity
     *
     * @param context context
     * @param url     页面打开地址
     * @param pageType 页面类型（DGPageType）：normal-直接打开地址，redirectUrl-请求地址并按重定向结果打开
     */
    public static void start(Context context, @NonNull String url, String pageType, int pageThemeId) {
        Intent intent = new Intent(context, DGAuthEntranceActivity.class);
        intent.putExtra("key_open_url", url);
        // An empty pageType is stored as normal, so the view model opens the URL directly rather
        // than resolving a redirect.
        intent.putExtra("key_auth_type", TextUtils.isEmpty(pageType) ? "normal" : pageType);
        intent.putExtra("key_page_theme", pageThemeId);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // When called off the main thread, the start is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            context.startActivity(intent);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> startActivityWithIntent(context, intent));
        }
    }

    private void showErrorPage(Pair<String, String> errorPair) {
        // A null pair is how RedirectCallback clears the error before a request, so nothing is
        // loaded then. Otherwise the fragment is pointed at the configured error page, with the
        // failing URL URL-encoded as the errurl query value. If encoding throws, the raw value is
        // appended instead.
        if (errorPair != null && bridgeWebFragment != null) {
            String errorUrl = DGAuthManager.getInstance().getAuthConfig().getErrorPageUrl() + "?errurl=";
            try {
                errorUrl = errorUrl + URLEncoder.encode(errorPair.second, StandardCharsets.UTF_8.toString());
            } catch (Exception e) {
                errorUrl = errorUrl + errorPair.second;
            }

            Bundle bundle = new Bundle();
            bundle.putString("key_open_url", errorUrl);
            bridgeWebFragment.updateArguments(bundle);
        }
    }

    private void setLoadingVisible(Boolean visible) {
        // A null value counts as visible, so the bar stays shown until false is posted.
        pb.setVisibility(visible == null || visible ? View.VISIBLE : View.GONE);
    }

    private void loadUrl(String authUrl) {
        if (bridgeWebFragment != null && !TextUtils.isEmpty(authUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("key_open_url", authUrl);
            bridgeWebFragment.updateArguments(bundle);
        }
    }

    private void observeAuthUrl() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The view model returns the same LiveData on every call and posts to it asynchronously.
        // LiveData delivers only once the activity is started, so bridgeWebFragment already exists
        // when loadUrl runs. Missing extras become an empty bundle, which the view model reports
        // as a missing page address.
        viewModel.loadAuthUrl(bundle).observe(this, this::loadUrl);
    }

    private void observeStates() {
        viewModel.errorLiveData.observe(this, this::showErrorPage);
        viewModel.loadingLiveData.observe(this, this::setLoadingVisible);
    }

    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        // 只有发生页面销毁才会从这里恢复回来,要赋值给 bridgeWebFragment ;非页面销毁恢复，fragment会自动处理
        if (saveState != null && bridgeWebFragment == null && !fm.getFragments().isEmpty()) {
            // After recreation the fragment manager has already re-added the web fragment during
            // super.onCreate, so the first fragment is reused rather than adding a second one.
            Fragment target = getSupportFragmentManager().getFragments().get(0);
            if (target instanceof DGAuthWebFragment) {
                bridgeWebFragment = (DGAuthWebFragment) target;
            }
        }
        if (bridgeWebFragment == null) {
            bridgeWebFragment = new DGAuthWebFragment();
            // Only the source host and the configured default title go into the arguments; the
            // page URL arrives later through loadUrl or showErrorPage.
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_source_host", "dg_auth");
            bundle.putString("key_default_title", DGAuthManager.getInstance().getAuthConfig().getPageTitle());
            bridgeWebFragment.setArguments(bundle);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fl_bridge_view, bridgeWebFragment, "dg_bridge_web_view");
            // commitAllowingStateLoss lets the add proceed even if state was already saved, but
            // such a transaction may then be missing after a restore.
            transaction.commitAllowingStateLoss();
        }

        // The progress colour comes from the theme's dg_auth_progress_color attribute, defaulting
        // to dg_auth_main. The TypedArray must be recycled after reading, and MULTIPLY tints the
        // indeterminate drawable.
        int[] tintAttr = new int[]{R.attr.dg_auth_progress_color};
        TypedArray array = getTheme().obtainStyledAttributes(tintAttr);
        int progressColor = array.getColor(0, ResourcesCompat.getColor(getResources(), R.color.dg_auth_main, getTheme()));
        array.recycle();
        pb.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(progressColor, PorterDuff.Mode.MULTIPLY));
    }

    @Override
    public String getPageUrl() {
        return bridgeWebFragment != null ? bridgeWebFragment.getPageUrl() : null;
    }

    @Override
    public void onBackPressed() {
        // When the fragment disallows back presses, the press is consumed with no effect.
        // Otherwise web history is tried first. Only when goBack returns false does the activity
        // finish and login authorisation get cancelled.
        if (bridgeWebFragment != null && bridgeWebFragment.isAllowBackPressed()) {
            if (!bridgeWebFragment.goBack()) {
                super.onBackPressed();
                // 取消登录授权
                AuthUtils.cancelAuth(this);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        saveState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // The view model comes from this activity's ViewModelProvider, so it survives
        // configuration changes. Each onCreate still calls loadAuthUrl again, which re-posts the
        // URL or reissues the redirect request.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(EntranceViewModel.class);
        setContentView(R.layout.dg_activity_auth_entrance);
        // pb must be found before observeStates, and the fragment created in initView before the
        // URL is observed.
        pb = findViewById(R.id.pb_loading);
        observeStates();
        initView();
        observeAuthUrl();
    }

}
