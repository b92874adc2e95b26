/*
 * An empty open ViewModel for subclasses to extend, adding no behavior.
 */
package com.bratetia.library.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {

}
