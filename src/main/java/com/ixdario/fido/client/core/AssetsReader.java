package com.ixdario.fido.client.core;

import android.content.Context;
import android.content.res.AssetManager;

import com.bratetia.module.hwlink.DGHWLinkManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 assets 下的目录或文件复制到磁盘
 */
public class AssetsReader {
    /** 复制成功返回 true；assets 中没有该路径时返回 false */
    public static boolean copyFromAssets(String assetPath, String destPath) {
        Context context = DGHWLinkManager.instance.getContext();
        try {
            return copy(context.getAssets(), assetPath, new File(destPath));
        } catch (IOException e) {
            LogUtil.logMessage("AssetsReader", "copyFromAssets failed " + assetPath + " " + e.getMessage());
            return false;
        }
    }

    private static boolean copy(AssetManager assets, String assetPath, File dest) throws IOException {
        String[] children = assets.list(assetPath);
        if (children != null && children.length > 0) {
            if (!dest.isDirectory() && !dest.mkdirs()) {
                return false;
            }
            boolean ok = true;
            for (String child : children) {
                ok &= copy(assets, assetPath + "/" + child, new File(dest, child));
            }
            return ok;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }
}
