package com.ixdario.fido.client.core

import android.graphics.BitmapFactory
import android.util.Base64
import com.bratetia.module.hwlink.bean.MeetingWatermark

/**
 * 会议水印：image 为 Base64 图片，x、y 为相对位置；解不出图片时为 null
 */
fun MeetingWatermark.convertWatermarkImage(): WatermarkImage? {
    val data = image?.substringAfter("base64,") ?: return null
    val bytes = try {
        Base64.decode(data, Base64.DEFAULT)
    } catch (e: IllegalArgumentException) {
        return null
    }
    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
    return WatermarkImage(bitmap).setPosition(x ?: 0f, y ?: 0f)
}
