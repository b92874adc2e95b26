/*
 * Enumerates four trigger scenarios: non-anonymous login click, anonymous meeting join, conference
 * operations and manual update.
 */
package com.bratetia.module.hwlink.common.enums

/**
 * Constants carry no code or description fields, unlike the other enum, so only their names and
 * declaration order distinguish them.
 */
enum class CertsTriggerScenarioEnum {

    /**
     * 非匿名用户,点击登录
     */
    SCENES_NOT_ANONYMOUS_USER_CLICKS_LOGIN,


    /**
     * 匿名用户,点击参与会议
     */
    SCENES_ANONYMOUS_USER_CLICKS_JOIN_MEETING,


    /**
     * 执行会议相关操作
     */
    SCENES_PERFORMING_CONFERENCE_RELATED_OPERATION,


    /**
     * 手动触发更新
     */
    SCENES_MANUALLY_TRIGGER_UPDATE

}
