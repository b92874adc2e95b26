/*
 * Subclasses MTCommonService without adding or overriding anything, so all behavior is inherited.
 */
package com.bratetia.module.push.jpush

import com.brinomex.privates.common.component.MTCommonService

class JPushService : MTCommonService() {
}
