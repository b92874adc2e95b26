/*
 * Holds a crypto interface and the objects fetched from it. init creates and initialises the
 * interface, starts a background refresh and registers activity callbacks. From then on,
 * activities registered through registerActivity are handed to the interface when resumed and
 * withdrawn when stopped, and attachedActivity tracks the current one. The device, mobile-sign and
 * PIN-manager getters fetch lazily from the interface and cache in public fields; reset clears
 * those caches but keeps the interface and activity list. Before init, getCertInterface throws and
 * the mobile-sign and PIN getters return null.
 */
package com.ixdario.fido.client.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.belrerix.pki.Certificate;
import net.belrerix.pki.PkiException;
import net.belrerix.pki.clouddevice.YSTCloudDevice;
import net.belrerix.pki.crypto.android.interfaces.CertInterface;
import net.belrerix.pki.crypto.android.interfaces.DeviceInterface;
import net.belrerix.pki.crypto.android.interfaces.DeviceSetInterface;
import net.belrerix.pki.crypto.android.interfaces.MobileSignInterface;
import net.belrerix.pki.crypto.android.interfaces.BelrerixCryptoFactory;
import net.belrerix.pki.crypto.android.interfaces.BelrerixCryptoInterface;
import net.belrerix.pki.crypto.android.interfaces.PinManageSystemInterface;

/**
 * 获取密码学模块单例对象
 */
public class CryptoManager implements BelrerixInterfaceProvider {

    public static final String ABI_ARM64 = "arm64-v8a";

    public static final String ABI_ARMEABI_V7A = "armeabi-v7a";

    /**
     * Activities opted in through registerActivity, without duplicates; only these are attached on
     * resume and detached on stop, and each is dropped when destroyed.
     */
    public final List<Activity> activities = new ArrayList<>();

    public DeviceInterface device;

    public PinManageSystemInterface pinManager;

    public Certificate certificate;

    public MobileSignInterface mobileSign;

    public BelrerixCryptoInterface cryptoInterface;

    /**
     * Null until addRegisteredId first runs and again after reset, so getRegisteredIds may return
     * null.
     */
    public Set<String> registeredIds;

    /**
     * Activity last handed to the interface; lets onActivityStopped detach only the current one.
     */
    private Activity attachedActivity;

    public CryptoManager() {
    }

    public static CryptoManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private void refreshQuietly() {
        try {
            refresh();
        } catch (PkiException e) {
            logError(e);
        }
    }

    /**
     * On first use, refreshes the interface and its device set, then caches the first listed
     * device whose type is 67. An empty or null list returns null. If nothing matches, device
     * stays null and every later call repeats the refresh and search. Needs init to have set
     * cryptoInterface.
     */
    @Override
    public DeviceInterface getDevice() throws PkiException {
        if (device == null) {
            cryptoInterface.refresh();
            DeviceSetInterface setInterface = cryptoInterface.getDeviceSetInterface();
            setInterface.refresh();
            List<DeviceInterface> deviceList = setInterface.getDeviceList();
            if (deviceList == null || deviceList.isEmpty()) {
                return null;
            }
            for (DeviceInterface item : deviceList) {
                if (item.getDeviceType() == 67) {
                    device = item;
                    break;
                }
            }
        }
        return device;
    }

    public void registerActivity(Activity activity) {
        // Duplicates are ignored and a repeated call does not re-attach; a newly added activity is
        // attached at once.
        if (!activities.contains(activity)) {
            activities.add(activity);
            updateActivity(activity);
        }
    }

    /**
     * Creates the set on the first call even when the id is null or empty; such ids are then not
     * stored.
     */
    public void addRegisteredId(String id) {
        if (registeredIds == null) {
            registeredIds = new HashSet<String>();
        }
        if (!TextUtils.isEmpty(id)) {
            registeredIds.add(id);
        }
    }

    /**
     * Throws instead of returning null when init has not created the interface.
     */
    @Override
    public CertInterface getCertInterface() throws PkiException {
        if (cryptoInterface == null) {
            throw new PkiException("CryptoInterface is Null");
        }
        return cryptoInterface.getCertInterface();
    }

