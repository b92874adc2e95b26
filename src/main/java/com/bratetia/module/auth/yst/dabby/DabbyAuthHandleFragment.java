/*
 * Runs one identity check through a bound Android service from inside a fragment that has no view,
 * and reports the outcome to a c41 callback. launch replaces any fragment already under
 * FRAGMENT_TAG, puts the request and config in the arguments, attaches the callback directly to
 * the new instance, and commits at once. onAttach keeps the Context, and onCreate reads the
 * arguments and binds to the service action inside the app's own package. Once connected,
 * AuthServiceConnection registers a result listener, sets the config and starts the check.
 * onDestroy unbinds, so the binding lasts only as long as the fragment.
 */
package com.bratetia.module.auth.yst.dabby;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.obdavio.sdk.wiiauth.IIdAuthAidlListener;
import cn.obdavio.sdk.wiiauth.IWiiAuthAidlInterface;
import cn.obdavio.sdk.wiiauth.entities.AuthRequestContent;
import cn.obdavio.sdk.wiiauth.entities.AuthResultContent;
import cn.obdavio.sdk.wiiauth.entities.WiiAuthConfigBean;

import com.bratetia.library.router.support.ParameterSupport;
import com.ixdario.fido.client.core.c41;
import com.ixdario.fido.client.core.y70;

import java.lang.ref.WeakReference;

/**
 * 大白认证：绑定认证服务并把结果回调给调用方
 */
public class DabbyAuthHandleFragment extends Fragment {
    public static final String FRAGMENT_TAG = "dabby_auth_fragment";
    /**
     * 添加认证 Fragment 并发起认证
     *
     * @param activity activity
     * @param config config
     * @param content content
     * @param callback callback
     */
    public static void launch(FragmentActivity activity, WiiAuthConfigBean config, AuthRequestContent content, c41 callback) {
        // Any earlier instance is removed synchronously first, so a second launch does not leave
        // two fragments or two bindings under the same tag. Removing it destroys it, and its
        // onDestroy unbinds its own connection.
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
        FragmentTransaction tr = fm.beginTransaction();
        DabbyAuthHandleFragment maskFragment = new DabbyAuthHandleFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONTENT_KEY, content);
        bundle.putParcelable(CONFIG_KEY, config);
        maskFragment.setArguments(bundle);
        // The callback is kept on the instance, not in the Bundle. An instance the system rebuilds
        // from its arguments still binds and launches, but it has a null callback, so results are
        // not reported.
        maskFragment.callback = callback;
        tr.add(maskFragment, FRAGMENT_TAG);
        // commitNow brings the fragment up to the host's state before launch returns, so onAttach
        // and onCreate, and therefore bindService, have already run. Allowing state loss lets
        // launch run after the activity has saved its state.
        tr.commitNowAllowingStateLoss();
    }

    /**
     * dabby Aidl service action
     */
    public static final String SERVICE_ACTION = "android.intent.action.wiiauth.service";

    /**
     * 大白认证 content
     */
    public static final String CONTENT_KEY = "dabby_auth_content";
    /**
     * config
     */
    public static final String CONFIG_KEY = "dabby_auth_config";

    /**
     * Set only by launch; the connection reads it through its weak fragment reference each time
     * the service reports back.
     */
    public c41 callback;
    /**
     * The current binding; unbind sets it to null after a successful unbindService, so a later
     * unbind call does nothing.
     */
    public AuthServiceConnection connection;
    /**
     * Stored in onAttach, which runs before onCreate, so it is available both to bind and to
     * unbind.
     */
    public Context context;

    /**
     * 处理回调的链接
     */
    public static class AuthServiceConnection implements ServiceConnection {
        /**
         * 成功的code
         */
        public static final int SUCCESS_CODE = 10000;
        public final AuthRequestContent request;

        public final WiiAuthConfigBean config;
        /**
         * Held weakly so the connection, which the binding keeps alive, does not hold on to a
         * destroyed fragment; once the fragment is collected, results and errors go nowhere.
         */
        public final WeakReference<DabbyAuthHandleFragment> fragmentRef;

        public AuthServiceConnection(AuthRequestContent request, WiiAuthConfigBean config, DabbyAuthHandleFragment fragment) {
            this.request = request;
            this.config =config;
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Null until onServiceConnected runs, and null again after onServiceDisconnected.
         */
        public IWiiAuthAidlInterface aidlInterface;
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            y70.b("----->DabbyAuthHandleFragment: onServiceConnected:%s", this);
            // The AIDL asInterface returns null for a null binder; that case is reported to the
            // callback with code -1 and nothing is launched.
            aidlInterface = IWiiAuthAidlInterface.Stub.asInterface(service);
            if (aidlInterface == null) {
                DabbyAuthHandleFragment fragment = fragmentRef.get();
                c41 cb = null;
                if (fragment != null) {
                    cb = fragment.callback;
                }
                if (cb != null) {
                    cb.a(-1, "dabby认证返回的IWiiAuthAidlInterface为空", null);
                }
                return;
            }
            // The listener is registered before setWiiAuthConfig and launchAuth, so it is in place
            // when the service answers. It looks up the fragment on each result because the
            // fragment may already be gone by then.
            aidlInterface.setIdAuthResultCallback(new IIdAuthAidlListener.Stub() {
                @Override
                public void onAuthResult(AuthResultContent content) {
                    y70.b("----->DabbyAuthHandleFragment:onAuthResult:%s", Thread.currentThread());
                    DabbyAuthHandleFragment fragment = fragmentRef.get();
                    c41 cb = null;
                    if (fragment != null) {
                        cb = fragment.callback;
                    }
                    if (cb != null) {
                        if (content == null) {
                            cb.a(-1, "dabby认证返回的内容为空", null);
                        } else {
                            // Any retCode other than 10000 goes to a() with the code, the message
                            // and the whole content; 10000 passes only the cert token to b().
                            // Example: retCode 10000 gives cb.b(certToken).
                            if (SUCCESS_CODE != content.getRetCode()) {
                                cb.a(content.getRetCode(), content.getRetMessage(), content);
                            } else {
                                cb.b(content.getCertToken());
                            }
                        }

                    }
                }
            });
            // The config is sent before launchAuth so the service has it when the check starts; a
            // null config skips this step.
            if (config != null) {
                aidlInterface.setWiiAuthConfig(config);
            }
            aidlInterface.launchAuth(request);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            y70.a("----->DabbyAuthHandleFragment: onServiceDisconnected");
            // Only the proxy is cleared here; no result or error is sent to the callback.
            aidlInterface = null;
        }
    }

    /**
     * Unbinds only when both a connection and a context exist. unbindService throws for a
     * connection that is not registered; that exception is swallowed, and the field then keeps its
     * value.
     */
    public final void unbind() {
        try {
            if (connection != null && context != null) {
                context.unbindService(connection);
                connection = null;
            }
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        y70.b("----->DabbyAuthHandleFragment: onCreate: %s", this);
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        AuthRequestContent content = ParameterSupport.getParcelable(arguments, CONTENT_KEY);
        WiiAuthConfigBean config = ParameterSupport.getParcelable(arguments, CONFIG_KEY);
        //服务连接
        unbind();
        connection = new AuthServiceConnection(content, config, this);
        Context context = this.context;
        // If the fragment has no context, nothing is bound and the callback is never called.
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(SERVICE_ACTION);
            // Setting the package makes the implicit service intent resolve only within this app,
            // which newer Android versions require for bindService.
            intent.setPackage(context.getPackageName());
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        y70.b("----->DabbyAuthHandleFragment: onDestroy: %s", this);
        unbind();
    }
}
