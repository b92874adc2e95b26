/*
 * Video message row built on the thumbnail base. It adds a duration label, opens the video on tap
 * and creates a thumbnail from a local video file. The base binds and sizes the thumbnail, and
 * bindContentView then fills the label from the attachment's duration in milliseconds.
 */
package com.bratetia.module.chat.session.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.bratetia.module.chat.R;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.bratetia.module.chat.uikit.common.util.media.BitmapDecoder;
import com.bratetia.module.media.MediaPicker;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

import java.util.Locale;

/**
 * 视频消息布局
 */
public class MsgViewHolderVideo extends MsgViewHolderThumbBase {

    // 视频时间
    private TextView tvVideoDuration;


    public MsgViewHolderVideo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindContentView() {
        // Runs the base binding first so the thumbnail and status are set before the label.
        super.bindContentView();
        VideoAttachment attachment = (VideoAttachment) message.getAttachment();
        // 设置显示文本
        this.tvVideoDuration.setText(formatTime(attachment.getDuration()));
    }

    /**
     * 返回视频时间字符串
     *
     * @param duration duration 单位 ms
     * @return 时间
     */
    private static String formatTime(long duration) {
        // Integer division drops the milliseconds. 45500 ms gives "00:45", 75000 ms gives 75 s and
        // "01:15", and anything under 1000 ms gives "00:00".
        long durationSecond = duration / 1000;
        if (durationSecond <= 0) return "00:00";
        else if (durationSecond < 60) return String.format(Locale.getDefault(), "00:%02d", durationSecond);
        else if (durationSecond < 60 * 60)
            return String.format(Locale.getDefault(), "%02d:%02d", durationSecond / 60, durationSecond % 60);
        else return durationSecond + "";
    }

    @Override
    public int getContentResId() {
        return R.layout.chat_adapter_message_item_video;
    }

    @Override
    public void inflateContentView() {
        // The base looks up thumbnail here, which the base's bindContentView needs.
        super.inflateContentView();
        tvVideoDuration = (TextView) findViewById(R.id.tv_video_duration);
    }


    @Override
    public void onItemClick() {
        VideoAttachment attachment = (VideoAttachment) message.getAttachment();
        String path = attachment.getPath();
        // The playback source falls back from the local file to the remote URL, then to the
        // thumbnail's local path and its URL.
        if (TextUtils.isEmpty(path)) {
            path = attachment.getUrl();
        }
        if (TextUtils.isEmpty(path)) {
            path = attachment.getThumbPath();
        }
        if (TextUtils.isEmpty(path)) {
            path = attachment.getThumbUrl();
        }
        MediaPicker.INSTANCE.createSelector(context)
                .openVideo(path);
    }

    // 从本地原图生成的缩略图路径
    @Override
    public String thumbFromSourceFile(String path) {
        String thumb = ((VideoAttachment) message.getAttachment()).getThumbPathForSave();
        // Extracts a frame into the attachment's thumbnail save path. When extraction fails it
        // returns null, so the base falls back to the attachment's size.
        return BitmapDecoder.extractThumbnail(path, thumb) ? thumb : null;
    }
}
