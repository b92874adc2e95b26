// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl.application;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bratetia.library.router.DGComponent;
import com.bratetia.library.router.support.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DGModuleManager {

    private static final String TAG = "DGModuleManager";

    /**
     * The hosts of the app's modules (the build tool that listed them is not here). A host starts
     * through impl.application.&lt;Host&gt;ModuleAppGenerated, or its ...Default twin when it has no
     * full one; a host with neither in the build is skipped.
     */
    private static final String[] HOSTS = {
            "common", "config", "config-yst", "bridge", "bridge-x5", "auth", "auth-yst",
            "auth-digital-zone", "chat", "hwlink", "media", "share", "crash", "belrerix",
            "shortcut", "location", "speech", "map", "jpush", "upgrade", "videofeed", "widget", "player",
            "uikit"
    };

    private static final DGModuleManager INSTANCE = new DGModuleManager();

    private final Map<String, ModuleApplicationImpl> modules = new LinkedHashMap<>();

    public static DGModuleManager getInstance() {
        return INSTANCE;
    }

    /** Starts every host of the build, highest priority first. */
    public void registerAll() {
        List<ModuleApplicationImpl> found = new ArrayList<>();
        String pkg = ModuleApplicationImpl.class.getPackage().getName();
        for (String host : HOSTS) {
            ModuleApplicationImpl module = Utils.newGenerated(pkg, host, "ModuleAppGenerated");
            if (module == null) {
                module = Utils.newGenerated(pkg, host, "ModuleAppGeneratedDefault");
            }
            if (module != null) {
                found.add(module);
            }
        }
        // A stable sort: hosts of equal priority keep the order of HOSTS.
        Collections.sort(found, (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
        for (ModuleApplicationImpl module : found) {
            register(module);
        }
    }

    public synchronized void register(ModuleApplicationImpl module) {
        if (modules.containsKey(module.getHost())) {
            return;
        }
        modules.put(module.getHost(), module);
        module.onCreate(DGComponent.getApplication());
        Log.i(TAG, "module started: " + module.getHost() + " (priority " + module.getPriority() + ")");
    }

    public synchronized void unregister(String host) {
        ModuleApplicationImpl module = modules.remove(host);
        if (module != null) {
            module.onDestroy();
        }
    }

    public synchronized boolean isRegistered(String host) {
        return modules.containsKey(host);
    }

    /** Tells the providers that are IModuleNotifyChanged, on the main thread after the delay. */
    public void notifyModuleChanged(long delayTime) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            List<ModuleApplicationImpl> started;
            synchronized (this) {
                started = new ArrayList<>(modules.values());
            }
            for (ModuleApplicationImpl module : started) {
                module.onModuleChanged(DGComponent.getApplication());
            }
        }, delayTime);
    }
}
