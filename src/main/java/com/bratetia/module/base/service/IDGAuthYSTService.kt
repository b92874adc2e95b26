/*
 * Auto-initialized service contract holding a mutable, nullable third-party uid.
 */
package com.bratetia.module.base.service

import com.bratetia.library.router.support.AutoInitializer

interface IDGAuthYSTService : AutoInitializer{
    /**
     * 第三方uid
     */
    var uid: String?
}
