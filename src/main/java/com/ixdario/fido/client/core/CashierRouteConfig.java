/*
 * Route configuration whose JSON is built from "cashier" and "main", and which needs no login.
 */
package com.ixdario.fido.client.core;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierRouteConfig extends RouteConfig {

    @Override
    public JSONObject buildJson() throws JSONException {
        return buildRoute("cashier", "main");
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }
}
