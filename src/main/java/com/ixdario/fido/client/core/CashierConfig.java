/*
 * Supplies a fixed config: params built by BaseConfig.createParams from "cashier" and "gentid",
 * version "5.0.0", and isEnabled returning true unconditionally.
 */
package com.ixdario.fido.client.core;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierConfig extends BaseConfig {

    @Override
    public JSONObject getParams() throws JSONException {
        return BaseConfig.createParams("cashier", "gentid");
    }

    @Override
    public String getVersion() {
        return "5.0.0";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
