/*
 * Runs face authentication from a headless fragment. onCreate checks camera permission, then
 * either starts at once, hands the request to a host DGAuthSystemService, or asks the system
 * itself. A denial shows a settings prompt, and when pendingPermissionCheck is set, onResume
 * checks again and reports PERMISSION_CAMERA_DENIED if access is still missing. Once access is
 * granted, startAuthService binds an AuthServiceConnection, which registers a result listener,
 * applies the config and launches auth, with outcomes reaching authListener through onResult.
 * onDestroy unbinds the service and drops the listener.
 */
package com.bratetia.auth.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.obdavio.sdk.wiiauth.IIdAuthAidlListener;
import cn.obdavio.sdk.wiiauth.IWiiAuthAidlInterface;
import cn.obdavio.sdk.wiiauth.entities.AuthRequestContent;
import cn.obdavio.sdk.wiiauth.entities.AuthResultContent;
import cn.obdavio.sdk.wiiauth.entities.WiiAuthConfigBean;

import com.bratetia.auth.DGAuthCode;
import com.bratetia.auth.DGAuthManager;
import com.bratetia.auth.R;
import com.bratetia.auth.service.DGAuthSystemService;
import com.bratetia.auth.utils.Logger2;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Headless fragment that gets camera permission, binds the auth service in the host app's own
 * package and passes the result to authListener. launch keeps at most one instance per activity,
 * under the tag "dabby_auth_fragment".
 */
