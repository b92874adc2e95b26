/*
 * Runs the Dabby face check in two ways. authorize asks for the camera permission through d90,
 * then runs verifyFace, a chain of gb0 steps over the content's ticket data whose result goes to
 * an AuthHandler.ResultCallback. The inherited authorize2 path reaches startAuthFlow and
 * loginByStoreCode. That method builds an hb0 chain, long when no store code is known and short
 * when one is, and passes the access token, sid and state token it yields to verifyToken. The
 * constructor adds a user-agent interceptor to the shared DGOkHttpManager list when it is empty,
 * and builds the service the gb0 chain uses.
 */
package com.bratetia.module.auth.yst.provider;

import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bratetia.module.auth.yst.bean.DGAuthContent;
import com.bratetia.module.auth.yst.bean.req.DabbyAuthReq;
import com.bratetia.module.auth.yst.bean.req.DabbyCertCodeReq;
import com.bratetia.module.auth.yst.bean.req.DabbyLoginReq;
import com.bratetia.module.auth.yst.bean.resp.DabbyAuthResp;
import com.bratetia.module.auth.yst.bean.resp.DabbyLgoinResp;
import com.bratetia.module.network.DGOkHttpManager;
import com.bratetia.module.network.DGRetrofitClient;
import com.ixdario.fido.client.core.d42;
import com.ixdario.fido.client.core.d90;
import com.ixdario.fido.client.core.e60;
import com.ixdario.fido.client.core.eo0;
import com.ixdario.fido.client.core.fb0;
import com.ixdario.fido.client.core.gb0;
import com.ixdario.fido.client.core.hb0;
import com.ixdario.fido.client.core.ib0;
import com.ixdario.fido.client.core.re0;
import com.ixdario.fido.client.core.v10;
import com.ixdario.fido.client.core.y70;
import com.ixdario.fido.client.core.z51;

import java.util.ArrayList;
import java.util.List;

/**
 * 大白认证
 */
public class DabbyAuthProvider extends AbstractAuthProvider {
    public static final String FRAGMENT_TAG  = "dabby_auth_fragment";
    /**
     * Built in the constructor and used only by verifyFace; loginByStoreCode builds its own.
     */
    public final fb0 apiService;
    /**
     * Either given to the constructor or, when empty, taken from the content on the first login
     * and then kept for later calls.
     */
    public String storeCode;
    /**
     * Read only when storeCode is set; the value "create" puts hb0.b ahead of the login steps.
     */
    public String process;

    @Override
    public void authorize(@NonNull DGAuthContent content, AuthHandler.ResultCallback callback) {
        // With no callback there is nowhere to report, so nothing runs, not even the permission
        // request.
        if (callback == null) {
            return;
        }
        String error = checkActivity();
        if (!TextUtils.isEmpty(error)) {
            // A collected activity fails with 10005 and the message from checkActivity.
            callback.onResult(false, 10005, error, null);
            return;
        }
        d90.M(getActivity())
                .o("android.permission.CAMERA")
                .r(new d42() {
                    @Override
                    public void onGranted(List<String> permissions, boolean isAllGranted) {
                        verifyFace(content, callback);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean isDeniedPermanently) {
                        y70.a("");
                        // A denial reports code 10003 with an empty message.
                        callback.onResult(false, 10003, "", null);
                    }
                });
    }

    public DabbyAuthProvider(AppCompatActivity activity) {
        // With no store code or process, loginByStoreCode takes them from the content.
        this(activity, null, null);
    }

    public DabbyAuthProvider(AppCompatActivity activity, String storeCode, String process) {
        super(activity);
        // The interceptor list is shared, so only the first provider that finds it empty adds the
        // user-agent interceptor; later instances rely on it.
        if (DGOkHttpManager.INSTANCE.getInterceptorList("").isEmpty()){
            //替换UA
            String defUA = WebSettings.getDefaultUserAgent(activity) + " " + com.blankj.utilcode.util.b.l() + "/" + com.blankj.utilcode.util.b.C();
            String finalUA = re0.e() ? defUA + re0.a() : defUA;
            DGOkHttpManager.INSTANCE.addInterceptor("", new eo0(finalUA));
        }

        apiService = DGRetrofitClient.INSTANCE.build("").create(fb0.class);
        this.storeCode = storeCode;
        this.process = process;
    }

