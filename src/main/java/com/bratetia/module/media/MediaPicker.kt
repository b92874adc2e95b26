/*
 * Builds preconfigured gallery, camera and image-editing requests on the picker library, and opens
 * a file in an external viewer. The gallery and camera builders share one setup: camera allowed,
 * compression on, and the app accent colour and picker theme applied. Camera, compressed and
 * cropped output all go to one cache directory that the media service resolves. The plain and
 * fragment variants apply only the theme or the edit mode.
 */
package com.bratetia.module.media

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.base.service.IDGMediaService
import com.ixdario.fido.client.core.ImageEditBuilder
import com.ixdario.fido.client.core.ImageEditor
import com.ixdario.fido.client.core.MediaSelectionBuilder
import com.ixdario.fido.client.core.MediaSelector

object MediaPicker {
    const val APP_DIR_NAME = "dgyss"

    fun createImageEditor(context: Context): ImageEditBuilder {
        return ImageEditor.create(ActivityUtils.getActivityByContext(context))
            .editImage()
    }

    /**
     * @param cacheDir 缓存目录
     * @param chooseMode 选择模式
     */
    fun createImageSelector(
            context: Context,
            chooseMode: Int,
            cacheDir: String = Environment.DIRECTORY_PICTURES
    ): MediaSelectionBuilder {
        // cacheDir is a directory name, Environment.DIRECTORY_PICTURES by default, and the media
        // service resolves it to a path. That single path receives camera, compressed and cropped
        // output.
        val service = DGServiceManager.requiredGet(IDGMediaService::class.java)
        val path = service.cacheDir(cacheDir)
        return MediaSelector.create(ActivityUtils.getActivityByContext(context))
                .openGallery(chooseMode)
                .isCamera(true)
                .isCompress(true)
                .setAccentColor(DGResource.getColorAccent())
                .setOutputCameraPath(path)
                .setCompressSavePath(path)
                .setCropSavePath(path)
                .setTheme(R.style.media_digittalgd_picture_style)
    }

    /**
     * @param cacheDir 缓存目录
     * @param chooseMode 选择模式
     */
    fun createMediaSelector(
            context: Context,
            chooseMode: Int,
            cacheDir: String = Environment.DIRECTORY_PICTURES
    ): MediaSelectionBuilder {
        val service = DGServiceManager.requiredGet(IDGMediaService::class.java)
        val path = service.cacheDir(cacheDir)
        // Uses the same setup as createImageSelector, except that it opens the camera with the
        // given chooseMode instead of the gallery.
        return MediaSelector.create(ActivityUtils.getActivityByContext(context))
                .openCamera(chooseMode)
                .isCamera(true)
                .isCompress(true)
                .setAccentColor(DGResource.getColorAccent())
                .setOutputCameraPath(path)
                .setCompressSavePath(path)
                .setCropSavePath(path)
                .setTheme(R.style.media_digittalgd_picture_style)
    }

    fun createSelector(context: Context): MediaSelectionBuilder {
        return MediaSelector.create(ActivityUtils.getActivityByContext(context))
                .themeStyle(R.style.media_digittalgd_picture_style)
    }

    /**
     * Binds the selector to a fragment instead of an activity. Only the theme is set here.
     */
    fun createFragmentSelector(context: Fragment?): MediaSelectionBuilder? {
        return MediaSelector.create(context)
                .themeStyle(R.style.media_digittalgd_picture_style)
    }

    fun createFragmentImageEditor(context: Fragment?): ImageEditBuilder? {
        return ImageEditor.create(context)
                .editImage()
    }

    fun viewFile(
            context: Context,
            fileUri: Uri,
            title: String = "预览文件"
    ) {
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // From API 24, the chosen app is also granted read access to fileUri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
        // The MIME type is looked up from the URI. If DocumentFile returns null, the intent
        // carries a null type.
        val file = DocumentFile.fromSingleUri(context, fileUri)
        intent.setDataAndType(fileUri, file?.type)

        // The chooser also gets NEW_TASK because context may not be an activity. title only labels
        // the chooser.
        context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
