/*
 * Mutable holder of device, app and crash-path strings, all nullable and defaulting to null; @Keep
 * retains it under shrinking.
 */
package com.bratetia.library.crash

import androidx.annotation.Keep

@Keep
data class DGUserStrategy (
  var deviceId: String? = null,
  var deviceModel: String? = null,
  var appVersion: String? = null,
  var appChannel: String? = null,
  var appPackage: String? = null,
  var crashPath: String? = null
)
