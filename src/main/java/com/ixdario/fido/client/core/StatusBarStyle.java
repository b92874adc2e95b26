/*
 * Sets status-bar layout flags and dark or light status-bar icons across Android ROM variants.
 * applyDarkStatusBar asks RomUtils for the ROM type and picks a path: standard decor-view flags, a
 * MIUI window flag set through reflection, or a Meizu flag inside the window attributes set
 * through reflection. Both reflective paths first apply base layout flags with setFullscreenFlags
 * and fall back to applyDecorViewFlags whenever reflection throws. Each setSystemUiVisibility call
 * replaces the whole visibility value instead of adding to it.
 */
package com.ixdario.fido.client.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarStyle {

    /**
     * Writes layout flags only, with no icon colour. Fullscreen with translucent gives
     * LAYOUT_STABLE; fullscreen false gives LAYOUT_STABLE | LAYOUT_FULLSCREEN either way.
     * Fullscreen true with translucent false matches no branch and leaves the current flags
     * untouched.
     */
    public static void setFullscreenFlags(Activity activity, boolean fullscreen, boolean statusBarTranslucent) {
        if (fullscreen && statusBarTranslucent) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        } else if (!fullscreen && !statusBarTranslucent) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        } else if (!fullscreen && statusBarTranslucent) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
    }

    /**
     * With enable set, this mirrors setFullscreenFlags and adds LIGHT_STATUS_BAR when invertIcon
     * is true. For example, fullscreen false with invertIcon gives LIGHT_STATUS_BAR |
     * LAYOUT_FULLSCREEN | LAYOUT_STABLE, while fullscreen true with translucent false again
     * changes nothing. Any exception from the window calls is swallowed, so callers cannot tell
     * whether flags were applied.
     */
    @TargetApi(11)
    public static void applyDecorViewFlags(Activity activity, boolean fullscreen, boolean statusBarTranslucent, boolean enable, boolean invertIcon) {
        try {
            if (enable) {
                Window window = activity.getWindow();
                if (fullscreen && statusBarTranslucent) {
                    if (invertIcon) {
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        );
                    } else {
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        );
                    }
                } else if (!fullscreen && !statusBarTranslucent) {
                    if (invertIcon) {
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        );
                    } else {
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        );
                    }
                } else if (!fullscreen && statusBarTranslucent) {
                    if (invertIcon) {
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        );
                    } else {
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        );
                    }
                }
            } else {
                // With enable clear, the value becomes LIGHT_STATUS_BAR alone or 0, wiping any
                // layout flags set earlier, such as those from setFullscreenFlags.
                View decorView = activity.getWindow().getDecorView();
                if(invertIcon) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }else{
                    decorView.setSystemUiVisibility(0);
                }
            }
        } catch (Exception e) {
            //ignore
        }

    }

    /**
     * Returns false for a null activity or when reflection fails, and true once the Meizu flag has
     * been written back.
     */
    public static boolean setMeizuDarkStatusBar(Activity activity, boolean fullscreen, boolean statusBarTranslucent, boolean enable, boolean dark) {
        boolean result = false;
        if (activity != null) {
            setFullscreenFlags(activity, fullscreen, statusBarTranslucent);

            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Both fields are looked up by name on the platform LayoutParams class; if either
                // is absent, getDeclaredField throws and control jumps to the decor-view fallback.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");

                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);

                // The bit comes from a static field, hence the null receiver, while the current
                // flags come from this window's attributes instance.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Example: flags 0b0110 with bit 0b0010 stay 0b0110 when dark and become 0b0100
                // when not, with other bits kept.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Changes to the LayoutParams object take effect only once it is handed back to
                // the window through setAttributes.
                activity.getWindow().setAttributes(lp);
                result = true;
                if (RomUtils.getFlymeVersion() >= 7) {
                    applyDecorViewFlags(activity, fullscreen, statusBarTranslucent, enable, dark);
                }
                result = true;
            } catch (Exception e) {
                // On this fallback result stays false, even though decor-view flags may have been
                // applied.
                applyDecorViewFlags(activity, fullscreen, statusBarTranslucent, enable, dark);
            }
        }
        return result;
    }

    /**
     * A ROM type outside the three handled cases matches nothing, so no flags change; the Meizu
     * path's boolean result is discarded.
     */
    public static void applyDarkStatusBar(Activity activity, boolean fullscreen, boolean statusBarTranslucent, boolean enable, boolean dark) {
        int kind = RomUtils.getRomType();
        // 1: MIUI, 2: Flyme, 3: other systems using the standard flags
        switch (kind) {
            case 1:
                // MIUI 7 and later go straight to the standard flags and skip the reflective flag;
                // here the return has the same effect as the break.
                if (RomUtils.getMiuiVersion() >= 7) {
                    applyDecorViewFlags(activity, fullscreen, statusBarTranslucent, enable, dark);
                    return;
                }else{
                    setMiuiDarkStatusBar(activity,fullscreen,statusBarTranslucent,enable,dark);
                }
                break;
            case 2:
                setMeizuDarkStatusBar(activity, fullscreen, statusBarTranslucent, enable, dark);
                break;
            case 3:
                applyDecorViewFlags(activity, fullscreen, statusBarTranslucent, enable, dark);
                break;
        }
    }

    /**
     * Needs a non-null activity, since its window is read before the try block. Returns true only
     * when setExtraFlags was invoked; on any reflective failure it applies decor-view flags and
     * returns false.
     */
    public static boolean setMiuiDarkStatusBar(Activity activity, boolean fullscreen, boolean statusBarTranslucent, boolean enable, boolean dark) {
        setFullscreenFlags(activity, fullscreen, statusBarTranslucent);
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The first argument is darkModeFlag when dark and 0 otherwise, and the second is
            // darkModeFlag in both cases.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            applyDecorViewFlags(activity, fullscreen, statusBarTranslucent, enable, dark);
        }
        return false;
    }

    /**
     * Passes fullscreen, translucent and enable all false, so on the standard path the result is
     * LIGHT_STATUS_BAR alone when aBoolean is true, otherwise 0.
     */
    public static void setLightStatusBar(Activity activity, boolean aBoolean) {
        applyDarkStatusBar(activity,false,false,false,aBoolean);
    }

    public static void setStatusBarTheme(Activity activity, boolean fullscreen, boolean statusBarTranslucent, boolean enable, boolean dark) {
        applyDarkStatusBar(activity,fullscreen,statusBarTranslucent,enable,dark);
    }

}
