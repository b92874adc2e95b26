/*
 * Reads Android system properties to tell which vendor ROM the device runs, and sends a received
 * token as a local broadcast. getRomProperty tries the getprop command first, then build.prop
 * under the system root, then on pre-P devices the hidden SystemProperties.get through reflection.
 * It stops at the first non-empty result. Each reader returns an empty string on failure instead
 * of throwing.
 */
package com.ixdario.fido.client.core;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bratetia.library.base.FrameworkFacade;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

public class RomUtils {

    public static final String VIVO_DISPLAY_ID_PROP = "ro.vivo.os.build.display.id";
    public static final String INCREMENTAL_PROP = "ro.build.version.incremental";
    public static final String OPPO_ROM_PROP = "ro.build.version.opporom";
    public static final String LETV_RELEASE_PROP = "ro.letv.release.version";
    public static final String UI_VERSION_PROP = "ro.build.uiversion";
    public static final String MIUI_FAVOR_PROP = "ro.build.MiFavor_version";
    public static final String ROM_VERSION_PROP = "ro.rom.version";
    public static final String UNKNOWN = "unknown";
    public static final String ROM_ID_PROP = "ro.build.rom.id";
    public static final String EMUI_PROP = "ro.build.version.emui";
    public static final String ACTION_RECEIVE_TOKEN = "action_receive_token";


    public static String getRomProperty(String prop) {
        String result = getPropertyViaGetprop(prop);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        result = getPropertyFromBuildProp(prop);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        // On API 28 and later, reflection is skipped and the empty build.prop result is returned.
        // For example, an absent property gives "" after two reads there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return getSystemPropertyViaReflection(prop);
        }
        return result;
    }

    public static String getSystemPropertyViaReflection(String prop) {
        try {
            // SystemProperties.get is static, so the class object given to invoke is not used as a
            // receiver; "" is the default for a missing key.
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", new Class<?>[]{String.class, String.class});
            return (String) getMethod.invoke(clazz, new Object[]{prop, ""});
        } catch (Exception e) {
            return "";
        }

    }

    public static String getPropertyViaGetprop(String prop) {
        BufferedReader bufferedReader = null;
        Process p = null;
        try {
            // Runs getprop as a separate process and keeps only its first output line, or returns
            // "" when there is none.
            p = Runtime.getRuntime().exec("getprop " + prop);
            bufferedReader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = bufferedReader.readLine();
            if (line != null) {
                return line;
            } else {
                return "";
            }
        } catch (IOException ex) {
            return "";
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
            // The process is destroyed on every path, including after a successful read, so it is
            // not left running.
            if (p != null) {
                p.destroy();
            }
        }
    }

    public static String getPropertyFromBuildProp(String prop) {
        FileInputStream in = null;
        try {
            Properties properties = new Properties();
            in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            properties.load(in);
            // An unreadable or absent build.prop and a missing key both give "".
            return properties.getProperty(prop, "");
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }


    public static boolean isOppoRom() {
        return !TextUtils.isEmpty(getRomProperty(OPPO_ROM_PROP));
    }

    public static boolean isEmuiRom() {
        return !TextUtils.isEmpty(getRomProperty(EMUI_PROP));
    }

    /**
     * Sends a local broadcast with action action_receive_token and the token under the key
     * "token", using the application from FrameworkFacade's host.
     */
    public static void sendReceivedToken(@NonNull String token) {
        LocalBroadcaster.create(FrameworkFacade.INSTANCE.getHost().getApplication())
                .setAction(ACTION_RECEIVE_TOKEN)
                .putString("token", token)
                .send();
    }
}
