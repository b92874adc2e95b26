/*
 * Builds the parameters for an unsigned request by passing "cashier" and "main" to the inherited
 * buildParams helper.
 */
package com.ixdario.fido.client.core;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierRequest extends BaseJsonRequest {
    @Override
    public JSONObject getParams() throws JSONException {
        return buildParams("cashier", "main");
    }

    @Override
    public boolean requiresSign() {
        return false;
    }
}
