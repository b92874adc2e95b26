/*
 * Exposes a seal and signing SDK to a bridge under one name, turning a JSON request into one SDK
 * call per action. A call to execute reads "action" and "data", makes sure phone and storage
 * permissions are held, then dispatchAction picks a handler by action string. Each handler reads
 * its fields with getString or getStringList, builds SDK entity lists from nested JSON arrays, and
 * passes the SDK's return value straight to callback.onSuccess. The permission result is cached in
 * permissionGranted, so only calls made before full permission is granted go through the request.
 */
package com.ixdario.fido.client.core

import android.Manifest
import android.content.Context
import android.text.TextUtils
import com.bratetia.module.bridge.DGBridgeCode
import com.melrorix.gmsdk.entity.ChildSeal
import com.melrorix.gmsdk.entity.SynData
import com.melrorix.gmsdk.hfService.GomanServerSdk
import com.melrorix.gmsdk.hfService.SignSeal
import com.melrorix.gmsdk.request.OldLegalAuthInfo
import com.melrorix.gmsdk.request.TakeoverApplyNum
import com.melrorix.gmsdk.request.TakeoverSealP10
import org.json.JSONObject

class HoofooYstFunction :AbstractBridgeFunction<JSONObject>() {

    /**
     * One SDK instance, taken from GetInstance when this object is built, serves every action this
     * object handles.
     */
    val sdk = GomanServerSdk.GetInstance()
    /**
     * Set only after a request reports every permission granted, and never cleared here, so later
     * calls on this instance skip the permission request.
     */
    var permissionGranted = false

    /**
     * The thread number in the annotation is passed through as written.
     */
    @FunctionThread(thread = 2)
    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        // optString yields an empty string when the key is absent, so an absent action and an
        // empty one both hit the emptiness check below.
        val action: String = param.optString("action")
        // May be null; dispatchAction replaces null with an empty object, so handlers then see
        // every field as null.
        val data: JSONObject? = param.optJSONObject("data")

