// Part of the picture selector stand-in (library absent, not served): starts a system activity for its result from a headless fragment.
package com.ixdario.fido.client.core;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SystemPickFragment extends Fragment {
    interface Result {
        void onResult(boolean ok, Intent data);
    }

    private Intent intent;
    private Result result;

    static void start(FragmentActivity activity, Intent intent, Result result) {
        SystemPickFragment fragment = new SystemPickFragment();
        fragment.intent = intent;
        fragment.result = result;
        activity.runOnUiThread(() -> activity.getSupportFragmentManager().beginTransaction().add(fragment, "system_pick").commitNowAllowingStateLoss());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (intent == null) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } else if (savedInstanceState == null) {
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        result.onResult(resultCode == FragmentActivity.RESULT_OK, data);
    }

    /** Copies what the uri names (content: or file:) into the folder, under its last path segment. */
    static File copy(ContentResolver resolver, Uri uri, File dir) throws java.io.IOException {
        dir.mkdirs();
        String name = uri.getLastPathSegment() == null ? "media" : new File(uri.getLastPathSegment()).getName();
        File target = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return target;
    }
}
