package com.bratetia.module.network

/**
 * 此文件存放服务器错误码相关信息
 */
object DGNetworkCode {

    /**
     * 直接解密失败或解析json失败
     */
    const val CODE_INNER = -1

    /**
     * 表示service崩了
     */
    const val CODE_NETWORK = -2

    /**
     * 成功
     */
    const val SUCCESS = 0

    /**
     * 用户过期，需要用户重新登录
     */
    const val CODE_21002 = 21002

    /**
     * code参数为null或空，需要重新获取
     */
    const val CODE_21006 = 21006

    /**
     * 需要重新授权
     */
    const val CODE_52004 = 52004

}