        // Rejected before any permission prompt, so an empty action never opens a permission
        // dialog.
        if (TextUtils.isEmpty(action)) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "action不可为空")
            return
        }
        if (permissionGranted) {
            dispatchAction(source, action, data, callback)
            return
        }
        // All three permissions are requested together; the outcome decides between dispatching,
        // the ignorePermission bypass, or a PERMISSION_DENIED failure.
        PermissionRequest.with(source.context())
            .addPermissions(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .request(object : PermissionCallback {
                // Dispatch happens only when all is true; a partial grant neither dispatches nor
                // calls the callback here.
                override fun onGranted(permissions: MutableList<String?>?, all: Boolean) {
                    if (all) {
                        // Cached before dispatching, so a handler that runs a new bridge call from
                        // this instance will not prompt again.
                        permissionGranted = true
                        dispatchAction(source, action, data, callback)
                    }
                }

                // The super call comes first, then the request may still go ahead when the caller
                // sets data.ignorePermission to true; in that case permissionGranted stays false,
                // so the next call asks again.
                override fun onDenied(permissions: MutableList<String?>?, never: Boolean) {
                    super.onDenied(permissions, never)
                    val ignorePermission = data != null && data.optBoolean("ignorePermission")
                    if (ignorePermission) {
                        dispatchAction(source, action, data, callback)
                        return
                    }
                    // The failure message names each denied group: the phone label when
                    // READ_PHONE_STATE is in the list, then a separator and the storage label when
                    // either storage permission is.
                    var denyList = ""
                    if (permissions != null && permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                        denyList += "电话"
                    }
                    if (permissions != null && (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions.contains(
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ))
                    ) {
                        denyList += "、存储"
                    }
                    callback.onFail(
                        DGBridgeCode.PERMISSION_DENIED.errCode,
                        "调用hoofooYST获取" + denyList + "权限失败"
                    )
                }
            })
    }

    /**
     * Maps an action string to its handler. Names are matched exactly and are case sensitive.
     * "creatDecrypt" is routed to createDecrypt, and "sealMake" to makeSeal.
     */
    private fun dispatchAction(
        source: BridgeSource,
        action: String,
        param: JSONObject?,
        callback: BridgeCallback
    ) {
        val context: Context = source.context()
        // The empty-object fallback lets every handler read keys without null checks; a missing
        // field then reaches the SDK as null.
        val json: JSONObject = param ?: JSONObject()
        when (action) {
            "getDeviceFingerPrint" -> getDeviceFingerPrint(context, callback)
            "queryDeviceList" -> queryDeviceList(context, json, callback)
            "resetPin" -> resetPin(context, json, callback)
            "enumApplication" -> enumApplication(context, callback)
            "genSealP10" -> genSealP10(context, json, callback)
            "sealMake" -> makeSeal(context, json, callback)
            "setPinAndCreateApplication" -> setPinAndCreateApplication(context, json, callback)
            "submitScanQrcodeResult" -> submitScanQrcodeResult(json, callback)
            "synStatus" -> syncStatus(context, json, callback)
            "updateDeviceStatus" -> updateDeviceStatus(context, json, callback)
            "authTakeover" -> authTakeover(context, json, callback)
            "authTakeoverApply" -> authTakeoverApply(json, callback)
            "changeNormalSealManager" -> changeNormalSealManager(context, json, callback)
            "creatDecrypt" -> createDecrypt(context, json, callback)
            "genTakeoverSealP10" -> genTakeoverSealP10(context, json, callback)
            "getCurrentSealcodeAndPubkey" -> getCurrentSealcodeAndPubkey(context, json, callback)
            "getUserContainer" -> getUserContainer(context, json, callback)
            "newSelfAuthpack" -> newSelfAuthpack(context, json, callback)
            "p7Sign" -> p7Sign(context, json, callback)
            "createSealTask" -> createSealTask(context, json, callback)
            "modifyPin" -> modifyPin(context, json, callback)
            "noneDeviceSign" -> noneDeviceSign(context, json, callback)
            "noneDeviceSignNoInterface" -> noneDeviceSignNoInterface(context, json, callback)
            else -> callback.onFail(DGBridgeCode.FUNCTION_NOT_IMPL.errCode, "不支持此action：$action")
        }
    }

    /**
     * The bridge name of this function; the permission-denied message uses the same name.
     */
    override fun getName(): String {
        return "hoofooYST"
    }

    /**
     * Builds the SignSeal list from "signatories". An absent array sends null to the SDK, and an
     * empty array sends an empty list. Elements that are not objects are skipped: for
     * [{"sealId":"a"}, 5] one SignSeal is built, with a null staySignData.
     */
    private fun createSealTask(context: Context, json: JSONObject, callback: BridgeCallback) {
        val userId = getString(json, "userId")
        val pin = getString(json, "pin")
        val signRequestNum = getString(json, "signRequestNum")
        val systemId = getString(json, "systemId")
        val localSystemId = getString(json, "localSystemId")
        val signSealArray = json.optJSONArray("signatories")
        // Declared nullable so the else branch can pass null instead of an empty list, keeping
        // "not given" apart from "given but empty".
        var signatories: ArrayList<SignSeal>? = ArrayList()
        if (signSealArray != null) {
            for (idx in 0 until signSealArray.length()) {
                val signSealObj = signSealArray.optJSONObject(idx) ?: continue
                val signSeal = SignSeal(
                    getString(signSealObj, "sealId"),
                    getString(signSealObj, "staySignData")
                )
                // Each signatory carries its own signRequestNum and systemId, read from the
                // element and not from the top-level fields.
                signSeal.setSignRequestNum(getString(signSealObj, "signRequestNum"))
                signSeal.setSystemId(getString(signSealObj, "systemId"))
                signatories?.add(signSeal)
            }
        } else {
            signatories = null
        }
        callback.onSuccess(
            sdk.createSealTask(
                context,
                userId,
                pin,
                signRequestNum,
                systemId,
                signatories,
                localSystemId
            )
        )
    }

    /**
     * detach uses optBoolean, so an absent or unparseable value becomes false and never null,
     * unlike the string fields.
     */
    private fun p7Sign(context: Context, json: JSONObject, callback: BridgeCallback) {
        val userId = getString(json, "userId")
        val pin = getString(json, "pin")
        val signData = getString(json, "signData")
        val sealId = getString(json, "sealId")
        val systemId = getString(json, "systemId")
        val signType = getString(json, "signType")
        val signerCert = getString(json, "signerCert")
        val detach = json.optBoolean("detach")
        callback.onSuccess(
            sdk.p7Sign(context, userId, pin, signData, sealId, systemId, signType, signerCert, detach)
        )
    }

    /**
     * All seven fields may be null when absent; context goes last in this SDK call's argument
     * order.
     */
    private fun newSelfAuthpack(context: Context, json: JSONObject, callback: BridgeCallback) {
        val userId = getString(json, "userId")
        val systemId = getString(json, "systemId")
        val pin = getString(json, "pin")
        val sealCode = getString(json, "sealCode")
        val licenseeId = getString(json, "licenseeId")
        val companyId = getString(json, "companyId")
        val authType = getString(json, "authType")
        callback.onSuccess(
            sdk.newSelfAuthpack(
                userId,
                systemId,
                pin,
                sealCode,
                licenseeId,
                companyId,
                authType,
                context
            )
        )
    }

    private fun getUserContainer(context: Context, json: JSONObject, callback: BridgeCallback) {
        val userId = getString(json, "userId")
        callback.onSuccess(sdk.getUserContainer(context, userId))
    }

    private fun getCurrentSealcodeAndPubkey(
        context: Context,
        json: JSONObject,
        callback: BridgeCallback
    ) {
        // The list becomes an array for the SDK; an absent "systemIds" passes a null array.
        val systemIds = getStringList(json, "systemIds")
        callback.onSuccess(sdk.getCurrentSealcodeAndPubkey(context, systemIds?.toTypedArray()))
    }

    /**
     * Unlike createSealTask, a non-object element keeps a null slot, so the list has the same
     * length as the JSON array; for [{"dn":"x"}, 7] the SDK gets [entry, null].
     */
    private fun genTakeoverSealP10(context: Context, json: JSONObject, callback: BridgeCallback) {
        val userId = getString(json, "userId")
        val systemId = getString(json, "systemId")
        val pin = getString(json, "pin")
        val takeoverSealP10ListArray = json.optJSONArray("takeoverSealP10List")
        var takeoverSealP10List: ArrayList<TakeoverSealP10?>? = ArrayList()
        if (takeoverSealP10ListArray != null) {
            for (idx in 0 until takeoverSealP10ListArray.length()) {
                val takeoverSealP10Obj = takeoverSealP10ListArray.optJSONObject(idx)
                var takeoverSealP10: TakeoverSealP10? = null
                if (takeoverSealP10Obj != null) {
                    takeoverSealP10 = TakeoverSealP10()
                    takeoverSealP10.setDn(getString(takeoverSealP10Obj, "dn"))
                    // The element's "p10" value is stored through setApplyNum.
                    takeoverSealP10.setApplyNum(getString(takeoverSealP10Obj, "p10"))
                }
                takeoverSealP10List?.add(takeoverSealP10)
            }
        } else {
            takeoverSealP10List = null
        }
        callback.onSuccess(
            sdk.genTakeoverSealP10(
                context,
                userId,
                systemId,
                pin,
                takeoverSealP10List
            )
        )
    }

    /**
     * Reached through the action name "creatDecrypt"; fields go to the SDK's creatDecrypt in the
     * order read.
     */
    private fun createDecrypt(context: Context, json: JSONObject, callback: BridgeCallback) {
        val userId = getString(json, "userId")
        val sealCode = getString(json, "sealCode")
        val ciphertext = getString(json, "ciphertext")
        val pin = getString(json, "pin")
        val systemId = getString(json, "systemId")
        val encCert = getString(json, "encCert")
        callback.onSuccess(
            sdk.creatDecrypt(
                context,
                userId,
                sealCode,
                ciphertext,
                pin,
                systemId,
                encCert
            )
        )
    }

    /**
     * authUserIds stays a List here rather than an array, and context goes in the middle of the
     * argument list, after companyId.
     */
    private fun changeNormalSealManager(context: Context, json: JSONObject, callback: BridgeCallback) {
        val userId = getString(json, "userId")
        val systemId = getString(json, "systemId")
        val pin = getString(json, "pin")
        val sealCode = getString(json, "sealCode")
        val licenseeId = getString(json, "licenseeId")
        val formerLicenseeId = getString(json, "formerLicenseeId")
        val companyId = getString(json, "companyId")
        val legalId = getString(json, "legalId")
        val authUserIds = getStringList(json, "authUserIds")
        callback.onSuccess(
            sdk.changeNormalSealManager(
                userId,
                systemId,
                pin,
                sealCode,
                licenseeId,
                formerLicenseeId,
                companyId,
                context,
                legalId,
                authUserIds
            )
        )
    }

    /**
     * No context is passed to this SDK call; companyId comes before pin in the call, though it is
     * read after it.
     */
    private fun authTakeoverApply(json: JSONObject, callback: BridgeCallback) {
        val userId = getString(json, "userId")
        val pin = getString(json, "pin")
        val systemId = getString(json, "systemId")
        val companyId = getString(json, "companyId")
        callback.onSuccess(
            sdk.authTakeoverApply(
                userId,
                systemId,
                companyId,
                pin
            )
        )
    }

    /**
     * Builds two optional lists. An absent array gives null, while non-object elements are
     * dropped, so for [{"applyNum":"1"}, null] the SDK receives a one-element list.
     */
    private fun authTakeover(context: Context, json: JSONObject, callback: BridgeCallback) {
        val userId = getString(json, "userId")
        val systemId = getString(json, "systemId")
        val companyId = getString(json, "companyId")
        val pin = getString(json, "pin")
        // The key "legalSealMoudel" is read with that exact spelling, so callers must send it
        // spelled that way.
        val legalSealMoudel = getString(json, "legalSealMoudel")
        val legalName = getString(json, "legalName")
        val takeoverApplyNumListArray = json.optJSONArray("takeoverApplyNumList")
        var takeoverApplyNumList: ArrayList<TakeoverApplyNum?>? = ArrayList()
        if (takeoverApplyNumListArray != null) {
            for (idx in 0 until takeoverApplyNumListArray.length()) {
                val takeoverApplyNumObj = takeoverApplyNumListArray.optJSONObject(idx)
                // The nullable local is only ever added once it is built, so neither list holds
                // nulls despite its element type.
                var takeoverApplyNum: TakeoverApplyNum? = null
                if (takeoverApplyNumObj != null) {
                    takeoverApplyNum = TakeoverApplyNum()
                    takeoverApplyNum.setApplyNum(getString(takeoverApplyNumObj, "applyNum"))
                    takeoverApplyNum.setSignCert(getString(takeoverApplyNumObj, "signCert"))
                    takeoverApplyNum.setEncCert(getString(takeoverApplyNumObj, "encCert"))
                    takeoverApplyNum.setEnvKeyPair(getString(takeoverApplyNumObj, "envKeyPair"))
                    takeoverApplyNumList?.add(takeoverApplyNum)
                }
            }
        } else {
            takeoverApplyNumList = null
        }
        // The JSON key is "oldLegalAuthInfo" in the singular, though it holds an array.
        val oldLegalAuthInfoListArray = json.optJSONArray("oldLegalAuthInfo")
        var oldLegalAuthInfoList: ArrayList<OldLegalAuthInfo?>? = ArrayList()
        if (oldLegalAuthInfoListArray != null) {
            for (idx in 0 until oldLegalAuthInfoListArray.length()) {
                val oldLegalAuthInfoObj = oldLegalAuthInfoListArray.optJSONObject(idx)
                var oldLegalAuthInfo: OldLegalAuthInfo? = null
                if (oldLegalAuthInfoObj != null) {
                    oldLegalAuthInfo = OldLegalAuthInfo()
                    oldLegalAuthInfo.setLicenseeId(getString(oldLegalAuthInfoObj, "licenseeId"))
                    oldLegalAuthInfo.setRoleType(getString(oldLegalAuthInfoObj, "roleType"))
                    oldLegalAuthInfo.setSealTypeCode(getString(oldLegalAuthInfoObj, "sealTypeCode"))
                    oldLegalAuthInfo.setSealTypeName(getString(oldLegalAuthInfoObj, "sealTypeName"))
                    oldLegalAuthInfoList?.add(oldLegalAuthInfo)
                }
            }
        } else {
            oldLegalAuthInfoList = null
        }

        callback.onSuccess(
            sdk.authTakeover(
                userId,
                systemId,
                companyId,
                pin,
                legalSealMoudel,
                legalName,
                takeoverApplyNumList,
                oldLegalAuthInfoList,
                context
            )
        )
    }

    /**
     * context is received but not passed; systemIds goes to the SDK as an array, or null when
     * absent.
     */
    private fun updateDeviceStatus(context: Context, json: JSONObject, callback: BridgeCallback) {
        val userId = getString(json, "userId")
        val deviceId = getString(json, "deviceId")
        val deviceStatus = getString(json, "deviceStatus")
        val systemIds = getStringList(json, "systemIds")
        callback.onSuccess(
            sdk.updateDeviceStatus(
                userId,
                deviceId,
                deviceStatus,
                systemIds?.toTypedArray()
            )
        )
    }

    /**
     * Builds a two-level structure: each childList object becomes a ChildSeal whose synDataList
     * comes from its own nested array. Absent arrays become null at either level, and non-object
     * elements are skipped at both.
     */
    private fun syncStatus(context: Context, json: JSONObject, callback: BridgeCallback) {
        var userId = getString(json, "userId")
        var pin = getString(json, "pin")

        val childListArray = json.optJSONArray("childList")
        var childList: ArrayList<ChildSeal?>? = ArrayList()
        if (childListArray != null) {
            for (idx in 0 until childListArray.length()) {
                val childSealObj = childListArray.optJSONObject(idx) ?: continue
                val childSeal = ChildSeal()
                childSeal.setCode(getString(childSealObj, "code"))
                childSeal.setSynType(getString(childSealObj, "synType"))
                childSeal.setStatus(getString(childSealObj, "status"))
                childSeal.setUserType(getString(childSealObj, "userType"))
                childSeal.setSystemId(getString(childSealObj, "systemId"))
                childSeal.setCompanyId(getString(childSealObj, "companyId"))
                // Each child gets a new synDataList, so children never share entries.
                val synDataListArray = childSealObj.optJSONArray("synDataList")
                var synDataList: ArrayList<SynData?>? = ArrayList()
                if (synDataListArray != null) {
                    // This inner idx shadows the outer loop variable; the outer loop's counter is
                    // unaffected.
                    for (idx in 0 until synDataListArray.length()) {
                        val synDataObj = synDataListArray.optJSONObject(idx) ?: continue
                        val synData = SynData()
                        // These fields use optString directly, so a missing key becomes an empty
                        // string rather than the null that getString gives for ChildSeal fields.
                        synData.setCode(synDataObj.optString("code"))
                        synData.setSynType(synDataObj.optString("synType"))
                        synData.setStatus(synDataObj.optString("status"))
                        synData.setUserType(synDataObj.optString("userType"))
                        synDataList?.add(synData)
                    }
                } else {
                    synDataList = null
                }
                childSeal.setSynDataList(synDataList)
                childList?.add(childSeal)
            }
        } else {
            childList = null
        }
        callback.onSuccess(sdk.synStatus(context, userId, pin, childList))
    }

    /** 20230106 v1.0.1开始废弃
     *
     */
    @Deprecated("20230106 v1.0.1开始废弃")
    private fun submitScanQrcodeResult(json: JSONObject, callback: BridgeCallback) {
        // Still reachable through "submitScanQrcodeResult" in dispatchAction; the four fields go
        // to the SDK without a context.
        val userId = getString(json, "userId")
        val systemId = getString(json, "systemId")
        val thirdSystemId = getString(json, "thirdSystemId")
        val signRequestNum = getString(json, "signRequestNum")
        callback.onSuccess(sdk.submitScanQrcodeResult(userId, systemId, thirdSystemId, signRequestNum))
    }

    private fun setPinAndCreateApplication(
        context: Context,
        json: JSONObject,
        callback: BridgeCallback
    ) {
        val userId = getString(json, "userId")
        val pin = getString(json, "pin")
        val systemId = getString(json, "systemId")
        // The argument order here is userId, pin, systemId, then context.
        callback.onSuccess(sdk.setPinAndCreateApplication(userId, pin, systemId, context))
    }

    private fun makeSeal(context: Context, json: JSONObject, callback: BridgeCallback) {
        val userId = getString(json, "userId")
        val systemId = getString(json, "systemId")
        val pin = getString(json, "pin")
        val applyNum = getString(json, "applyNum")
        val signCert = getString(json, "signCert")
        val encCert = getString(json, "encCert")
        // The value comes from the JSON key "encKeyPair" and is passed as the SDK's envKeyPair
        // argument.
        val envKeyPair = getString(json, "encKeyPair")
        callback.onSuccess(
            sdk.sealMake(
                userId,
                systemId,
                pin,
                applyNum,
                signCert,
                encCert,
                envKeyPair,
                context
            )
        )
    }

    /**
     * Takes no request fields; the result depends only on context.
     */
    private fun enumApplication(context: Context, callback: BridgeCallback) {
        callback.onSuccess(sdk.enumApplication(context))
    }

    private fun resetPin(context: Context, json: JSONObject, callback: BridgeCallback) {
        val userId = getString(json, "userId")
        val pin = getString(json, "pin")
        // Only the new pin is sent; no old pin is read for a reset.
        callback.onSuccess(sdk.resetPin(userId, pin, context))
    }

    private fun queryDeviceList(context: Context, json: JSONObject, callback: BridgeCallback) {
        val userId = getString(json, "userId")
        val systemIds = getStringList(json, "systemIds")
        // context is received but not passed to this SDK call.
        callback.onSuccess(sdk.queryDeviceList(userId, systemIds?.toTypedArray()))
    }

    private fun getDeviceFingerPrint(context: Context, callback: BridgeCallback) {
        // Takes no request fields; the result depends only on context.
        callback.onSuccess(sdk.getDeviceFingerPrint(context))
    }

    private fun genSealP10(context: Context, json: JSONObject, callback: BridgeCallback) {
        val userId = getString(json, "userId")
        val systemId = getString(json, "systemId")
        val pin = getString(json, "pin")
        val dn = getString(json, "dn")
        val applyNum = getString(json, "applyNum")
        // dn and applyNum come from top-level fields, unlike genTakeoverSealP10, which reads them
        // per list element.
        callback.onSuccess(sdk.genSealP10(userId, systemId, pin, dn, applyNum, context))
    }

    private fun modifyPin(context: Context, json: JSONObject, callback: BridgeCallback) {
        val userId = getString(json, "userId")
        val pin = getString(json, "pin")
        // The old pin is read from "originalPin", while "pin" carries the new one.
        val oldPin = getString(json, "originalPin")
        callback.onSuccess(sdk.ModifyPin(userId, pin, oldPin, context))
    }

    /**
     * Fields are read in one order and passed in another. The sealFileName value comes from
     * "fileName", and pin follows userId in the SDK call; keep both in step when adding a field.
     */
    private fun noneDeviceSign(context: Context, json: JSONObject, callback: BridgeCallback) {
        val pin = getString(json, "pin")
        val sealCode = getString(json, "sealCode")
        val sysId = getString(json, "systemId")
        val signType = getString(json, "signType")
        val signRequestNum = getString(json, "signRequestNum")
        val userId = getString(json, "userId")
        val sealFileName = getString(json, "fileName")
        val thirdSystemId = getString(json, "thirdSystemId")
        val businessType = getString(json, "businessType")
        val thirdSystemAddress = getString(json, "thirdSystemAddress")
        val companyId = getString(json, "companyId")
        val companyName = getString(json, "companyName")
        val operationType = getString(json, "operationType")
        val sealType = getString(json, "sealType")
        val sealData = getString(json, "sealData")
        val localSystemId = getString(json, "localSystemId")
        callback.onSuccess(
            sdk.noneDeviceSign(
                context,
                sealCode,
                sysId,
                signType,
                signRequestNum,
                userId,
                pin,
                sealFileName,
                thirdSystemId,
                businessType,
                thirdSystemAddress,
                companyId,
                companyName,
                operationType,
                sealType,
                sealData,
                localSystemId
            )
        )
    }

    /**
     * Unlike noneDeviceSign, this call takes "signData" rather than "sealData", and it is passed
     * just before thirdSystemAddress.
     */
    private fun noneDeviceSignNoInterface(
        context: Context,
        json: JSONObject,
        callback: BridgeCallback
    ) {
        val sealCode = getString(json, "sealCode")
        val sealType = getString(json, "sealType")
        val userId = getString(json, "userId")
        val pin = getString(json, "pin")
        val signRequestNum = getString(json, "signRequestNum")
        val companyId = getString(json, "companyId")
        val companyName = getString(json, "companyName")
        val fileName = getString(json, "fileName")
        val systemId = getString(json, "systemId")
        val localSystemId = getString(json, "localSystemId")
        val thirdSystemId = getString(json, "thirdSystemId")
        val businessType = getString(json, "businessType")
        val operationType = getString(json, "operationType")
        val thirdSystemAddress = getString(json, "thirdSystemAddress")
        val signData = getString(json, "signData")
        callback.onSuccess(
            sdk.noneDeviceSignNoInterface(
                context,
                sealCode,
                sealType,
                userId,
                pin,
                signRequestNum,
                companyId,
                companyName,
                fileName,
                systemId,
                localSystemId,
                thirdSystemId,
                businessType,
                operationType,
                signData,
                thirdSystemAddress
            )
        )
    }
    companion object {
        /**
         * Returns true when an argument is null, after reporting NON_EMPTY_PARAMETER through the
         * callback. Callers must stop on true, because the callback has already received its
         * answer. It stops at the first null, so onFail runs at most once per call;
         * checkRequired(cb, "a", null, null) fails once and returns true.
         */
        fun checkRequired(callback: BridgeCallback, vararg args: Any?): Boolean {
            for (arg in args) {
                if (arg == null) {
                    callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "参数缺失，请检查参数")
                    return true
                }
            }
            return false
        }

        private fun getString(json: JSONObject, key: String): String? {
            // Absent keys and JSON null both give null. Any other value is turned into text by
            // optString, so {"pin":1234} yields "1234".
            return if (json.has(key) && !json.isNull(key)) json.optString(key) else null
        }

        /**
         * Returns null when the key is absent or not an array, and a list the same length as the
         * array otherwise. Each element is read with optString and a null fallback, so numbers
         * become text.
         */
        private fun getStringList(json: JSONObject, key: String): List<String>? {
            val array = json.optJSONArray(key) ?: return null
            val list = ArrayList<String>()
            for (i in 0 until array.length()) {
                list.add(array.optString(i, null))
            }
            return list
        }
    }
}
