/*
 * Supplies this module's bridge functions as one fixed list. getFunctions builds a new list and
 * new function instances on every call, except the event bus plugin, which is taken from
 * getInstance. The order of the list is the order written here.
 */
package com.ixdario.fido.client.core

/**
 * 该类的职责是注册公共接口和业务公用接口
 */
class BridgeFunctionRegistry : BaseBridgeModule() {
    override fun getFunctions(): List<ResultTask<*>> = listOf(
        ClearCacheAction(),
        GetGlobalData(),
        RemoveGlobalData(),
        GetSessionGlobalData(),
        SetGlobalData(),
        RemoveSessionGlobalData(),
        SetSessionGlobalData(),
        EventBusPlugin.getInstance(),
        CheckJsApiHandler(),
        InstallStateHandler(),
        OpenSettingsApi(),
        NetworkTypeHandler(),
        NetworkStateHandler(),
        SystemInfoFunction(),
        ReloadWidgetBridge(),
        VoiceOverStatusHandler(),
        XinchuangEnvHandler(),
        ExitAppHandler(),
        RefreshAppConfigFunction(),
        RegOperationHandler(),
        AuthOperationHandler(),
        StartFosBioassayHandler(),
        CallbackOperationHandler(),
    )
}
