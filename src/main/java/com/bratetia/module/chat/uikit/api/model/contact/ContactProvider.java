package com.bratetia.module.chat.uikit.api.model.contact;

/**
 * 通讯录备注名
 */
public interface ContactProvider {
    String getAlias(String account);
}
