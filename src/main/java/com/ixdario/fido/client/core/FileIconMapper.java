/*
 * Picks the drawable resource that represents a file by the extension of its name. A static table,
 * filled once when the class loads, holds the known extensions, and any other extension gets the
 * default icon.
 */
package com.ixdario.fido.client.core;

import com.bratetia.module.chat.R;
import com.bratetia.module.chat.uikit.common.util.file.FileUtil;

import java.util.HashMap;
import java.util.Map;

public class FileIconMapper {
    /**
     * Keys are lowercase extensions, and several share one icon: xlsx uses the xls icon, while
     * apk, xapk, aar and rar all use the zip icon.
     */
    public static final Map<String, Integer> iconByExtension = new HashMap<>();

    static {
        iconByExtension.put("xls", R.drawable.icon_message_file_xls);
        iconByExtension.put("doc", R.drawable.icon_message_file_doc);
        iconByExtension.put("xlsx", R.drawable.icon_message_file_xls);
        iconByExtension.put("docx", R.drawable.icon_message_file_doc);
        iconByExtension.put("pdf", R.drawable.icon_message_file_pdf);
        iconByExtension.put("zip", R.drawable.icon_message_file_zip);
        iconByExtension.put("apk", R.drawable.icon_message_file_zip);
        iconByExtension.put("xapk", R.drawable.icon_message_file_zip);
        iconByExtension.put("aar", R.drawable.icon_message_file_zip);
        iconByExtension.put("rar", R.drawable.icon_message_file_zip);
    }

    public static int getFileIconRes(String fileName) {
        // Lowercasing lets an upper- or mixed-case extension match the lowercase keys. A name
        // whose extension is not in the table falls back to the default drawable.
        String extension = FileUtil.getExtensionName(fileName).toLowerCase();
        Integer iconRes = iconByExtension.get(extension);
        return iconRes == null ? R.drawable.icon_message_file_default : iconRes;
    }

}
