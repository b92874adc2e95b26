package com.bratetia.module.network

import com.bratetia.module.network.biz.BizResult

/**
 * @Description 服务器开发人员开发的 异常，正常是和开发人员约定友好提示
 */
class ServerCodeNoSuccessException(bean: BizResult<*>) :
    BizException(bean.errcode, bean.errmsg, null)
