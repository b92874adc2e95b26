/*
 * Implements a matcher that performs no gesture check of its own. register and authenticate both
 * read a URL-safe Base64 gesture UVT from the JSON in m_customUI. They return it with whatever
 * result is currently stored in the static mResult, which setResult changes for every instance.
 */
package com.ixdario.asm.gesture.authui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.client.asm.sdk.IMatcher;
import com.android.client.asm.sdk.ProtocolType;
import com.android.client.asm.sdk.UVTMatcherInParams;
import com.android.client.asm.sdk.UVTMatcherOutParams;
import com.ixdario.android.client.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMatcher implements IMatcher {

    private static final String TAG = "MyMatcher";

    /**
     * Public and static, so a result set through any instance or directly applies to all later
     * register, authenticate and settings calls until changed.
     */
    public static RESULT mResult = RESULT.SUCCESS;

    public MyMatcher(Context context, ProtocolType protocolType) {
    }

    public boolean isUserIDValid(byte[] userId) {
        // Accepts every user id without checking it.
        return true;
    }

    public MatcherDefinedParamsClassList getMatcherDefinedParamsClassList() {
        return new MatcherDefinedParamsClassList(UVTMatcherInParams.class,
                UVTMatcherOutParams.class, MatcherSettingsInParams.class,
                MatcherSettingsOutParams.class);
    }

    public void cancel() {
    }

    public MatcherOutParams register(MatcherInParams params, Activity activity) {
        byte[] uvt;

        try {
            // An empty or null m_customUI gives a null UVT. JSON that does not parse, or lacks
            // "gestureUVT", gives the bytes of "gestureError" instead.
            uvt = TextUtils.isEmpty(params.m_customUI) ? null : Base64.decode(
                    new JSONObject(params.m_customUI).getString("gestureUVT"), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (JSONException e) {
            e.printStackTrace();
            uvt = "gestureError".getBytes();
        }
        return new UVTMatcherOutParams().setMatchResult(mResult).setUVT(uvt);
    }

    public MatcherOutParams authenticate(MatcherInParams params, Activity activity) {
        byte[] uvt;
        try {
            uvt = TextUtils.isEmpty(params.m_customUI) ? null : Base64.decode(
                    new JSONObject(params.m_customUI).getString("gestureUVT"), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (JSONException e) {
            e.printStackTrace();
            uvt = "gestureError".getBytes();
        }
        return new UVTMatcherOutParams().setMatchResult(mResult).setUVT(uvt);
    }

    public MatcherSettingsOutParams settings(MatcherSettingsInParams inParams) {
        // Both branches return the stored result, since the second runs only when it is SUCCESS.
        if (mResult != RESULT.SUCCESS) {
            return new MatcherSettingsOutParams(mResult);
        }
        return new MatcherSettingsOutParams(RESULT.SUCCESS);
    }

    public void setResult(RESULT result) {
        Logger.d(TAG, "setResult result:" + result);
        mResult = result;
    }
}
