/*
 * Answers the xinchuangEnv bridge call with JSON holding the configured app base URL under
 * baseURL, minus one trailing slash.
 */
package com.ixdario.fido.client.core

import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGConfigService
import org.json.JSONObject

class XinchuangEnvHandler : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "xinchuangEnv"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        val configService =
            DGServiceManager.requiredGet(IDGConfigService::class.java)
        var baseUrl = configService.appEnvironmentConfig.appBaseUrl
        // Only one slash is stripped: "a//" becomes "a/".
        if (baseUrl != null && baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length - 1)
        }

        // Putting a null URL removes the key, so the object comes back empty.
        return BridgeResult.success(JSONObject().put("baseURL", baseUrl))
    }

}
