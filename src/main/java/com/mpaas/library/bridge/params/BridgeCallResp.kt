/*
 * Builds the result returned for a bridge call and turns it into a JSON string. The factories set
 * res to "1" or "0" and fill in errCode and errMsg, and withAsyncErr or withSyncErr then rewrite
 * errMsg with the method name. toJson converts data to a JSONObject where it can, adds msg and
 * errCode if they are missing, and wraps the result as {"res", "data"}.
 */
package com.mpaas.library.bridge.params

import android.text.TextUtils
import androidx.annotation.Keep
import bridge.sdk.core.api.ResultCode
import bridge.sdk.core.api.convert.ConverterProvider
import org.json.JSONException
import org.json.JSONObject

/**
 * js call resp data
 */
@Keep
class BridgeCallResp private constructor(result: Boolean, private var data: Any? = null) {
    private var errMsg: String? = null
    private var errCode: Int = 0
    /**
     * Kept as the string "1" or "0"; init sets it from result.
     */
    private var res = SUCCESS;

    init {
        res = if (result) {
            SUCCESS
        } else {
            FAILED
        }
    }

    @JvmOverloads
    fun withAsyncErr(method: String?, errMsg: String? = null): BridgeCallResp {
        // An empty argument reuses the current errMsg, so this should follow create. For example,
        // method "scan", errMsg "timeout" and errCode 1001 give "接口[scan] timeout: 1001".
        this.errMsg = String.format("接口[%s] %s: %s", method, if (TextUtils.isEmpty(errMsg)) this.errMsg else errMsg, this.errCode)
        return this
    }

    @JvmOverloads
    fun withSyncErr(method: String?, errMsg: String? = null): BridgeCallResp {
        // Same format as withAsyncErr, with the synchronous prefix.
        this.errMsg = String.format("同步接口[%s] %s: %s", method, if (TextUtils.isEmpty(errMsg)) this.errMsg else errMsg, this.errCode)
        return this
    }

    companion object {

        private const val KEY_RES = "res"
        private const val KEY_DATA = "data"
        private const val KEY_ERR_CODE = "errCode"
        private const val KEY_MSG = "msg"
        private const val SUCCESS = "1"
        private const val FAILED = "0"

        @JvmStatic
        fun toJson(callResp: BridgeCallResp): String {

            var data = callResp.data
            var dataObj: JSONObject? = null
            if (data == null) {
                // Null data becomes an empty object, so msg and errCode can still be added.
                dataObj = JSONObject()
            } else if (data is JSONObject) {
                dataObj = callResp.data as JSONObject?
            } else {
                // String and other objects are converted to JSONObject
                if (data is String) {
                    //auto converted string to json if valid
                    dataObj = ConverterProvider.current.jsonParser()?.convert(callResp.data as String)
                } else {
                    // serialize object to string, then to JSONObject
                    dataObj = ConverterProvider.current.jsonParser()?.convert(
                            ConverterProvider.current.objectSerializer()?.convert(callResp.data))
                }
            }

            try {
                if (dataObj is JSONObject) {
                    //补齐相关字段
                    if (!dataObj.has(KEY_MSG)) {
                        // With org.json, putting a null errMsg removes the key, so msg appears
                        // only when a message is set.
                        dataObj.put(KEY_MSG, callResp.errMsg)
                    }
                    // errCode is added on failure or when it is non-zero: success(data) gets none,
                    // failed(1001, m) gets 1001, and success(5, m, d) gets 5.
                    if (!dataObj.has(KEY_ERR_CODE) && (!TextUtils.equals(SUCCESS, callResp.res) || callResp.errCode != 0)) {
                       dataObj.put(KEY_ERR_CODE, callResp.errCode)
                    }
                }
            } catch (e: JSONException) { }

            val respJson = JSONObject()

            try {
                respJson.put(KEY_RES, callResp.res)
            } catch (e: JSONException) { }

            try {
                // Falls back to the unconverted data when no JSONObject was produced.
                respJson.put(KEY_DATA,dataObj ?: callResp.data)
            } catch (e: JSONException) { }

            return respJson.toString()
        }

        @JvmStatic
        fun create(result: Boolean, code: Int, msg: String? = null, data: Any? = null): BridgeCallResp {
            // res is already set here; setting it again below gives the same value.
            val resp = create(result, data)
            resp.errMsg = msg
            resp.errCode = code
            resp.res =  if (result) SUCCESS else FAILED
            return resp
        }

        @JvmStatic
        fun create(result: Boolean, resultCode: ResultCode, data: Any? = null): BridgeCallResp {
            return create(result, resultCode.errCode, resultCode.errMsg, data)
        }

        @JvmStatic
        fun create(result: Boolean, data: Any? = null): BridgeCallResp {
            return BridgeCallResp(result, data)
        }

        @JvmStatic
        @JvmOverloads
        fun failed(code: Int, msg: String?, data: Any? = null): BridgeCallResp {
            return create(false, code, msg, data)
        }

        @JvmStatic
        @JvmOverloads
        fun failed(resultCode: ResultCode, message: String? = null, data: Any? = null): BridgeCallResp {
            // An empty message falls back to the ResultCode's own errMsg.
            return create(false, resultCode.errCode,
                    if (message.isNullOrEmpty()) resultCode.errMsg else message, data)
        }

        @JvmStatic
        fun success(code: Int, msg: String?, data: Any?): BridgeCallResp {
            return create(true, code, msg, data)
        }

        @JvmStatic
        @JvmOverloads
        fun success(data: Any? = null): BridgeCallResp {
            // Leaves errCode at 0 and errMsg null, so toJson adds neither field.
            return create(true, data)
        }
    }
}
