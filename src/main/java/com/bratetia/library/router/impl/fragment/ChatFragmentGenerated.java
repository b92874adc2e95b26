package com.bratetia.library.router.impl.fragment;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.support.Function1;
import com.bratetia.module.chat.recent.activity.RecentSessionListFragment;

import java.util.HashSet;

@Keep
@ComponentGeneratedAnno
public final class ChatFragmentGenerated extends ModuleFragmentImpl {
    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        DGFragmentManager.register("fragment_recent_session_list", new Function1<Bundle, RecentSessionListFragment>() {
            @Override
            public RecentSessionListFragment apply(Bundle bundle) {
                if (bundle == null) {
                    Bundle internalBundle = new Bundle();
                    bundle = internalBundle;
                }
                RecentSessionListFragment fragment = new RecentSessionListFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DGFragmentManager.unregister("fragment_recent_session_list");
    }

    @Override
    public HashSet<String> getFragmentNameSet() {
        HashSet<String> fragmentNameSet = new HashSet<>();
        fragmentNameSet.add("fragment_recent_session_list");
        return fragmentNameSet;
    }

    @Override
    public String getHost() {
        return "chat";
    }
}
