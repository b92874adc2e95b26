/*
 * Lists the account roles, each with a numeric id, a default avatar icon, a display name and an
 * account type code, and looks a role up by id or by code. Both lookups scan in declaration order
 * and return NATURAL when nothing matches; for example, get(2) gives GOVERNMENT and get(7) gives
 * NATURAL.
 */
package com.bratetia.module.chat.bean;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.bratetia.module.chat.R;

public enum DGIMRoleEnum {

    /**
     * 自然人
     */
    NATURAL(0, R.drawable.chat_icon_avatar_user, "自然人", ""),

    /**
     * 企业
     */
    ENTERPRISE(1, R.drawable.chat_icon_avatar_user, "企业", "YST"),

    /**
     * 政府
     */
    GOVERNMENT(2, R.drawable.chat_icon_avatar_org, "政府机关", "YZY");

    public final int id;
    @DrawableRes
    public final int icon;
    public final String name;
    public final String accountType;

    DGIMRoleEnum(int id, int icon, String name, String accountType) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.accountType = accountType;
    }

    public static DGIMRoleEnum get(int id) {
        for (DGIMRoleEnum dgimRoleEnum : values()) {
            if (dgimRoleEnum.id == id) {
                return dgimRoleEnum;
            }
        }
        return NATURAL;
    }

    /**
     * A null code matches no role, while an empty string matches NATURAL. For example, "YST" gives
     * ENTERPRISE and "ABC" falls back to NATURAL.
     */
    public static DGIMRoleEnum get(String accountType) {
        for (DGIMRoleEnum dgimRoleEnum : values()) {
            if (TextUtils.equals(accountType, dgimRoleEnum.accountType)) {
                return dgimRoleEnum;
            }
        }
        return NATURAL;
    }

}
