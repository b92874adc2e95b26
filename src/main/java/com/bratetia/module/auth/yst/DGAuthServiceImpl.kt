/*
 * Implements IDGAuthYSTService with a uid held only in memory, null until set; init is empty.
 */
package com.bratetia.module.auth.yst

import android.content.Context
import com.bratetia.library.router.annotation.ServiceAnno
import com.bratetia.module.base.service.IDGAuthYSTService

@ServiceAnno(IDGAuthYSTService::class)
class DGAuthServiceImpl : IDGAuthYSTService {

    override var uid: String? = null

    override fun init(context: Context) {
    }
}
