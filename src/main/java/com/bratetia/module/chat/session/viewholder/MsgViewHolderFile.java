/*
 * Shows a file message as a card with name, type icon, size and download status, and opens or
 * downloads the file when tapped. bindContentView stores the message's FileAttachment in
 * msgAttachment. initDisplay then fills the card and sets the margins and bubble for the message's
 * side, and updateFileStatusLabel picks the status text. onItemClick reads the attachment from the
 * message again. A transferred file with a local path opens as an image preview, a video player or
 * in FileReaderActivity. Any other file is handed to the SDK for download, and the label switches
 * to downloading.
 */
package com.bratetia.module.chat.session.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bratetia.library.media.picture.entity.LocalMedia;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.library.uikit.utils.DGResource;
import com.bratetia.module.base.service.IDGMediaService;
import com.bratetia.module.chat.R;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.bratetia.module.media.FileTypeJudge;
import com.bratetia.module.media.MediaPicker;
import com.bratetia.module.media.view.FileReaderActivity;
import com.ixdario.fido.client.core.FileIconMapper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

/**
 * 文件消息展示Item
 */
public class MsgViewHolderFile extends MsgViewHolderBase {

	private ImageView fileIcon; // 文件图标
	private TextView fileNameLabel; // 文件名
	private TextView fileStatusLabel; // 文件状态
	/**
	 * Set in bindContentView and read by initDisplay and updateFileStatusLabel, so those two
	 * depend on bindContentView running first.
	 */
	private FileAttachment msgAttachment; // 消息附件
	private Observer<IMMessage> downloadObserver; // 下载观察者
    private TextView fileSize;
    private RelativeLayout rlFileContainer;

    @Override
    public int getContentResId() {
        return R.layout.chat_session_mes_item_file;
    }

	/**
	 * 初始化视图UI
	 */
	@Override
    public void inflateContentView() {
        fileIcon = view.findViewById(R.id.message_item_file_icon_image);
        fileNameLabel = view.findViewById(R.id.message_item_file_name_label);
        fileStatusLabel = view.findViewById(R.id.message_item_file_status_label);
        fileSize = view.findViewById(R.id.message_item_file_size);
        rlFileContainer = view.findViewById(R.id.rl_file_container);
    }

	/**
	 * 绑定视图UI
	 */
	@Override
    public void bindContentView() {
        // The cast expects this holder to be bound only to messages whose attachment is a
        // FileAttachment; any other attachment type throws ClassCastException here.
        msgAttachment = (FileAttachment)message.getAttachment();
        // 初始化显示
        initDisplay();
        // 刷新文件附件状态
        updateFileStatusLabel();
    }

