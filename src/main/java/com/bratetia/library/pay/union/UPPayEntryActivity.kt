/*
 * Bridges a UnionPay payment through an activity: startPay packs the order fields into a Bundle,
 * onCreate reads them and launches UPPayAssistEx, and onActivityResult turns the returned
 * pay_result and result_data extras into one call on the shared PayResultDispatcher before
 * finishing. The needCallbackUnify flag chooses between passing the raw pair as a success map and
 * mapping each result to success or a coded failure.
 */
package com.bratetia.library.pay.union

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solletor.library.pay.core.DGPayCode
import com.ixdario.fido.client.core.PayResultDispatcher
import com.unionpay.UPPayAssistEx
import org.json.JSONObject

class UPPayEntryActivity : AppCompatActivity() {
    /**
     * Set in onCreate; false means results are forwarded raw, with no checking.
     */
    private var callbackUnify: Boolean = false


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val payResult: String? = data?.extras?.getString("pay_result")
        val resultData: String? = data?.extras?.getString("result_data")

        // Attached as the extra to every failure reported below.
        val jsonResult = JSONObject(
            mapOf(
                "pay_result" to payResult,
                "result_data" to resultData
            )
        )

        // When not unified, even a fail or cancel result is reported through success, as a map
        // with code and data.
        if (!callbackUnify) {
            PayResultDispatcher.instance().success(mutableMapOf("code" to payResult, "data" to resultData))
            finish()
            return
        }

        when (payResult) {
            "success" -> {
                // A success result with null or empty data is reported as a FAIL_PAY failure
                // instead.
                if (resultData.isNullOrEmpty()) {
                    PayResultDispatcher.instance()
                        .fail("回调成功但结果为空", DGPayCode.FAIL_PAY.code, jsonResult)
                } else {
                    PayResultDispatcher.instance().success(resultData)
                }
            }
            "fail" -> {
                PayResultDispatcher.instance()
                    .fail(DGPayCode.FAIL_PAY.msg, DGPayCode.FAIL_PAY.code, jsonResult)
            }
            "cancel" -> {
                PayResultDispatcher.instance()
                    .fail(DGPayCode.FAIL_USER_CANCEL.msg, DGPayCode.FAIL_USER_CANCEL.code, jsonResult)
            }
            else -> {
                // Any other value, null included, is reported as FAIL_PAY with an unknown-result
                // message.
                PayResultDispatcher.instance()
                    .fail("未知回调结果标识", DGPayCode.FAIL_PAY.code, jsonResult)
            }
        }

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 接收参数列表
        val extras: Bundle? = intent.extras
        val spId: String? = extras?.getString("spId")
        val sysProvider: String? = extras?.getString("sysProvider")
        val tn: String? = extras?.getString("payOrderStr")
        val mode: String? = extras?.getString("mode")
        var seType: String? = extras?.getString("seType")
        // Read before the saved-state check so the flag is restored when the activity is
        // recreated.
        this.callbackUnify = extras?.getBoolean("needCallbackUnify", false) ?: false

        // When restored from saved state, the payment is not launched a second time.
        if (savedInstanceState != null) return
        // 调用银联
        try {
            // seType chooses between a plain payment and startSEPay.
            if (seType.isNullOrEmpty()) {
                UPPayAssistEx.startPay(this, spId, sysProvider, tn, mode)
            } else {
                UPPayAssistEx.startSEPay(this, spId, sysProvider, tn, mode, seType)
            }
        } catch (e: Exception) {
            // A launch failure goes to the dispatcher as an error and closes this screen.
            PayResultDispatcher.instance().error(e)
            finish()
        }
    }

    companion object {
        /**
         * These keys must match the literal strings read in onCreate.
         */
        const val spIdKey = "spId"
        const val sysProviderKey = "sysProvider"
        const val payOrderStrKey = "payOrderStr"
        const val modeKey = "mode"
        const val seTypeKey = "seType"
        const val needCallbackUnifyKey = "needCallbackUnify"


        fun startWithBundle(activity: Activity, bundle: Bundle?) {
            val intent = Intent(activity, UPPayEntryActivity::class.java)
            // With a null bundle the activity still starts, and onCreate then launches with every
            // field null.
            if (bundle != null) intent.putExtras(bundle)
            activity.startActivity(intent)
        }

        fun startPay(
            activity: Activity,
            spId: String?,
            sysProvider: String?,
            payOrderStr: String?,
            mode: String?,
            seType: String?,
            needCallbackUnify: Boolean = false
        ) {
            val bundle = Bundle()
            bundle.putString(spIdKey, spId)
            bundle.putString(sysProviderKey, sysProvider)
            bundle.putString(payOrderStrKey, payOrderStr)
            bundle.putString(modeKey, mode)
            bundle.putString(seTypeKey, seType)
            bundle.putBoolean(needCallbackUnifyKey, needCallbackUnify)
            startWithBundle(activity, bundle)
        }
    }
}