public class CameraAuthFragment extends Fragment {
    /**
     * Copy of getArguments taken in onCreate; startAuthService reads the request content and
     * config from it.
     */
    @Nullable
    private Bundle arguments;
    /**
     * Set in onAttach and used for the permission check, the dialog and binding, so those steps
     * need the fragment to be attached first.
     */
    @Nullable
    private Context context;
    /**
     * The current binding, at most one: startAuthService unbinds the previous connection before
     * making a new one, and unbindAuthService clears it.
     */
    @Nullable
    private AuthServiceConnection serviceConnection;
    /**
     * Set only by launch and cleared in onDestroy; results that arrive after that find it null and
     * are dropped.
     */
    @Nullable
    private ResultWithStatusCallback authListener;
    /**
     * Asks the next onResume to re-check the permission once, with isResume true; it is set only
     * through setPendingPermissionCheck.
     */
    private boolean pendingPermissionCheck;
    /**
     * Kept so that a second denial does not stack another prompt, and so that a later grant can
     * dismiss the one on screen.
     */
    @Nullable
    private AlertDialog dialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.arguments = this.getArguments();
        // With isResume false, a denial reports nothing here; a grant already starts the service
        // inside the check, so onCreate just returns.
        if (this.checkCameraPermission(false)) {
            Logger2.logInfo("DabbyAuthHandleFragment", "已有相机权限");
            return;
        }
        // let the host app's DGAuthSystemService request the permission if it is set
        DGAuthSystemService service = AuthSdkManager.getInstance().getService(DGAuthSystemService.class);
        // Records whether a host service took the request, so that the default system request
        // below is skipped in that case.
        boolean invokeService = service != null;
        if (service != null) {
            service.requestPermissions(new String[]{"android.permission.CAMERA"}, new PermissionCheckCallback(this));
        }
        if (invokeService) {
            Logger2.logInfo("DabbyAuthHandleFragment", "接入方自己处理权限");
            return;
        }
        // invoke default action
        Logger2.logInfo("DabbyAuthHandleFragment", "默认处理权限后唤起扫脸");
        requestCameraPermission();
    }

    private void requestCameraPermission() {
        // Registration happens during onCreate, before the fragment starts, as the Activity Result
        // API requires; the lambda runs once the user answers.
        ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            if (granted) {
                this.startAuthService();
            } else {
                // Only one prompt at a time: a dialog that is still showing is left in place
                // rather than replaced.
                if (this.dialog == null || !this.dialog.isShowing()) {
                    // If the package lookup fails, the app name slot in the message stays empty
                    // and the prompt is still shown.
                    String appName = "";
                    Context appContext = DGAuthManager.getInstance().getContext();
                    try {
                        PackageManager packageManager = appContext.getPackageManager();
                        PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                        if (packageInfo != null) {
                            appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    String message = String.format("请在设置-应用-%s-权限中开启相机权限，以正常使用人脸识别。", appName);
                    // Not cancelable, so the prompt closes only through one of its two buttons;
                    // both listeners receive this fragment.
                    this.dialog = new AlertDialog.Builder(this.context)
                            .setTitle("温馨提示")
                            .setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton("去设置", new ConfirmClickListener(this))
                            .setNegativeButton("取消", new DismissCancelListener(this))
                            .create();
                    this.dialog.show();
                    // AlertDialog creates its buttons only in show(), so the colors are set after
                    // it; the null checks cover a dialog that lacks that button.
                    TextView positiveButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (positiveButton != null) {
                        positiveButton.setTextColor(ContextCompat.getColor(this.context, R.color.dg_auth_main));
                    }
                    TextView negativeButton = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    if (negativeButton != null) {
                        negativeButton.setTextColor(Color.GRAY);
                    }
                }
            }
        });
        launcher.launch("android.permission.CAMERA");
    }

    private boolean checkCameraPermission(boolean isResume) {
        // The grant state is read fresh on each call, so a change made in system settings is seen
        // on the resume re-check.
        boolean granted = ContextCompat.checkSelfPermission(this.context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            // A grant can be found while the denial prompt is still up, for example when onResume
            // re-checks, so the prompt is closed before auth starts.
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.startAuthService();
        } else if (this.authListener != null && isResume) {
            DGAuthCode authCode = DGAuthCode.PERMISSION_CAMERA_DENIED;
            this.authListener.onResult(false, authCode.code, authCode.msg, null);
            this.removeAuthFragment();
        }
        return granted;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.pendingPermissionCheck) {
            // Cleared before the check, so each time the flag is set it causes exactly one
            // re-check.
            this.pendingPermissionCheck = false;
            this.checkCameraPermission(true);
        }
    }

    private void startAuthService() {
        // Without arguments there is nothing to launch, so THREAD_APP_ERROR is reported and this
        // fragment is removed.
        if (this.arguments == null) {
            this.authListener.onResult(false, DGAuthCode.THREAD_APP_ERROR.code, " arguments is empty", null);
            this.removeAuthFragment();
            return;
        }
        // Both keys are written by launch.
        AuthRequestContent authRequestContent = this.arguments.getParcelable("dabby_auth_content");
        WiiAuthConfigBean wiiAuthConfigBean = this.arguments.getParcelable("dabby_auth_config");
        // An earlier binding is dropped first, so that repeated grants leave only one live
        // connection.
        this.unbindAuthService();
        // The connection is stored even when context is null, but in that case it is never bound.
        this.serviceConnection = new AuthServiceConnection(authRequestContent, wiiAuthConfigBean, this);
        if (this.context != null) {
            // Setting the package limits resolution to services in the app's own package;
            // BIND_AUTO_CREATE starts the service if needed, and onServiceConnected carries the
            // flow on.
            Intent authIntent = new Intent("android.intent.action.wiiauth.service");
            authIntent.setPackage(this.context.getPackageName());
            this.context.bindService(authIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void removeAuthFragment() {
        // No activity means the fragment is already detached, so nothing is removed.
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            Fragment existingFragment = manager.findFragmentByTag("dabby_auth_fragment");
            FragmentTransaction transaction = manager.beginTransaction();
            if (null != existingFragment) {
                try {
                    // Removes the fragment at once so the tag is free immediately; if that throws,
                    // a regular asynchronous commit is used instead.
                    transaction.remove(existingFragment).commitNowAllowingStateLoss();
                } catch (Exception e) {
                    transaction.remove(existingFragment).commit();
                }
            }
        }
    }

    private void unbindAuthService() {
        try {
            if (this.serviceConnection != null && this.context != null) {
                // unbindService throws for a connection that is not bound; the catch lets teardown
                // go on, but in that case the field keeps the old connection.
                this.context.unbindService(this.serviceConnection);
                this.serviceConnection = null;
            }
        } catch (Exception e) {
            new StringBuilder("unbindServiceConnection:").append(e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding ends the service session; nulling the listener means any result that arrives
        // later is dropped instead of delivered.
        this.unbindAuthService();
        this.authListener = null;
    }

    /**
     * Package-level accessor that lets helper classes holding this fragment read its private
     * context.
     */
    static Context contextOf(CameraAuthFragment fragment) {
        return fragment.context;
    }

    /**
     * Package-level setter used to arm the one-shot re-check that runs in onResume.
     */
    static void setPendingPermissionCheck(CameraAuthFragment fragment, boolean pending) {
        fragment.pendingPermissionCheck = pending;
    }

    /**
     * Runs the private check; with isResume true, a denial reports PERMISSION_CAMERA_DENIED and
     * removes the fragment.
     */
    static boolean checkPermissionFor(CameraAuthFragment fragment, boolean isResume) {
        return fragment.checkCameraPermission(isResume);
    }

    /**
     * Replaces any fragment under the tag, so each request starts with fresh state. The listener
     * is kept in a field rather than in the Bundle, so only this instance holds it.
     */
    public static void launch(FragmentActivity activity, WiiAuthConfigBean wiiAuthConfigBean, AuthRequestContent authRequestContent, ResultWithStatusCallback listener) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment existingFragment = manager.findFragmentByTag("dabby_auth_fragment");
        FragmentTransaction transaction = manager.beginTransaction();
        if (null != existingFragment) {
            try {
                transaction.remove(existingFragment).commitNowAllowingStateLoss();
            } catch (Exception e) {
                transaction.remove(existingFragment).commit();
            }
        }
        CameraAuthFragment fragment = new CameraAuthFragment();
        Bundle args = new Bundle();
        args.putParcelable("dabby_auth_content", authRequestContent);
        args.putParcelable("dabby_auth_config", wiiAuthConfigBean);
        fragment.setArguments(args);
        fragment.authListener = listener;
        // A new transaction is needed because the first one has already been committed and cannot
        // be committed again.
        transaction = manager.beginTransaction();
        // Added with no container: the fragment has no view and serves only for its lifecycle and
        // the permission result.
        transaction.add(fragment, "dabby_auth_fragment");
        try {
            // Committing now runs the fragment's attach and create steps before launch returns,
            // which is what starts the permission flow.
            transaction.commitNowAllowingStateLoss();
        } catch (Exception e) {
            transaction.commit();
        }

    }

    /**
     * Links the bound service to the fragment. The fragment is held weakly so that a pending
     * binding does not keep a destroyed fragment in memory, and each listener lookup allows for it
     * being gone.
     */
    public static class AuthServiceConnection implements ServiceConnection {
        @NonNull
        private final AuthRequestContent requestContent;
        @Nullable
        private final WiiAuthConfigBean authConfig;
        @NonNull
        private final WeakReference<CameraAuthFragment> fragmentRef;
        @Nullable
        private IWiiAuthAidlInterface authService;

        public AuthServiceConnection(@NonNull AuthRequestContent requestContent, @NonNull WiiAuthConfigBean authConfig, CameraAuthFragment handleFragment) {
            this.requestContent = requestContent;
            this.authConfig = authConfig;
            this.fragmentRef = new WeakReference<>(handleFragment);
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            new StringBuilder("----->: onServiceConnected:").append(this);
            // asInterface yields null for a null binder; that case is reported as
            // NON_EMPTY_PARAMETER if a listener still exists.
            this.authService = IWiiAuthAidlInterface.Stub.asInterface(iBinder);
            if (this.authService == null) {
                ResultWithStatusCallback listener = null;
                CameraAuthFragment auth = this.fragmentRef.get();
                if (auth != null) {
                    listener = auth.authListener;
                }

                if (listener != null) {
                    listener.onResult(false, DGAuthCode.NON_EMPTY_PARAMETER.code, "dabby认证返回的IWiiAuthAidlInterface为空", null);
                }

            } else {
                // The result listener is registered before launchAuth, so a result cannot arrive
                // while no callback is set.
                this.authService.setIdAuthResultCallback(new IIdAuthAidlListener.Stub() {
                    @Override
                    public void onAuthResult(AuthResultContent mResultData) {
                        CameraAuthFragment auth = fragmentRef.get();
                        ResultWithStatusCallback listener = null;
                        if (auth != null) {
                            listener = auth.authListener;
                        }

                        if (listener != null) {
                            if (mResultData == null) {
                                listener.onResult(false, DGAuthCode.NON_EMPTY_PARAMETER.code, "大白返回结果为空", null);
                            } else {
                                int retCode = mResultData.getRetCode();
                                String retMessage = mResultData.getRetMessage();
                                String certToken = mResultData.getCertToken();
                                // The three result fields are packed into the JSON passed to the
                                // listener, and success means retCode equals 10000: retCode 10000
                                // gives onResult(true, 10000, msg, json), while any other code
                                // gives false with that same code.
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("retMessage", retMessage);
                                params.put("retCode", retCode);
                                params.put("certToken", certToken);
                                listener.onResult(retCode == 10000, retCode, retMessage, new JSONObject(params));
                            }
                        }
                    }
                });
                // The config is optional; when it is null, setWiiAuthConfig is not called.
                if (this.authConfig != null) {
                    this.authService.setWiiAuthConfig(this.authConfig);
                }
                new StringBuilder("launchAuth: SSSS ----->:").append(this);
                // Starts auth on the service side; the outcome comes back later through
                // onAuthResult.
                this.authService.launchAuth(this.requestContent);
                new StringBuilder("launchAuth: EEEE ----->:").append(this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            new StringBuilder("----->: onServiceDisconnected:").append(this);
            // Only the interface reference is dropped and the binding stays; if the system
            // reconnects, onServiceConnected runs again and repeats both the registration and the
            // launch.
            this.authService = null;
        }
    }
}
