package com.bratetia.module.hwlink.bean

import java.io.Serializable

/**
 * 入会后的通话信息，传给会议页面与各视频页
 */
class MyTsdkCallInfo(
    var confId: String?,
    var peerDisplayName: String?,
    var peerNumber: String?,
    var isConf: Boolean,
    var isSVC: Boolean,
    var confNumber: Int,
    var ssrcTableStart: Int,
    var ssrcTableEnd: Int,
    var callId: Int,
) : Serializable