    @Override
    public BelrerixCryptoInterface getCryptoInterface() {
        return cryptoInterface;
    }

    @Override
    public synchronized MobileSignInterface getMobileSignInterface() throws PkiException {
        if (mobileSign == null) {
            if (cryptoInterface != null) {
                mobileSign = cryptoInterface.getMobileSignInterface();
            }
        }
        return mobileSign;
    }

    @Override
    public synchronized PinManageSystemInterface getPinManageSystemInterface() throws PkiException {
        if (pinManager == null) {
            if (cryptoInterface != null) {
                pinManager = cryptoInterface.getPinManageSystemInterface();
            }
        }
        return pinManager;
    }

    /**
     * If initialising throws, the error is printed, cryptoInterface keeps the uninitialised
     * object, and the callbacks are still registered. Each call replaces the interface and adds
     * another set of callbacks.
     */
    public void init(Application application) {
        cryptoInterface = BelrerixCryptoFactory.createBelrerixCrypto(2);
        try {
            cryptoInterface.init(application.getApplicationContext());
            cryptoInterface.getDeviceSetInterface().setSoftwareDevicePath("none");
            // A refresh failure is printed inside refreshQuietly and never reaches the catch
            // below.
            HandlerUtil.execute(this::refreshQuietly);
        } catch (PkiException e) {
            logError(e);
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // attachedActivity is left unchanged here.
                activities.remove(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // Detaching only the attached activity keeps a stopped background activity from
                // detaching the one in front.
                if (activities.contains(activity) && activity == attachedActivity) {
                    clearActivity();
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (activities.contains(activity)) {
                    updateActivity(activity);
                }
            }
        });
    }

    /**
     * No-op before init; attachedActivity changes only together with the interface, so the two
     * stay in step.
     */
    public void updateActivity(Activity activity) {
        if (cryptoInterface != null) {
            cryptoInterface.updateActivity(activity);
            attachedActivity = activity;
        }
    }

    public void clearActivity() {
        if (cryptoInterface != null) {
            cryptoInterface.updateActivity(null);
            attachedActivity = null;
        }
    }

    /**
     * Logs go to crypto_module/cloudKeyLog in the app's files directory, one file per day named
     * yyyyMMdd.txt in the default locale. Any failure is logged as a warning, not thrown.
     */
    public void enableCloudKeyLog(Context context) {
        String logFile = context.getFilesDir() + "/crypto_module/cloudKeyLog";
        try {
            FileUtils.createOrExistsDir(logFile);
            YSTCloudDevice.setCloudKeyLog(1, 1, logFile + "/" + new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(System.currentTimeMillis()) + ".txt");

        } catch (Exception e) {
            AppLog.logWarn("printCloudKeyLog", e);
        }
    }

    /**
     * Ends the interface but keeps the field and all caches, so later getters still use the ended
     * object.
     */
    public void shutdown() {
        if (cryptoInterface != null) {
            try {
                cryptoInterface.end();
            } catch (PkiException e) {
                logError(e);
            }
        }
    }

    public void refresh() throws PkiException {
        if (cryptoInterface != null) {
            cryptoInterface.refresh();
        }
    }

    public void removeRegisteredId(String id) {
        if (registeredIds != null && !TextUtils.isEmpty(id)) {
            registeredIds.remove(id);
        }
    }

    /**
     * Clears the cached lookups so the next getters fetch again; cryptoInterface, activities and
     * attachedActivity stay as they are.
     */
    public void reset() {
        device = null;
        pinManager = null;
        certificate = null;
        mobileSign = null;
        registeredIds = null;
    }

    @Nullable
    public Set<String> getRegisteredIds() {
        return registeredIds;
    }

    public Certificate getCertificate() {
        return certificate;
    }

    public final void logError(PkiException e) {
        e.printStackTrace();
    }

    public void setCertificate(Certificate certificate) {
        this.certificate = certificate;
    }

    /**
     * The JVM initialises this class once, thread-safely, on first access, and that creates
     * INSTANCE.
     */
    public static class SingletonHolder {
        public static final CryptoManager INSTANCE = new CryptoManager();

        public static CryptoManager getInstance() {
            return INSTANCE;
        }
    }
}
