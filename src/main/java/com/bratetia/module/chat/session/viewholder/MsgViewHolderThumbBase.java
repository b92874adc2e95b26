/*
 * Base for message rows that show an image or video thumbnail. bindContentView sets the bubble's
 * side margin and picks a thumbnail source. The source is the stored thumb path, or else a
 * thumbnail the subclass makes from the local file, or else nothing plus an auto-download.
 * loadThumbnailImage sizes the view from the image bounds, and loadAsPath then starts the Glide
 * load into thumbnail. refreshStatus sets the alert and progress views from the message and
 * attachment states, and inflateContentView must run first so thumbnail is bound.
 */
package com.bratetia.module.chat.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bratetia.auth.uikit.image.RoundedCornersTransform;
import com.bratetia.library.uikit.utils.DGDisplayHelper;
import com.bratetia.library.uikit.utils.DGResource;
import com.bratetia.module.chat.R;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.bratetia.module.chat.uikit.common.util.media.BitmapDecoder;
import com.bratetia.module.chat.uikit.common.util.media.ImageUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;

public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

    protected ImageView thumbnail;

    /**
     * Longest displayed edge is 56% of the screen width less 120dp. At 1080px width and density 3
     * that is 0.56 × (1080 − 360) = 403px.
     */
    public static int getImageMaxEdge() {
        return (int) (0.56f * (DGDisplayHelper.getScreenWidth() - DGResource.dip2px(120)));
    }

    /**
     * Floor for the shorter edge, so very wide or tall images keep a visible strip; this is 120px
     * at density 3.
     */
    public static int getImageMinEdge() {
        return DGResource.dip2px(40);
    }

    public MsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        thumbnail = (ImageView) findViewById(R.id.message_item_thumb_thumbnail);
    }

    private void loadAsPath(final String path, final int width, final int height, final String extension) {

        RequestBuilder<?> builder = null;

        // Only a known path with a GIF extension is played as an animation, and it skips the
        // rounded-corner transform and the size override.
        if (path != null && ImageUtil.isGif(extension)) {
            builder = Glide.with(context).asGif().load(new File(path));
        } else {
            float radius = context.getResources().getDimension(R.dimen.chat_message_image_radio);
            RoundedCornersTransform transform = new RoundedCornersTransform(radius, radius, radius, radius, ImageView.ScaleType.CENTER_CROP);
            RequestOptions baseOptions = new RequestOptions().override(width, height).dontAnimate().transform(transform);
            // The same drawable serves as placeholder and error image, so a null or unreadable
            // path leaves the placeholder in view.
            RequestOptions options = baseOptions.placeholder(R.drawable.chat_msg_placeholder).error(R.drawable.chat_msg_placeholder);
            builder = Glide.with(context).asBitmap().apply(options).load(path);
        }

        builder.into(thumbnail);
    }

    private void loadThumbnailImage(String thumbPath, boolean cacheUpdate, String extension) {
        int[] bounds = null;

        if (thumbPath != null) {
            // Reads the size of the file on disk; when that yields nothing, the sizes carried in
            // the image or video attachment are used instead.
            bounds = BitmapDecoder.decodeBound(new File(thumbPath));
        }
        if (bounds == null) {
            if (message.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            }
        }
        // Without any bounds the view keeps its current params and the load asks for a square of
        // the maximum edge.
        int width = getImageMaxEdge(), height = getImageMaxEdge();
        if (bounds != null) {
            width = bounds[0];
            height = bounds[1];
            // The longer side is pinned to the max edge and the other is scaled in proportion, but
            // not below the min edge. With max 403 and min 120, 800×400 becomes 403×201, and
            // 100×1000 gives width max(40, 120) = 120 and height 403. A square takes the second
            // branch and ends at 403×403.
            if (width > height && width != 0) {
                height = Math.max((getImageMaxEdge() * height / width), getImageMinEdge());
                width = getImageMaxEdge();
            } else if (height != 0) {
                width = Math.max((getImageMaxEdge() * width / height), getImageMinEdge());
                height = getImageMaxEdge();
            }
            setLayoutParams(width, height, thumbnail);
        }

        loadAsPath(thumbPath, width, height, extension);
    }


    // 从本地原图生成的缩略图路径
    public abstract String thumbFromSourceFile(String path);

    // 更新
    private void refreshStatus() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();

        // 获取本地文件路径
        String path = attachment.getPath();

        // 获取缩略图路径
        String thumb = attachment.getThumbPath();

        // The alert button is only set when neither a local file nor a thumbnail exists; otherwise
        // its visibility is left as it was.
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(thumb)) {
            if (message.getAttachStatus() == AttachStatusEnum.fail || message.getStatus() == MsgStatusEnum.fail) {
                alertButton.setVisibility(View.VISIBLE);
            } else {
                alertButton.setVisibility(View.GONE);
            }
        }

        // && binds tighter than ||, so the bar shows for any message that is sending, and for a
        // received message whose attachment is still transferring.
        if (message.getStatus() == MsgStatusEnum.sending || isReceivedMessage() && message.getAttachStatus() == AttachStatusEnum.transferring) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindContentView() {
        final FileAttachment msgAttachment = (FileAttachment) message.getAttachment();
        String path = msgAttachment.getPath();
        String thumb = msgAttachment.getThumbPath();
        // Both margins are written on each bind because a recycled holder keeps the previous
        // message's values. The 5.8dp gap goes on the start side for received messages and on the
        // end side for sent ones.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        if (isReceivedMessage()) {
            params.setMarginStart(DGResource.dip2px(5.8f));
            params.setMarginEnd(0);
        } else {
            params.setMarginStart(0);
            params.setMarginEnd(DGResource.dip2px(5.8f));
        }
        // 只处理缩略图加载流程
        if (!TextUtils.isEmpty(thumb)) {
            loadThumbnailImage(thumb, false, msgAttachment.getExtension());
        } else if (!TextUtils.isEmpty(path)) {
            // The subclass may return null when it cannot build a thumbnail; the size then comes
            // from the attachment and the placeholder is shown.
            loadThumbnailImage(thumbFromSourceFile(path), /* cacheUpdate = */ true, msgAttachment.getExtension());
        } else {
            // 无论原图还是缩略图均不存在时，加载默认底图
            loadThumbnailImage(null, false, msgAttachment.getExtension());

            // 自动下载
            if (message.getAttachStatus() == AttachStatusEnum.transferred || message.getAttachStatus() == AttachStatusEnum.def) {
                // Auto-download runs only for the transferred or def states. On success the
                // thumbnail reloads from the now-filled thumb path if this holder still shows the
                // same message. On failure the placeholder stays.
                final String boundUuid = message.getUuid();
                downloadAttachment(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if (!TextUtils.equals(boundUuid, message.getUuid())) {
                            return;
                        }
                        loadThumbnailImage(msgAttachment.getThumbPath(), false, msgAttachment.getExtension());
                        // Status is refreshed again so the progress bar and alert match the
                        // finished transfer.
                        refreshStatus();
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            }
        }

        // 状态更新
        refreshStatus();
    }
}
