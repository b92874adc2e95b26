/*
 * Bridge function "setToolbarMenu" that builds the share panel shown for a web page. It gathers
 * items from three sources in order: the page's default menus, the moreMenus list from the config
 * service, and the page's custom menus. Each known tag becomes a share item, and addItem sorts it
 * into the share row or the custom row. The finished panel model is stored on the page host under
 * SHARE_PANEL_KEY. execute hands the call to BridgeFunctionDefaults.dispatch, and createResult
 * builds the menu.
 */
package com.ixdario.fido.client.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.base.service.IDGConfigService;
import com.bratetia.module.bridge.DGBridgeCode;
import com.bratetia.module.model.config.BridgeShareConfigBean;
import com.bratetia.module.share.bean.BridgeToolBarMenuParam;
import com.bratetia.module.share.model.SharePanelModel;
import com.bratetia.module.share.model.item.BaseShareItem;
import com.bratetia.module.share.model.item.CopyLinkShareItem;
import com.bratetia.module.share.model.item.QQShareItem;
import com.bratetia.module.share.model.item.QzoneShareItem;
import com.bratetia.module.share.model.item.RefreshShareItem;
import com.bratetia.module.share.model.item.SimpleShareItem;
import com.bratetia.module.share.model.item.WechatFavoritesShareItem;
import com.bratetia.module.share.model.item.WechatMomentShareItem;
import com.bratetia.module.share.model.item.WechatSessionShareItem;
import com.bratetia.module.share.model.row.SimpleShareRow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 网页自定义Toolbar 菜单设置
 */
public class ToolbarMenuHandler implements BridgeFunction<BridgeToolBarMenuParam> {
    /**
     * Extra key under which the built SharePanelModel is stored on the WebPageHost.
     */
    public static final String SHARE_PANEL_KEY = "page_share_panel";

    @Override
    public void execute(final BridgeSource context, final BridgeToolBarMenuParam params, final BridgeCallback callback) throws IOException, InterruptedException, JSONException {
        BridgeFunctionDefaults.dispatch(this, context, params, callback);
    }

    @Override
    @NonNull
    public String getId() {
        return "setToolbarMenu";
    }

    @Override
    public @Nullable
    BridgeResult createResult(@NonNull BridgeSource context, @NonNull BridgeToolBarMenuParam param) {
        return buildToolbarMenu(context, param);
    }

    @Nullable
    public BridgeResult buildToolbarMenu(@NonNull BridgeSource context, @NonNull BridgeToolBarMenuParam param) {
        // Only a WebPageHost can hold the panel; any other source returns an inner-error failure
        // and builds nothing.
        if (context instanceof WebPageHost) {
            List<BridgeToolBarMenuParam.MenuEntity> defaultMenus = param.getDefaultMenus();
            List<BridgeToolBarMenuParam.MenuEntity> customMenus = param.getCustomMenus();

            List<BaseShareItem> shareRowItems = new ArrayList<>();
            List<BaseShareItem> customRowItems = new ArrayList<>();
            // Records every non-null default tag, including hidden ones, so moreMenus from config
            // cannot add back a tag the page listed, even one it hid.
            List<String> defaultMenuTags = new ArrayList<>();
            // 默认菜单
            if (defaultMenus != null) {
                for (BridgeToolBarMenuParam.MenuEntity item : defaultMenus) {
                    if (item != null) {
                        if(item.tag == null){
                            continue;
                        }
                        if (!defaultMenuTags.contains(item.tag)) {
                            defaultMenuTags.add(item.tag);
                        }
                        if (!item.visiable) {
                            continue;
                        }
                        // A tag createShareItem does not know yields null, and addItem drops it. A
                        // visible tag listed twice is added twice, because only the tag list is
                        // deduplicated.
                        addItem(shareRowItems, customRowItems, createShareItem(item.tag, item.icon));
                    }
                }
            }
            // 添加外部定制的模块化分享菜单
            BridgeShareConfigBean shareConfigBean = DGServiceManager.requiredGet(IDGConfigService.class).getBridgeShareConfigBean();
            // A missing config bean or a null moreMenus list skips this step. Config items are
            // created with a null icon.
            List<String> menus = shareConfigBean == null ? null : shareConfigBean.moreMenus;
            if (menus != null) {
                for (String item : menus) {
                    // Only tags already seen in the default menus are skipped; a tag repeated
                    // inside moreMenus is added each time.
                    if (defaultMenuTags.contains(item)) {
                        continue;
                    }
                    addItem(shareRowItems, customRowItems, createShareItem(item, null));
                }
            }
            // 自定义菜单
            if (customMenus != null) {
                for (BridgeToolBarMenuParam.MenuEntity item : customMenus) {
                    // Custom entries skip createShareItem and addItem: each becomes a
                    // SimpleShareItem with its own title, icon and tag, and always goes to the
                    // custom row.
                    customRowItems.add(new SimpleShareItem(item.title, item.icon, item.tag));
                }
            }

            //create share panel
            SharePanelModel model = new SharePanelModel();
            SimpleShareRow shareRow = new SimpleShareRow(shareRowItems);
            SimpleShareRow customRow = new SimpleShareRow(customRowItems);
            model.setShareRow(shareRow);
            model.setCustomRow(customRow);
            ((WebPageHost) context).putExtra(SHARE_PANEL_KEY, model);
            return BridgeResult.success();
        } else {
            return BridgeResult.failure(DGBridgeCode.INNER_ERROR.getErrCode(), "source need impl IBridgePageModel");
        }
    }

    /**
     * Null, empty and unknown tags give null. For example "menu.copyurl" gives a CopyLinkShareItem
     * with the given icon, and "menu.other" gives null.
     */
    public final BaseShareItem createShareItem(String tag, String icon) {
        BaseShareItem shareItem = null;
        if (TextUtils.isEmpty(tag)) {
            return shareItem;
        }
        switch (tag) {
            case "menu.share.qq":
                shareItem = new QQShareItem(icon);
                break;
            case "menu.share.qzone":
                shareItem = new QzoneShareItem(icon);
                break;
            case "menu.share.wxsession":
                shareItem = new WechatSessionShareItem(icon);
                break;
            case "menu.share.wxtimeline":
                shareItem = new WechatMomentShareItem(icon);
                break;
            case "menu.share.wxfavorite":
                shareItem = new WechatFavoritesShareItem(icon);
                break;
            case "menu.copyurl":
                shareItem = new CopyLinkShareItem(icon);
                break;
            case "menu.refresh":
                shareItem = new RefreshShareItem(icon);
                break;
        }
        return shareItem;
    }

    /**
     * Copy-link and refresh items go to row2, the custom row; every other non-null item goes to
     * row1, the share row.
     */
    public final void addItem(List<BaseShareItem> row1, List<BaseShareItem> row2, BaseShareItem item) {
        if (item == null) {
            return;
        }

        if (item instanceof CopyLinkShareItem || item instanceof RefreshShareItem) {
            row2.add(item);
        } else {
            row1.add(item);
        }
    }
}
