/*
 * On a background thread, copies the builtin file named by assetName to targetFile, passes the
 * copy to d.a, and reports through LoadTask's fail or succeed. An IOException during the copy
 * fails with code 302, and a TBSOneException from d.a fails with that exception's own code,
 * message and cause.
 */
package com.ixdario.fido.client.core;

import android.content.Context;

import com.tencent.tbs.one.TBSOneException;

import java.io.File;
import java.io.IOException;

public final class BuiltinDepsLoader extends LoadTask<com.tencent.tbs.one.impl.e.e<com.tencent.tbs.one.impl.common.d>> {

    public Context context;

    public File targetFile;

    public String assetName;

    public BuiltinDepsLoader(Context context, String assetName, File targetFile) {
        this.context = context;
        this.assetName = assetName;
        this.targetFile = targetFile;
    }

    @Override
    public final void execute() {
        // The runnable reads the three fields when it runs, not when execute is called, so changes
        // made in between are the ones used.
        TaskRunner.runAsync(new Runnable() {
            @Override
            public final void run() {
                Context ctx = context;
                String str = assetName;
                File file = targetFile;
                File builtinDir = BuiltinFiles.getBuiltinDir(ctx);
                try {
                    StreamUtils.copy(BuiltinFiles.getFile(builtinDir, str), file);
                } catch (IOException e) {
                    fail(302, "Failed to copy builtin DEPS from " + builtinDir.getAbsolutePath() + " to " + file.getAbsolutePath(), e);
                    // Each return after fail keeps succeed from also being called in the same run.
                    return;
                }
                com.tencent.tbs.one.impl.common.d deps;
                try {
                    deps = com.tencent.tbs.one.impl.common.d.a(file);
                } catch (TBSOneException ex) {
                    fail(ex.getErrorCode(), ex.getMessage(), ex.getCause());
                    return;
                }
                succeed(com.tencent.tbs.one.impl.e.e.a(com.tencent.tbs.one.impl.e.e.a_2.BUILTIN, deps));
            }
        });
    }
}
