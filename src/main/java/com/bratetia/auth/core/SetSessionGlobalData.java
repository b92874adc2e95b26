package com.bratetia.auth.core;

import com.bratetia.auth.DGAuthCode;
import com.ixdario.fido.client.core.Intrinsics;
import com.ixdario.fido.client.core.NonNull2;

public final class SetSessionGlobalData extends AbstractEventHandler {
    @Override
    @NonNull2
    public String getEventName() {
        return "setSessionGlobalData";
    }

    @Override
    public Result2 invoke(BridgeSource bridgeSource, Object obj) {
        BridgeStorageReq2 req = (BridgeStorageReq2) obj;
        Intrinsics.p(bridgeSource, "source");
        Intrinsics.p(req, "param");
        String key = req.getKey();
        if (key == null || key.length() == 0) {
            DGAuthCode errorCode = DGAuthCode.INVALID_PARAMETER_TYPE;
            return Result2.failure(errorCode.code, "key 不可为空");
        }
        String sourceHost = bridgeSource.sourceHost();
        HostConfigRegistry hostConfigRegistry = HostConfigRegistry.getInstance();
        ConverterChain converterChain = hostConfigRegistry.getHostConfig(sourceHost).converter(req.getData());
        String data = (String) converterChain.convert(req.getData());
        StorageApi storage = StorageHolder.INSTANCE.getStorage();
        if (req.isPublic()) {
            storage.put2(req.getKey(), data);
        } else {
            PageInfo pageInfo = ((WebPageHost) bridgeSource).pageConfig().getPageInfo();
            String pageHost = pageInfo.getPageHost();
            String str = pageHost;
            if (pageHost == null || pageHost.length() == 0) {
                str = pageInfo.getPageUrl();
            }
            storage.storeSession(req.getKey(), data, str, req.getScope());
        }
        return Result2.success(null);
    }

    @Override
    public void invokeAsync(BridgeSource bridgeSource, Object obj, HandlerCallback handlerCallback) {
        BridgeStorageReq2 req = (BridgeStorageReq2) obj;
        Intrinsics.p(bridgeSource, "source");
        Intrinsics.p(req, "param");
        Intrinsics.p(handlerCallback, "callback");
        handlerCallback.onResult(invoke(bridgeSource, req));
    }
}
