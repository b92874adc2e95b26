/*
 * Carries one meeting's settings in nullable fields; video is on and both mutes are off by
 * default, and camera and provider default to the constants below.
 */
package com.bratetia.module.hwlink.bean

data class MeetingParams(
    var meetingId: String?,
    var password: String?,
    var userName: String?,
    var meetingName: String?,
    var isVideoMeeting: Boolean? = true,
    var hwConfId: String?,
    var defaultCamera: String? = CAMERA_FRONT,
    var defaultMuteAudio: Boolean? = false,
    var defaultMuteVideo: Boolean? = false,
    var serviceProvider: String? = PROVIDER_HW_LINK,
    var addressTips: String?,
    var dateTips: String?,
    var imageWatermark: MeetingWatermark?
) {
    /**
     * CAMERA_BACK is the only constant not used as a default.
     */
    companion object {
        const val PROVIDER_HW_LINK = "huawei"

        const val CAMERA_FRONT = "front"
        const val CAMERA_BACK = "back"
    }
}
