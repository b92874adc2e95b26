// Stand-in for the picture selector's builder (library absent, not served): the system's picker or camera picks, the files are copied into the output folder and handed on as LocalMedia.
package com.ixdario.fido.client.core;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.bratetia.library.media.picture.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaSelectionBuilder {
    private final FragmentActivity activity;
    private final int chooseMode;
    private final boolean camera;
    private String outputPath;
    private int maxCount = 9;
    private int maxDuration;

    MediaSelectionBuilder(FragmentActivity activity, int chooseMode, boolean camera) {
        this.activity = activity;
        this.chooseMode = chooseMode;
        this.camera = camera;
    }

    // What the library's own screens look like or do beyond picking (camera tile, compression, cropping,
    // watermark, accent colour, theme) is the system picker's or camera's own here: these settings are kept by none.
    public MediaSelectionBuilder isCamera(boolean camera) {
        return this;
    }

    public MediaSelectionBuilder isCompress(boolean compress) {
        return this;
    }

    public MediaSelectionBuilder setAccentColor(int color) {
        return this;
    }

    public MediaSelectionBuilder setCompressSavePath(String path) {
        return this;
    }

    public MediaSelectionBuilder setCropSavePath(String path) {
        return this;
    }

    public MediaSelectionBuilder setTheme(int style) {
        return this;
    }

    public MediaSelectionBuilder setShowCamera(boolean show) {
        return this;
    }

    public MediaSelectionBuilder setWatermark(WatermarkBuilder.Watermark watermark) {
        return this;
    }

    public MediaSelectionBuilder setEnableCrop(boolean crop) {
        return this;
    }

    public MediaSelectionBuilder setQuality(int quality) {
        return this;
    }

    public MediaSelectionBuilder setSourceCameraOrAlbum(boolean cameraOrAlbum) {
        return this;
    }

    public MediaSelectionBuilder setOriginal(boolean original) {
        return this;
    }

    public MediaSelectionBuilder setPreviewEnabled(boolean preview) {
        return this;
    }

    public MediaSelectionBuilder setShowVideo(boolean show) {
        return this;
    }

    public MediaSelectionBuilder setMinSelect(int count) {
        return this;
    }

    public MediaSelectionBuilder setMinDuration(int seconds) {
        return this;
    }

    /** The longest video the camera records, in seconds. */
    public MediaSelectionBuilder setMaxDuration(int seconds) {
        this.maxDuration = seconds;
        return this;
    }

    /** Where the camera's files and the picked copies go. */
    public MediaSelectionBuilder setOutputCameraPath(String path) {
        this.outputPath = path;
        return this;
    }

    public MediaSelectionBuilder setSingle(boolean single) {
        return single ? setMaxCount(1) : this;
    }

    public MediaSelectionBuilder setMaxCount(int count) {
        this.maxCount = count;
        return this;
    }

    /** Starts the pick; the callback gets the files (at most the max count) or a cancel. */
    public MediaSelectionBuilder setResultCallback(MediaResultCallback<LocalMedia> callback) {
        File dir = outputPath != null ? new File(outputPath) : activity.getCacheDir();
        boolean video = chooseMode == MediaConfig.TYPE_VIDEO;
        Intent intent;
        File shot = null;
        if (camera) {
            shot = new File(dir, "CAMERA_" + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
            dir.mkdirs();
            intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(shot));
            if (video && maxDuration > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxDuration);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(video ? "video/*" : chooseMode == MediaConfig.TYPE_IMAGE ? "image/*" : "*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        }
        File cameraFile = shot;
        SystemPickFragment.start(activity, intent, (ok, data) -> {
            List<LocalMedia> result = new ArrayList<>();
            try {
                if (ok && cameraFile != null && cameraFile.length() > 0) {
                    result.add(LocalMedia.of(cameraFile));
                } else if (ok && data != null) {
                    ClipData clip = data.getClipData();
                    for (int i = 0; clip != null && i < clip.getItemCount() && result.size() < maxCount; i++) {
                        result.add(LocalMedia.of(SystemPickFragment.copy(activity.getContentResolver(), clip.getItemAt(i).getUri(), dir)));
                    }
                    if (clip == null && data.getData() != null) {
                        result.add(LocalMedia.of(SystemPickFragment.copy(activity.getContentResolver(), data.getData(), dir)));
                    }
                }
            } catch (java.io.IOException e) {
                result.clear();
            }
            if (ok) {
                callback.onResult(result);
            } else {
                callback.onCancel();
            }
        });
        return this;
    }

    /** The pictures, from the given one on, in the system's viewer. */
    public void openPreview(int position, List<LocalMedia> media) {
        if (position < media.size()) {
            view(media.get(position).getPath(), "image/*");
        }
    }

    /** The video in the system's player. */
    public void openVideo(String path) {
        view(path, "video/*");
    }

    private void view(String path, String type) {
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