	/**
	 * 初始化显示
	 */
	private void initDisplay() {
        fileNameLabel.setText(msgAttachment.getDisplayName());
        int fileIconResId = FileIconMapper.getFileIconRes(msgAttachment.getDisplayName());
        // The byte count is scaled to a fitting unit with two decimal places, so 1536 bytes is
        // shown in kilobytes as 1.50.
        fileSize.setText(ConvertUtils.byte2FitMemorySize(msgAttachment.getSize(), 2));

        fileIcon.setImageResource(fileIconResId);
        // The cast requires rlContentAndRead to sit in a LinearLayout. Its width is forced to
        // match the parent so the file card spans the row.
        LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams) rlContentAndRead.getLayoutParams();
        rootParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        ViewGroup.MarginLayoutParams messageStateParams = (ViewGroup.MarginLayoutParams) flMessageState.getLayoutParams();
        // Holders are recycled, so the margins are rewritten in place on each bind. A received
        // card gets 48dp at its end; a delivered sent card gets the same gap at its start.
        if (isReceivedMessage()) {
            containerParams.setMarginStart(0);
            containerParams.setMarginEnd(DGResource.dip2px(48f));
            contentContainer.setBackgroundResource(leftBackground());
            messageStateParams.setMarginStart(DGResource.dip2px(6f));
        } else {
            // While sending or after failure, both container margins are zeroed and the state
            // indicator is pushed 22dp from its start.
            if (message.getStatus() == MsgStatusEnum.sending || message.getStatus() == MsgStatusEnum.fail) {
                containerParams.setMarginEnd(0);
                containerParams.setMarginStart(0);
                messageStateParams.setMarginStart(DGResource.dip2px(22f));
            } else {
                containerParams.setMarginStart(DGResource.dip2px(48f));
                containerParams.setMarginEnd(0);
            }
            contentContainer.setBackgroundResource(rightBackground());
        }
    }

	/**
	 * 用系统应用打开文件
	 */
	private void openFile(String path, String type) {
		// A missing service or a null Uri both fall through to the failure toast below.
		IDGMediaService service = DGServiceManager.get(IDGMediaService.class);
		if (service != null) {
			Uri uri = service.toSystemUri(FileUtils.getFileByPath(path));
			if (uri != null) {
				MediaPicker.INSTANCE.viewFile(context, uri, "预览文件");
				return;
			}
		}
		ToastUtils.showLong("文件打开失败");
	}

	/**
	 * 文件状态显示
	 */
	private void updateFileStatusLabel() {
		// The label is hidden for sent messages that still have a local path and for any message
		// being sent. Otherwise a non-null path selects downloaded, a transferring attachment
		// selects downloading, and any other case selects undownloaded. The check is for null
		// only, so an empty path still selects downloaded.
		if((!TextUtils.isEmpty(msgAttachment.getPath()) && !isReceivedMessage())
				|| message.getStatus() == MsgStatusEnum.sending) {
            fileStatusLabel.setVisibility(View.GONE);
		} else {
            fileStatusLabel.setVisibility(View.VISIBLE);
			String path = msgAttachment.getPath();
			if(path != null) {
                fileStatusLabel.setText(R.string.chat_file_transfer_state_downloaded);
			} else if(message.getAttachStatus() == AttachStatusEnum.transferring) {
                fileStatusLabel.setText(R.string.chat_file_transfer_state_downloading);
			} else {
                fileStatusLabel.setText(R.string.chat_file_transfer_state_undownload);
			}
		}
	}

	/**
	 * 点击文件附件响应事件
	 */
	@Override
    public void onItemClick() {
		// The attachment is read from the message rather than from msgAttachment, so a path set
		// after binding, such as the copied path below, is seen.
		FileAttachment attachment = (FileAttachment)message.getAttachment();	
		String path = attachment.getPath();
		// Opening needs both a finished transfer and a non-empty path; if either is missing, the
		// else branch starts a download.
		if (message.getAttachStatus() == AttachStatusEnum.transferred && !TextUtils.isEmpty(path)) {
            if (ImageUtils.isImage(path)) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(path);
                ArrayList<LocalMedia> previewList = new ArrayList<>();
                previewList.add(localMedia);
                MediaPicker.INSTANCE.createSelector(context)
                        .setPreviewEnabled(true)
                        .openPreview(0,previewList);
            } else {
                FileTypeJudge.FileType fileType = FileTypeJudge.getFileTypeFromPath(path);
                // A file counts as video if the type detector says MP4 or if the path text ends in
                // "mp4".
                if (fileType == FileTypeJudge.FileType.MP4 || path.endsWith("mp4")) {
                    MediaPicker.INSTANCE
                            .createSelector(context)
                            .setPreviewEnabled(true)
                            .openVideo(path);
                } else {
                    FileUtils.isFileExists(path);
                    String displayName = attachment.getDisplayName();
                    // The extension from the local path wins over the one from the display name.
                    // When both are empty, the detected type name is used. For example, a path
                    // ending ".../abc" with display name "report.pdf" yields "pdf".
                    String suffix = FileUtils.getFileExtension(path);
                    String fileSuffix = FileUtils.getFileExtension(displayName);
                    if (!TextUtils.isEmpty(suffix)) {
                        fileSuffix = suffix;
                    }
                    if (TextUtils.isEmpty(fileSuffix) && fileType != null) {
                        fileSuffix = fileType.getName();
                    }
                    // 本地文件没有后缀时，复制一份带后缀的文件
                    if (TextUtils.isEmpty(suffix)) {
                        // The file is copied to path + "." + fileSuffix. On success, the
                        // attachment's path is replaced in memory, so later taps open the copy and
                        // skip this step. If the copy fails, the original path is passed on.
                        String newPath = path + "." + fileSuffix;
                        if (FileUtils.copy(path, newPath)) {
                            ((FileAttachment) message.getAttachment()).setPath(newPath);
                            path = newPath;
                        }
                    }

                    FileReaderActivity.start(context, path, attachment.getDisplayName(), fileSuffix);
                }
            }
		} else {
			// 没下载 先下载
			NIMClient.getService(MsgService.class).downloadAttachment(message, false);
            // The label changes at once; the real state is shown on the next bind through
            // updateFileStatusLabel.
            fileStatusLabel.setText(R.string.chat_file_transfer_state_downloading);
		}
	}

	@Override
	public int rightBackground() {
		return R.drawable.chat_bubble_file_right;
	}

	@Override
	public int headHideMode() {
		return View.GONE;
	}

	public MsgViewHolderFile(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}
}
