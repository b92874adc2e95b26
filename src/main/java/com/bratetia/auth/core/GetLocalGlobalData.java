/*
 * Handles "getLocalGlobalData": reads a stored string by key from either the shared local store or
 * the page's user store. It runs the value through the source host's converter and returns the key
 * and value, or a failure. handleWithCallback calls handle and passes its result to the callback
 * on the same thread.
 */
package com.bratetia.auth.core;

import com.bratetia.auth.DGAuthCode;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;

public final class GetLocalGlobalData extends AbstractEventHandler<BridgeStorageReq2> {
    @Override
    @NonNull
    public String getEventName() {
        return "getLocalGlobalData";
    }

    @Override
    public Result2 handle(BridgeSource bridgeSource, BridgeStorageReq2 req) throws Exception {
        Intrinsics.checkNotNullParameter(bridgeSource, "source");
        Intrinsics.checkNotNullParameter(req, "param");
        String key = req.getKey();
        // A null or empty key fails before storage is touched.
        if (key == null || key.length() == 0) {
            return Result2.failure(DGAuthCode.INVALID_PARAMETER_TYPE.code, "key 不可为空");
        }
        String data;
        StorageApi storage = StorageHolder.INSTANCE.getStorage();
        if (req.isPublic()) {
            GlobalLocalEntry load = storage.getGlobalLocalData(key);
            data = load != null ? load.getValue() : null;
        } else {
            // Per-user data is scoped to a page, so only a web page host can read it.
            if (!(bridgeSource instanceof WebPageHost)) {
                return Result2.failure(DGAuthCode.INVALID_PARAMETER_TYPE.code, "source is not a web page host");
            }
            PageInfo pageInfo = ((WebPageHost) bridgeSource).pageConfig().getPageInfo();
            String pageHost = pageInfo.getPageHost();
            String page = pageHost;
            // The page key is the page host, or the page URL when the host is null or empty.
            if (pageHost == null || pageHost.length() == 0) {
                page = pageInfo.getPageUrl();
            }
            UserLocalEntry query = storage.getUserLocalData(key, page, req.getUid(), req.getSource());
            data = query != null ? query.getValue() : null;
        }
        String sourceHost = bridgeSource.sourceHost();
        HostConfigRegistry hostConfigRegistry = HostConfigRegistry.getInstance();
        // Conversion runs before the emptiness check, so the converter may receive null; a null
        // result falls back to the raw string.
        Object converted = hostConfigRegistry.getHostConfig(sourceHost).findParamConverter(Object.class).convert(data);
        if (converted == null) {
            converted = data;
        }
        // Null and empty values both report that the data does not exist.
        if (data == null || data.length() == 0) {
            DGAuthCode errorCode = DGAuthCode.DATA_DOES_NOT_EXIST;
            return Result2.failure(errorCode.code, errorCode.msg);
        }
        return Result2.success(new BridgeStorageResp2(key, converted));
    }

    @Override
    public void handleWithCallback(BridgeSource bridgeSource, BridgeStorageReq2 req, HandlerCallback handlerCallback) throws Exception {
        Intrinsics.checkNotNullParameter(bridgeSource, "source");
        Intrinsics.checkNotNullParameter(req, "param");
        Intrinsics.checkNotNullParameter(handlerCallback, "callback");
        handlerCallback.onResult(handle(bridgeSource, req));
    }
}
