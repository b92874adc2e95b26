/*
 * Bridge function registered under the id "setShareData" that stores a share entity on the hosting
 * web page. execute hands the call to BridgeFunctionDefaults.dispatch, and createResult delegates
 * to processShareData, which does the storing.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.module.bridge.DGBridgeCode;
import com.bratetia.module.share.bean.BridgeShareWebParam;

import java.io.IOException;

import org.json.JSONException;

public class ShareDataBridge implements BridgeFunction<BridgeShareWebParam.ShareEntity> {

    @NonNull
    @Override
    public String getId() {
        return "setShareData";
    }

    // 沿用接口的默认实现
    @Override
    public void execute(BridgeSource source, BridgeShareWebParam.ShareEntity shareEntity, BridgeCallback callback) throws IOException, InterruptedException, JSONException {
        BridgeFunctionDefaults.dispatch(this, source, shareEntity, callback);
    }

    @Nullable
    @Override
    public BridgeResult createResult(@NonNull BridgeSource source, @NonNull BridgeShareWebParam.ShareEntity shareEntity) {
        return this.processShareData(source, shareEntity);
    }

    @Nullable
    public BridgeResult processShareData(@NonNull BridgeSource source, @NonNull BridgeShareWebParam.ShareEntity shareEntity) {
        // Only a WebPageHost source can hold the data. Any other source gets an inner-error result
        // and nothing is stored.
        if (!(source instanceof WebPageHost)) {
            return BridgeResult.error(DGBridgeCode.INNER_ERROR.getErrCode(), "source need impl IBridgePageModel");
        }

        ((WebPageHost) source).putExtra("page_share_data", shareEntity);
        // The entity is already stored under the key "page_share_data" when the success result is
        // returned.
        return BridgeResult.success();
    }
}
