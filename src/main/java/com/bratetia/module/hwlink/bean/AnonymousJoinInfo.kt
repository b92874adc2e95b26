/*
 * Holds a JSON reply parsed by Gson; each field is nullable, so any absent key stays null.
 */
package com.bratetia.module.hwlink.bean

import com.google.gson.annotations.SerializedName

data class AnonymousJoinInfo(
    @SerializedName("random")
    var random: String?,
    @SerializedName("accessCode")
    var accessCode: String?,
    @SerializedName("errorDesc")
    var errorDesc: String?,
    @SerializedName("errorNo")
    var errorNo: String?,
)
