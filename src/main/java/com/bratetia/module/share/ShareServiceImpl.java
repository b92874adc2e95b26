/*
 * Implements the share service that is registered under IDGShareService. shareFile checks that the
 * file exists and resolves an Activity. It then opens a panel built by ShareYstUtil and acts on
 * the clicked id. The save, open and more-channels ids go to ShareYstUtil. The QQ, WeChat session
 * and WeChat favorite ids become a file share through ShareBuilder. showShare turns the caller's
 * id strings into panel items and passes each click back to the caller's listener. Neither method
 * keeps state between calls.
 */
package com.bratetia.module.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.bratetia.library.router.annotation.ServiceAnno;
import com.bratetia.library.share.code.DGShareException;
import com.bratetia.library.share.code.SharePlatform;
import com.bratetia.module.base.service.IDGShareService;
import com.bratetia.module.share.model.SharePanelModel;
import com.bratetia.module.share.model.item.BaseShareItem;
import com.bratetia.module.share.model.item.CopyLinkShareItem;
import com.bratetia.module.share.model.item.QQShareItem;
import com.bratetia.module.share.model.item.QzoneShareItem;
import com.bratetia.module.share.model.item.RefreshShareItem;
import com.bratetia.module.share.model.item.WechatFavoritesShareItem;
import com.bratetia.module.share.model.item.WechatMomentShareItem;
import com.bratetia.module.share.model.item.WechatSessionShareItem;
import com.bratetia.module.share.model.row.SimpleShareRow;
import com.ixdario.fido.client.core.ShareClickListener;
import com.ixdario.fido.client.core.HandlerUtil;
import com.blankj.utilcode.util.FileUtils;
import com.ixdario.fido.client.core.ShareBuilder;
import com.ixdario.fido.client.core.ShareMedia;
import com.ixdario.fido.client.core.DGFileMedia;
import com.ixdario.fido.client.core.ShareDialogHelper;
import com.ixdario.fido.client.core.ShareYstUtil;
import com.ixdario.fido.client.core.AppLog;
import com.ixdario.fido.client.core.ShareListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Click handling needs an Activity. A null context still opens the panel, but every click is then
 * ignored. A non-null context for which ActivityUtils.getActivityByContext returns null aborts without any message.
 */
@ServiceAnno(IDGShareService.class)
public class ShareServiceImpl implements IDGShareService {

