// Stand-in for the FIDO UAF client core's asset reader (vendor SDK, not served).
package com.ixdario.appsdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetReader {
    /** Returns the asset's text, or null when it cannot be read. */
    public static String read(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.e("AssetReader", "cannot read " + name + ": " + e.getMessage());
            return null;
        }
    }
}
