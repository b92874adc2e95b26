/*
 * Builds the outcome of a bridge call and serializes it for the page. Factories set res to "1" or
 * "0" and may set a message and error code. The with*Err methods then rewrite the message with a
 * method name, and toJson folds the message and code into the data object under a {res, data}
 * envelope.
 */
package com.tencent.smtt.sdk.bridge.params

import android.text.TextUtils
import com.tencent.smtt.sdk.bridge.TBSBridgeCode
import com.tencent.smtt.sdk.bridge.utils.TBSJsonUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor is private, so instances come only from the companion factories.
 */
class BridgeCallResp private constructor(result: Boolean, data: JSONObject?) {
    private var res: String
    private var errMsg: String? = null
    private var errCode = 0
    private var data: JSONObject? = null

    @JvmOverloads
    fun withAsyncErr(method: String?, errMsg: String? = null): BridgeCallResp {
        this.errMsg = String.format(
                "异步接口 (%s) %s: %s", method, if (TextUtils.isEmpty(errMsg)) this.errMsg else errMsg, errCode)
        return this
    }

    @JvmOverloads
    fun withSyncErr(method: String?, errMsg: String? = null): BridgeCallResp {
        this.errMsg = String.format(
                "同步接口 (%s) %s: %s", method, if (TextUtils.isEmpty(errMsg)) this.errMsg else errMsg, errCode)
        return this
    }

    companion object {
        private const val KEY_RES = "res"
        private const val KEY_DATA = "data"
        private const val KEY_MSG = "msg"
        private const val KEY_ERR_CODE = "errCode"
        private const val SUCCESS = "1"
        private const  val FAILED = "0"

        /**
         * Starts from the two-argument create, then sets message and code; res is derived from
         * result again, so it matches the init value.
         */
        @JvmStatic
        fun create(result: Boolean, code: Int, msg: String?, data: JSONObject?): BridgeCallResp =
                create(result, data).apply {
                    errMsg = msg
                    errCode = code
                    res = if (result) SUCCESS else FAILED
                }

        @JvmStatic
        fun create(result: Boolean, resultCode: TBSBridgeCode, data: JSONObject?): BridgeCallResp =
                create(result, resultCode.errCode, resultCode.errMsg, data)

        @JvmStatic
        fun create(result: Boolean, data: JSONObject?): BridgeCallResp {
            return BridgeCallResp(result, data)
        }

        @JvmStatic
        @JvmOverloads
        fun failed(code: Int, msg: String?, data: JSONObject? = null): BridgeCallResp {
            return create(false, code, msg, data)
        }

        @JvmStatic
        @JvmOverloads
        fun failed(resultCode: TBSBridgeCode, data: JSONObject? = null): BridgeCallResp {
            return failed(resultCode.errCode, resultCode.errMsg, data)
        }

        @JvmStatic
        @JvmOverloads
        fun success(data: JSONObject? = null): BridgeCallResp =
                create(true, data = data)

        @JvmStatic
        fun success(code: Int, msg: String?, data: JSONObject?): BridgeCallResp =
                create(true, code, msg, data)

        @JvmStatic
        fun toJson(callResp: BridgeCallResp): String {
            // The response's own data object is reused, so toJson writes msg and errCode into that
            // same JSONObject.
            val data: JSONObject = callResp.data ?: JSONObject()
            try {
                // Keys already present in data win. A null errMsg adds no msg, because org.json's
                // put with a null value removes the name.
                if (!data.has(KEY_MSG)) {
                    data.put(KEY_MSG, callResp.errMsg)
                }
                // errCode is added only for failed responses, so a success never carries it.
                if (!TextUtils.equals(SUCCESS, callResp.res)) {
                    if (!data.has(KEY_ERR_CODE)) {
                        data.put(KEY_ERR_CODE, callResp.errCode)
                    }
                }
            } catch (throwable: JSONException) {
            }
            return TBSJsonUtil.createJSON()
                    .put(KEY_RES, callResp.res)
                    .put(KEY_DATA, data)
                    .build().toString()
        }
    }

    init {
        // Sets res from result before any factory overwrites the message or code.
        res = if (!result) FAILED else SUCCESS
        this.data = data
    }
}
