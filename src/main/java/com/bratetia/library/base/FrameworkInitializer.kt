/*
 * Content provider whose onCreate sets up FrameworkFacade with a default-built AppConfig whenever
 * a context is available.
 */
package com.bratetia.library.base

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class FrameworkInitializer : ContentProvider() {

    override fun onCreate(): Boolean {
        context?.run {
            // This check reads the flag set by initSdk; setup itself sets no flag, so the check
            // does not detect an earlier setup call.
            if (!FrameworkFacade.isInitialized()) {
                FrameworkFacade.setup(this, AppConfig.Builder().build())
            }
        }
        // Reports success only when a context was available for setup.
        return context != null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        TODO("Not yet implemented")
    }

    override fun getType(uri: Uri): String? {
        TODO("Not yet implemented")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TODO("Not yet implemented")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        TODO("Not yet implemented")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        TODO("Not yet implemented")
    }
}
