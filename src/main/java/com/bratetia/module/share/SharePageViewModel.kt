/*
 * An AndroidViewModel that only keeps the application reference and adds no state or methods.
 */
package com.bratetia.module.share

import android.app.Application

import androidx.lifecycle.AndroidViewModel

class SharePageViewModel(application: Application) : AndroidViewModel(application) {

}
