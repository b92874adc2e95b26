package com.bratetia.module.hwlink.common.enums

/**
 * SVC 选看场景
 */
enum class SvcWatchStatus {
    PIP_WATCH,
    GALLERY_WATCH,
    AUX_DATA,
    MINI_WATCH
}
