/*
 * Contract for choosing the domain type. It separates the type requested by JS configuration, the
 * type sent from the remote config and the type actually in use. It also provides a way to fetch
 * or update the remote value.
 */
package com.bratetia.module.base.service

interface IDGXinChuangService{
    /**
     * 是否xc,依赖外部js配置
     */
    fun isXinChuangEnv(): Boolean

    /**
     * 实际使用的域名 依赖外部js配置
     */
    fun getActuallyDomainType(): String

    /**
     * 设置需要请求的域名类型
     */
    fun setJSConfigDomainType(type : String?)

    /**
     * 获取需要请求的xc域名类型
     */
    fun getJSConfigDomainType(): String?

    /**
     * 设置远程下发的域名类型
     */
    fun setRemoteDomainType(type : String)

    /**
     * 获取远程下发的域名类型
     */
    fun getRemoteDomainType(): String

    /**
     * 更新远程下发类型的domainType
     */
    fun refreshDomainConfig(type: String?)

    /**
     * 请求远程xc配置
     */
    fun requestRemoteConfig()


    /**
     * The type codes are strings "0" and "1", not numbers. FORCE_CANARY_DOMAIN is a key distinct
     * from the YST interface's.
     */
    companion object {
        /**
         * 普通类型
         */
        const val TYPE_NORMAL = "0"

        /**
         * xc类型
         */
        const val TYPE_XIN_CHUANG = "1"

        /**
         * 强制使用灰度环境
         */
        const val FORCE_CANARY_DOMAIN = "forceCanaryDomain"
    }
}
