/*
 * Maps a detection error code to a string resource ID for display. Codes 10201 to 10212 each have
 * their own message except 10208. Like any unlisted value, including zero or negatives, 10208
 * falls to the generic failure string, so every input yields one of the listed resources.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.StringRes;

import cn.obdavio.sdk.wiiauth.R;

@Deprecated
public class ZolozErrorStrings {

    /**
     * The annotation lets lint check that callers use the result where a string resource ID is
     * expected.
     */
    @StringRes
    public static int getErrorMessageRes(int code) {
        switch (code) {
            case 10201:
                return R.string.wa_zoloz_detect_user_exit;
            case 10202:
                return R.string.wa_zoloz_detect_user_interrupt_exit;
            case 10203:
                return R.string.wa_zoloz_detect_user_timeout_exit;
            case 10204:
                return R.string.wa_zoloz_detect_without_camera_exit;
            case 10205:
                return R.string.wa_zoloz_detect_config_error;
            case 10206:
                return R.string.wa_zoloz_detect_camera_unsupport;
            case 10207:
                return R.string.wa_zoloz_detect_camera_error;
            case 10209:
                return R.string.wa_zoloz_detect_install_failure;
            case 10210:
                return R.string.wa_zoloz_detect_config_action_error;
            case 10211:
                return R.string.wa_zoloz_detect_low_memory;
            case 10212:
                return R.string.wa_zoloz_detect_license_error;
            default:
                return R.string.wa_zoloz_detect_fail;
        }
    }
}
