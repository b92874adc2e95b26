/*
 * Shows image messages through the thumbnail handling of MsgViewHolderThumbBase.
 * thumbFromSourceFile returns the source path unchanged, so the image file serves as its own
 * thumbnail. A tap opens a single-image preview.
 */
package com.bratetia.module.chat.session.viewholder;

import android.text.TextUtils;

import com.bratetia.library.media.picture.entity.LocalMedia;
import com.bratetia.module.chat.R;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.bratetia.module.media.MediaPicker;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

import java.util.ArrayList;

/**
 * 图片消息展示Item
 */
public class MsgViewHolderImage extends MsgViewHolderThumbBase {

    @Override
    public int getContentResId() {
        return R.layout.chat_adatper_message_item_picture;
    }

    @Override
    public String thumbFromSourceFile(String path) {
        return path;
    }

    /**
     * 图片消息项点击事件
     */
    @Override
    public void onItemClick() {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        String path = attachment.getPath();
        // The first non-empty source is taken in this order: local path, remote URL, thumbnail
        // path, thumbnail URL. For example, an image not yet downloaded previews from its URL. If
        // all four are empty, the preview still opens with an empty path.
        if (TextUtils.isEmpty(path)) {
            path = attachment.getUrl();
        }
        if (TextUtils.isEmpty(path)) {
            path = attachment.getThumbPath();
        }
        if (TextUtils.isEmpty(path)) {
            path = attachment.getThumbUrl();
        }
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(path);
        ArrayList<LocalMedia> previewList = new ArrayList<>();
        previewList.add(localMedia);
        MediaPicker.INSTANCE.createSelector(context)
                .setPreviewEnabled(true)
                .openPreview(0, previewList);
    }

    public MsgViewHolderImage(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
}
