/*
 * Bridge handler for setNavBarLeftItems: it requires a WebPageHost source, converts the items JSON
 * string into a list of MenuItem with the parameter converter registered for the source's host,
 * converts icon sizes from dp to pixels, stores the list as the page's left items and refreshes
 * the page.
 */
package com.bratetia.auth.core;

import android.content.Context;

import com.bratetia.auth.DGAuthCode;
import com.bratetia.auth.uikit.view.DGAuthNavigationBar;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public final class SetNavBarLeftItemsHandler extends AbstractEventHandler {
    @Override
    public Result2 handle(BridgeSource source, Object obj) throws Exception {
        JSONObject param = (JSONObject) obj;
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(param, "param");

        if (!(source instanceof WebPageHost)) {
            return Result2.failure(DGAuthCode.INNER_ERROR.code, "source need impl IBridgePageModel");
        }

        NavigationPageInfo config = ((WebPageHost) source).pageConfig();
        // 新的items
        String jsonArr = param.optString("items");
        Type type = TypeToken.getParameterized(List.class, DGAuthNavigationBar.MenuItem.class).getType();
        String hostName = source.sourceHost();
        Object items = HostConfigRegistry.getInstance().getHostConfig(hostName).findParamConverter(type).convert(jsonArr);
        List list = items == null ? null : TypeIntrinsics.asMutableList(items);

        if (list != null) {
            for (DGAuthNavigationBar.MenuItem it : (List<DGAuthNavigationBar.MenuItem>) list) {
                if (it.iconHeight != null) {
                    Context context = source.context();
                    Number number = it.iconHeight;
                    Intrinsics.checkNotNullExpressionValue(number, "it.iconHeight");
                    // Icon sizes arrive in dp and are replaced in place by pixels; fractional
                    // values truncate first, so 24.7 dp becomes 24, which at density 2.0 gives 48.
                    it.iconHeight = Integer.valueOf(AuthUtils.dpToPx(context, number.intValue()));
                }
                if (it.iconWidth != null) {
                    Context context = source.context();
                    Number number = it.iconWidth;
                    Intrinsics.checkNotNullExpressionValue(number, "it.iconWidth");
                    it.iconWidth = Integer.valueOf(AuthUtils.dpToPx(context, number.intValue()));
                }
            }
        }
        // A null conversion result is stored here as null.
        config.setLeftMenuItems(list);

        // 刷新页面
        ((WebPageHost) source).refresh(config);
        return Result2.success(null);
    }


    @Override
    @NonNull
    public String getEventName() {
        return "setNavBarLeftItems";
    }
}
