// Stand-in for the picture selector's image-editor builder (its doodle editor absent, not served): the system's editor (ACTION_EDIT) marks the picture up; the result is copied into the cache folder and, if asked, into the album.
package com.ixdario.fido.client.core;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.bratetia.library.media.picture.entity.LocalMedia;

import java.io.File;

public class ImageEditBuilder {
    private final FragmentActivity activity;
    private String cacheDir;
    private boolean saveToAlbum;
    private String albumName;
    private String imagePath;

    ImageEditBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public ImageEditBuilder setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
        return this;
    }

    public ImageEditBuilder setSaveToAlbum(boolean saveToAlbum) {
        this.saveToAlbum = saveToAlbum;
        return this;
    }

    public ImageEditBuilder setAlbumName(String albumName) {
        this.albumName = albumName;
        return this;
    }

    public ImageEditBuilder setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    /** The editor's own buttons' words: the system's editor has its own. */
    public ImageEditBuilder setCloseTitle(String title) {
        return this;
    }

    public ImageEditBuilder setDoneTitle(String title) {
        return this;
    }

    public void start(ImageEditorListener.Callback callback) {
        Uri source = Uri.fromFile(new File(imagePath));
        Intent intent = new Intent(Intent.ACTION_EDIT).setDataAndType(source, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        SystemPickFragment.start(activity, intent, (ok, data) -> {
            if (!ok) {
                callback.onCancel();
                return;
            }
            try {
                Uri edited = data != null && data.getData() != null ? data.getData() : source;
                File file = SystemPickFragment.copy(activity.getContentResolver(), edited,
                        new File(cacheDir != null ? cacheDir : activity.getCacheDir().getPath()));
                if (saveToAlbum) {
                    MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getPath(), albumName, null);
                }
                callback.onResult(LocalMedia.of(file));
            } catch (java.io.IOException e) {
                callback.onError(e.getMessage());
            }
        });
    }
}
