/*
 * Describes an image watermark; position and x/y offsets default to zero.
 */
package com.bratetia.module.hwlink.bean

data class MeetingWatermark(
    var position: Int? = 0,
    var x: Float? = 0f,
    var y: Float? = 0f,
    var image: String?,
    var designSize: Int?
)
