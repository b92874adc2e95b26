/*
 * Empty module provider marked with ModuleAppAnno that inherits all behaviour from
 * BaseModuleProvider.
 */
package com.bratetia.module.videofeed

import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.module.base.BaseModuleProvider

@ModuleAppAnno
class DGVideoFeedModuleProvider : BaseModuleProvider()
