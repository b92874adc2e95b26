package com.bratetia.library.router.impl.fragment;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.support.Function1;
import com.bratetia.module.bridge.view.BridgeWebViewFragment;

import java.util.HashSet;

@Keep
@ComponentGeneratedAnno
public final class BridgeFragmentGenerated extends ModuleFragmentImpl {
    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        DGFragmentManager.register("fragment_def_web_view", new Function1<Bundle, BridgeWebViewFragment>() {
            @Override
            public BridgeWebViewFragment apply(Bundle bundle) {
                if (bundle == null) {
                    Bundle internalBundle = new Bundle();
                    bundle = internalBundle;
                }
                BridgeWebViewFragment fragment = new BridgeWebViewFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DGFragmentManager.unregister("fragment_def_web_view");
    }

    @Override
    public HashSet<String> getFragmentNameSet() {
        HashSet<String> fragmentNameSet = new HashSet<>();
        fragmentNameSet.add("fragment_def_web_view");
        return fragmentNameSet;
    }

    @Override
    public String getHost() {
        return "bridge";
    }
}