    /**
     * 大白人脸认证
     */
    public final void verifyFace(@NonNull DGAuthContent content, final AuthHandler.ResultCallback callback) {
        List<z51> interceptorList = new ArrayList<>();

        // e60.b builds the cert-code request from the content, and it is given to the second step.
        DabbyCertCodeReq certCodeReq = e60.b(content);
        interceptorList.add(new gb0.e(apiService));
        interceptorList.add(new gb0.c_2(apiService, certCodeReq));
        interceptorList.add(new gb0.d(getActivity(), apiService, content));
        interceptorList.add(new gb0.g(apiService));
        interceptorList.add(new gb0.f(apiService));
        DabbyAuthReq.TicketData ticketData = new DabbyAuthReq.TicketData(content.getTicketData());
        // ib0 receives the five gb0 steps in this list order, together with ticket data taken from
        // the content, and starts from its own getRequest().
        ib0 interceptorChain = new ib0(interceptorList, ticketData);
        interceptorChain.c(interceptorChain.getRequest(), new z51.c_2() {
            @Override
            public void a(z51.b result) {
                y70.b("------>大白核验成功：%s", result);
                // Only a ThirdPartyAccount result counts as success; any other result fails with
                // 10005 and is passed on as data.
                if (!(result instanceof DabbyAuthResp.ThirdPartyAccount)) {
                    callback.onResult(false, 10005, "", result);
                    return;
                }
                DabbyAuthResp.ThirdPartyAccount  data = (DabbyAuthResp.ThirdPartyAccount) result;
                // Success passes the account's errCode and errMsg through unchanged, with
                // getData() as the result.
                callback.onResult(true,  data.errCode, data.errMsg, data.getData());
            }

            @Override
            public void b(int code, String msg, Object data) {
                y70.b("------>大白核验失败：code:%s, msg:%s, data:%s", code, msg, data);
                // Chain failures are passed through with their own code, message and data.
                callback.onResult(false,  code, msg, data);
            }
        });
    }


    @Override
    public boolean supports(@NonNull DGAuthContent content) {
        // Supports content with Dabby face info or a token; with a token, authorize2 takes the
        // token path instead of startAuthFlow.
        return content.getFaceInfoAsDabbyFaceInfo() != null ||  !TextUtils.isEmpty(content.getToken());
    }

    @Override
    public void startAuthFlow(@NonNull DGAuthContent content) {
        // Unlike authorize, failures here go to the JsonCallback stored by authorize2.
        String error = checkActivity();
        if (!TextUtils.isEmpty(error)) {
            notifyFailure(callback, 10005, error, null);
            return;
        }
        this.loginByStoreCode(content);
    }

    /**
     * 根据storeCode走接口登录
     */
    public final void loginByStoreCode(@NonNull DGAuthContent content) {
        // A new service is built here instead of reusing the apiService field.
        fb0 apiService = DGRetrofitClient.INSTANCE.build("").create(fb0.class);
        List<z51> interceptorList = new ArrayList<>();
        z51.b request = null;
        // Store code and process come from the content only when none was given; once set, they
        // stay on the instance for later calls.
        if (TextUtils.isEmpty(storeCode)) {
            //临时保存storeCode和process
            storeCode = content.getStoreCode();
            process = content.getProcess();
        }
        // With no store code at all, the chain starts from the cert-code request and runs six hb0
        // steps before the three shared ones, nine in all.
        if (TextUtils.isEmpty(storeCode)) {
            DabbyCertCodeReq certCodeReq = e60.b(content);
            interceptorList.add(new hb0.e(apiService));
            interceptorList.add(new hb0.g(getActivity(), apiService, content));
            interceptorList.add(new hb0.f(apiService));
            interceptorList.add(new hb0.i(new v10(getActivity()), apiService));
            interceptorList.add(new hb0.k(apiService));
            interceptorList.add(new hb0.b(apiService));
            request = certCodeReq;
        } else {
            // With a store code, the chain starts from a StoreCode request; process "create" adds
            // hb0.b first, giving four steps instead of three.
            if (TextUtils.equals("create", process)) {
                interceptorList.add(new hb0.b(apiService));
            }
            request = new DabbyLoginReq.StoreCode(storeCode);
        }
        // These three steps come last in every branch.
        interceptorList.add(new hb0.j(apiService));
        interceptorList.add(new hb0.a_2(apiService));
        interceptorList.add(new hb0.l(apiService));
        //开始执行链路
        ib0 interceptorChain = new ib0(interceptorList, request);
        interceptorChain.c(interceptorChain.getRequest(), new z51.c_2() {
            @Override
            public void a(z51.b result) {
                //直接请求auth服务
                String yrzAccessToken = null;
                String tyrzSid = null;
                String tyrzSidStateToken = null;
                // Only a TifJwtToken result carries the tokens; any other result type leaves all
                // three null.
                if (result instanceof DabbyLgoinResp.TifJwtToken) {
                    DabbyLgoinResp.TifJwtToken resp = (DabbyLgoinResp.TifJwtToken) result;
                    yrzAccessToken = resp.getYrzAccessToken();
                    tyrzSid = resp.getTyrzSid();
                    tyrzSidStateToken = resp.getTyrzSidStateToken();
                }
                // A missing access token fails with -2, with the chain result as data. Otherwise
                // the access token, sid and state token go to verifyToken, which reports to the
                // stored callback.
                if (TextUtils.isEmpty(yrzAccessToken)) {
                    notifyFailure(callback, -2,  "", result);
                    return;
                }
                verifyToken(yrzAccessToken, tyrzSid, tyrzSidStateToken);
            }

            @Override
            public void b(int code, String msg, Object data) {
                notifyFailure(callback, code, msg, data);
                y70.b("----->执行失败:code:%s ,msg:%s, data:%s", code, msg, data);
            }
        });
    }

    /**
     * Returns an error message when the activity has been collected and null otherwise, so callers
     * test the result with TextUtils.isEmpty.
     */
    public final String checkActivity() {
        AppCompatActivity activity = getActivity();
        if (activity == null) {
            return "内部错误，页面 activity 不存在";
        }
        return null;
    }


}
