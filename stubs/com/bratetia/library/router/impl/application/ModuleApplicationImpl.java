// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl.application;

import android.app.Application;

import com.bratetia.library.router.application.IApplicationLifecycle;
import com.bratetia.library.router.application.IModuleNotifyChanged;

import java.util.ArrayList;
import java.util.List;

/** Base of the per-host ModuleAppGenerated classes: runs the providers that initList adds. */
public abstract class ModuleApplicationImpl implements IApplicationLifecycle {

    protected final List<IApplicationLifecycle> moduleAppList = new ArrayList<>();

    public void initList() {
    }

    @Override
    public void onCreate(Application application) {
        moduleAppList.clear();
        initList();
        for (IApplicationLifecycle provider : moduleAppList) {
            provider.onCreate(application);
        }
    }

    @Override
    public void onDestroy() {
        for (IApplicationLifecycle provider : moduleAppList) {
            provider.onDestroy();
        }
    }

    void onModuleChanged(Application application) {
        for (IApplicationLifecycle provider : moduleAppList) {
            if (provider instanceof IModuleNotifyChanged) {
                ((IModuleNotifyChanged) provider).onModuleChanged(application);
            }
        }
    }

    public abstract String getHost();

    /** Hosts start in descending priority. */
    public int getPriority() {
        return 0;
    }
}