    /**
     * The panel model comes from ShareYstUtil.buildSharePanelModel, so that model decides which
     * ids can be clicked. Only the ids matched below have any effect.
     */
    @Override
    public void shareFile(Context context, String filePath, String title) {
        // A null or empty path, or one FileUtils.isFileExists rejects, only shows a toast naming the
        // path, and no panel is opened.
        if (TextUtils.isEmpty(filePath) || !FileUtils.isFileExists(filePath)) {
            // The path is joined with string concatenation, so a null path shows up as the text
            // null in the message.
            ToastUtils.showShort("文件[" + filePath + "]不存在");
            return;
        }

        Activity activity = null;
        if (context != null) {
            activity = ActivityUtils.getActivityByContext(context);
            if (activity == null) {
                return;
            }
        }
        // The Activity is copied into a final local so the anonymous click listener below can
        // capture it.
        final Activity shareActivity = activity;

        // A new listener is made on each call and captures this call's filePath and title.
        ShareDialogHelper.create(ActivityUtils.getActivityByContext(shareActivity), ShareYstUtil.INSTANCE.buildSharePanelModel(), new ShareClickListener() {
            @Override
            public void onShareClick(String shareId) {
                if (shareActivity == null) {
                    return;
                }
                // Ids are compared with Objects.equals, so a null shareId matches no branch here.
                // It falls through to the platform mapping and returns there.
                if (Objects.equals(shareId, "menu.save")) {
                    // 存到本地
                    HandlerUtil.post(() -> saveFile(shareActivity, filePath, title));
                } else if (Objects.equals(shareId, "menu.open")) {
                    // 打开文件
                    ShareYstUtil.INSTANCE.openFile(shareActivity, filePath, title);
                } else if (Objects.equals(shareId, "menu.share")) {
                    // 更多渠道分享
                    ShareYstUtil.INSTANCE.shareFile(shareActivity, filePath, title);
                } else {
                    // The media is built before the platform is known. An unmapped id creates it
                    // and then discards it.
                    ShareMedia fileMedia = new DGFileMedia(filePath);
                    // If title is empty, the file name is used instead. For example, an empty
                    // title with path /sdcard/a.pdf gives the title a.pdf.
                    if (TextUtils.isEmpty(title)) {
                        fileMedia.setTitle(FileUtils.getFileName(filePath));
                    } else {
                        fileMedia.setTitle(title);
                    }

                    // Only three ids map to a platform. Ids such as menu.share.wxtimeline or
                    // menu.share.qzone reach this point and return without sharing.
                    SharePlatform sharePlatform = null;
                    if (Objects.equals(shareId, "menu.share.qq")) {
                        sharePlatform = SharePlatform.QQ;
                    } else if (Objects.equals(shareId, "menu.share.wxsession")) {
                        sharePlatform = SharePlatform.WX_SESSION;
                    } else if (Objects.equals(shareId, "menu.share.wxfavorite")) {
                        sharePlatform = SharePlatform.WX_FAVORITE;
                    }
                    if (sharePlatform == null) {
                        return;
                    }
                    // The builder is tied to the resolved Activity and gets the chosen platform,
                    // the file media and the listener below.
                    ShareBuilder.create(shareActivity)
                            .setPlatform(sharePlatform)
                            .setMedia(fileMedia)
                            .setListener(new ShareListener() {
                                @Override
                                public void onShareStart(SharePlatform platform) {

                                }

                                @Override
                                public void onShareSuccess(SharePlatform platform) {

                                }

                                // Only a failure is reported: it is logged with the platform name
                                // and message, and a toast suggests another way to share. Start,
                                // success and cancel do nothing.
                                @Override
                                public void onShareFailure(SharePlatform platform, DGShareException e) {
                                    AppLog.logException(e, "分享文件失败: " + platform.name() + ", " + e.getMessage());
                                    ToastUtils.showShort("分享失败，尝试用其他形式分享");
                                }

                                @Override
                                public void onShareCancel(SharePlatform platform) {

                                }
                            });
                }
            }

            // Its parameters shadow the outer variables, but the call site passes those same
            // values. The work is delegated to ShareYstUtil.
            public void saveFile(Activity shareActivity, String filePath, String title) {
                ShareYstUtil.INSTANCE.saveFile(shareActivity, filePath, title);
            }
        }).show();

    }

    /**
     * The panel is built only from the caller's ids. Nothing here is taken from ShareYstUtil.
     */
    @Override
    public void showShare(Context context, String[] shareItems, OnSharePlatformClickListener listener) {
        SharePanelModel panelModel = new SharePanelModel();
        List<BaseShareItem> shareItemList = new ArrayList<>();

        // Item order follows the array, a repeated id adds a repeated item, and unknown ids are
        // dropped by the default branch. A null array, or a null element switched on, throws
        // NullPointerException.
        for (String shareItem : shareItems) {
            switch (shareItem) {
                // 微信
                case "menu.share.wxsession":
                    shareItemList.add(new WechatSessionShareItem());
                    break;
                case "menu.share.wxtimeline":
                    shareItemList.add(new WechatMomentShareItem());
                    break;
                case "menu.share.wxfavorite":
                    shareItemList.add(new WechatFavoritesShareItem());
                    break;
                // QQ
                case "menu.share.qq":
                    shareItemList.add(new QQShareItem());
                    break;
                case "menu.share.qzone":
                    shareItemList.add(new QzoneShareItem());
                    break;
                // 刷新
                case "menu.refresh":
                    shareItemList.add(new RefreshShareItem());
                    break;
                // 复制链接
                case "menu.copyurl":
                    shareItemList.add(new CopyLinkShareItem());
                    break;
                default:
                    break;
            }
        }
        // All chosen items go into one simple row. An array with no known ids gives an empty row.
        panelModel.setShareRow(new SimpleShareRow(shareItemList));
        // The context is passed as given, with no Activity lookup. With a null listener the panel
        // still shows, but clicks do nothing.
        ShareDialogHelper.create(context, panelModel, shareId -> {
            if (listener != null) {
                listener.onShareClick(shareId);
            }
        }).show();
    }
}
