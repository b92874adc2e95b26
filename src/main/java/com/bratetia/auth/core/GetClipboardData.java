/*
 * Handles "getClipboardData" by returning {"data": text}, holding the first clipboard item's text,
 * or an empty string when the clipboard has no items.
 */
package com.bratetia.auth.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.auth.utils.JsonBuilder;

import org.json.JSONObject;

public class GetClipboardData extends BaseJsHandler {
    @NonNull
    @Override
    public String getEventName() {
        return "getClipboardData";
    }

    @Nullable
    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull Object param) {
        JSONObject paramJson = (JSONObject) param;
        ClipboardManager clipboard = (ClipboardManager) source.context().getSystemService(Context.CLIPBOARD_SERVICE);
        String text = "";
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            // coerceToText turns non-text items, such as URIs or intents, into text, so a first
            // item yields a string.
            CharSequence cs = clip.getItemAt(0).coerceToText(source.context());
            if(cs!=null){
                text = cs.toString();
            }
        }
        return Result2.success(new JsonBuilder().put("data", text).getJson());
    }
}
