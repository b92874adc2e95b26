package com.bratetia.library.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.bratetia.library.pay.union.UPPayEntryActivity;
import com.bratetia.library.pay.union.UnionPayProvider;
import com.ixdario.fido.client.core.PayCenter;
import com.ixdario.fido.client.core.PayRequest;
import com.ixdario.fido.client.core.WeChatPayFunction;
import com.solletor.library.pay.core.DGPayCode;
import com.solletor.library.pay.core.IPayResultCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnionPayTest {

    static class Result implements IPayResultCallback {
        Object data;
        String msg;
        int code;
        JSONObject extra;

        @Override
        public void onSuccess(Object data) {
            this.data = data;
        }

        @Override
        public void onFail(Exception e, String msg, int code, JSONObject extra) {
            this.msg = msg;
            this.code = code;
            this.extra = extra;
        }
    }

    private Result pay(String tn, boolean unify) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Result result = new Result();
        PayCenter.execute(new UnionPayProvider(), new PayRequest(page, tn, "00", unify, null, null, null), result);
        Intent started = Shadows.shadowOf(page).getNextStartedActivity();
        if (started != null) {
            Robolectric.buildActivity(UPPayEntryActivity.class, started).setup();
            ShadowLooper.idleMainLooper();
        }
        return result;
    }

    /** The pay service answers unpaid: with unified callbacks the page hears "cancelled" with the raw result. */
    @Test
    public void unionPayEndsCancelled() throws Exception {
        Result result = pay("tn-001", true);
        assertEquals(DGPayCode.FAIL_USER_CANCEL.getCode(), result.code);
        assertEquals("cancel", result.extra.getString("pay_result"));
        assertNull(result.data);
    }

    /** Without unified callbacks the raw result is passed on as data; an empty order never starts the pay page. */
    @Test
    public void rawResultAndEmptyOrder() {
        Result raw = pay("tn-002", false);
        assertEquals("cancel", ((java.util.Map<?, ?>) raw.data).get("code"));

        Result empty = pay("", true);
        assertEquals(DGPayCode.FAIL_PARAM_EMPTY.getCode(), empty.code);
    }

    /** A full WeChat order on a phone without WeChat: the SDK cannot send it, and the page hears a failure. */
    @Test
    public void weChatPayUnsentFails() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Result result = new Result();
        PayCenter.execute(new WeChatPayFunction(), new PayRequest(page, "", null, null, false, null, null, null,
                "wx-app", "1900", "p1", "Sign=WXPay", "n1", "1700000000", "s"), result);
        assertEquals(DGPayCode.FAIL_INNER_ERROR.getCode(), result.code);
        assertEquals("支付请求发送失败", result.msg);
    }
}
