/*
 * Handles "setLocalGlobalData": converts the request data to a string with the source host's value
 * converter. It then writes that string under the key, either to the shared local store or to the
 * page's user store with page, uid and scope, and returns success with no payload.
 * handleWithCallback runs handle and passes its result straight to the callback.
 */
package com.bratetia.auth.core;

import com.bratetia.auth.DGAuthCode;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;

public final class SetLocalGlobalData extends AbstractEventHandler<BridgeStorageReq2> {
    @Override
    @NonNull
    public String getEventName() {
        return "setLocalGlobalData";
    }

    @Override
    public Result2 handle(BridgeSource bridgeSource, BridgeStorageReq2 req) throws Exception {
        Intrinsics.checkNotNullParameter(bridgeSource, "source");
        Intrinsics.checkNotNullParameter(req, "param");
        String sourceHost = bridgeSource.sourceHost();
        HostConfigRegistry hostConfigRegistry = HostConfigRegistry.getInstance();
        // The converter is chosen from the data value itself and runs before the key check, so
        // conversion happens even for a request that then fails.
        Converter2<Object, String> converterChain = hostConfigRegistry.getHostConfig(sourceHost).findValueConverter(req.getData());
        String data = converterChain.convert(req.getData());
        String key = req.getKey();
        if (key == null || key.length() == 0) {
            DGAuthCode errorCode = DGAuthCode.INVALID_PARAMETER_TYPE;
            return Result2.failure(errorCode.code, "key 不可为空");
        }
        StorageApi storage = StorageHolder.INSTANCE.getStorage();
        if (req.isPublic()) {
            storage.setGlobalLocalData(req.getKey(), data);
        } else {
            // Per-user data is scoped to a page, so a source that is not a web page host is
            // refused.
            if (!(bridgeSource instanceof WebPageHost)) {
                return Result2.failure(DGAuthCode.INVALID_PARAMETER_TYPE.code, "source is not a web page host");
            }
            PageInfo pageInfo = ((WebPageHost) bridgeSource).pageConfig().getPageInfo();
            String pageHost = pageInfo.getPageHost();
            String page = pageHost;
            // The page key is the page host, falling back to the page URL when the host is null or
            // empty.
            if (pageHost == null || pageHost.length() == 0) {
                page = pageInfo.getPageUrl();
            }
            storage.setUserLocalData(req.getKey(), data, page, req.getUid(), req.getScope());
        }
        return Result2.success(null);
    }

    @Override
    public void handleWithCallback(BridgeSource bridgeSource, BridgeStorageReq2 req, HandlerCallback handlerCallback) throws Exception {
        Intrinsics.checkNotNullParameter(bridgeSource, "source");
        Intrinsics.checkNotNullParameter(req, "param");
        Intrinsics.checkNotNullParameter(handlerCallback, "callback");
        handlerCallback.onResult(handle(bridgeSource, req));
    }
}
