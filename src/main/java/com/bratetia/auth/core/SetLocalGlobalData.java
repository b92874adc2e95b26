package com.bratetia.auth.core;

import com.bratetia.auth.DGAuthCode;
import com.ixdario.fido.client.core.Intrinsics;
import com.ixdario.fido.client.core.NonNull2;

public final class SetLocalGlobalData extends AbstractEventHandler {
    @Override
    @NonNull2
    public String getEventName() {
        return "setLocalGlobalData";
    }

    @Override
    public Result2 invoke(BridgeSource bridgeSource, Object obj) {
        BridgeStorageReq2 req = (BridgeStorageReq2) obj;
        Intrinsics.p(bridgeSource, "source");
        Intrinsics.p(req, "param");
        String sourceHost = bridgeSource.sourceHost();
        HostConfigRegistry hostConfigRegistry = HostConfigRegistry.getInstance();
        ConverterChain converterChain = hostConfigRegistry.getHostConfig(sourceHost).converter(req.getData());
        String data = (String) converterChain.convert(req.getData());
        String key = req.getKey();
        if (key == null || key.length() == 0) {
            DGAuthCode errorCode = DGAuthCode.INVALID_PARAMETER_TYPE;
            return Result2.failure(errorCode.code, "key 不可为空");
        }
        StorageApi storage = StorageHolder.INSTANCE.getStorage();
        if (req.isPublic()) {
            storage.save(req.getKey(), data);
        } else {
            PageInfo pageInfo = ((WebPageHost) bridgeSource).pageConfig().getPageInfo();
            String pageHost = pageInfo.getPageHost();
            String str = pageHost;
            if (pageHost == null || pageHost.length() == 0) {
                str = pageInfo.getPageUrl();
            }
            storage.store(req.getKey(), data, str, req.getUid(), req.getScope());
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
