/*
 * Empty FileProvider subclass; all behavior comes from the androidx FileProvider.
 */
package com.bratetia.module.media

import androidx.core.content.FileProvider

class MediaFileProvider: FileProvider() {

}
