/*
 * Runs a staged login as a chain of RequestInterceptor steps. The steps get a cert code, run face
 * auth to get a cert token, exchange it for a store code, check third-party account binding,
 * optionally update the user name, check the account status, get an OAuth code through
 * MobileLoginStep or the older TifSsoLoginStep, swap that code for an access token, and finally
 * fetch a YrzAccessToken. Steps pass data only through the chain: each step hands one typed object
 * to proceed or handle, and the next step picks it up by class with findRequest. So the order in
 * which steps are registered must match these types. DabbyCallback turns Retrofit transport
 * failures and empty bodies into onError, so every step subclass only handles parsed bodies.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import cn.obdavio.sdk.wiiauth.entities.AuthResultContent;

import com.bratetia.module.auth.yst.bean.DGAuthContent;
import com.bratetia.module.auth.yst.bean.req.DabbyCertCodeReq;
import com.bratetia.module.auth.yst.bean.req.DabbyLoginReq;
import com.bratetia.module.auth.yst.bean.resp.DabbyLgoinResp;
import com.bratetia.module.auth.yst.bean.resp.DabbyResponse;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Steps of the login chain. Each step reads its input with findRequest, makes one session call,
 * and hands the next step's input to the chain. Each failure is reported through
 * callback.onError with a code and a payload.
 */
public class DabbyLoginSteps {

    /**
     * First network step: it needs a DabbyCertCodeReq placed on the chain by the caller, and it
     * forwards the whole CertCode response, which FaceAuthStep then reads by type.
     */
    public static class CertCodeStep extends BaseStep {
        public CertCodeStep(@NonNull LoginSession2 session) {
            super(session);
        }

        /**
         * Returns false only when the input is missing and the error has already been reported;
         * true means the call was enqueued and the outcome will arrive later through callback.
         */
        @Override
        public boolean dispatch(@NonNull RequestInterceptor.RequestChain chain, @NonNull final RequestInterceptor.ResultCallback callback) {
            final DabbyCertCodeReq req = chain.findRequest(DabbyCertCodeReq.class);
            if (req == null) {
                callback.onError(-1, "获取大白sdk认证凭证:getcertcode, 入参为空", null);
                return false;
            }
            session.getCertCode(req).enqueue(new DabbyCallback<DabbyLgoinResp.CertCode>(callback) {
                @Override
                public void onSuccess(@NonNull DabbyLgoinResp.CertCode resp) {
                    AppLog.logInfo("----->第1步，获取大白sdk认证凭证:%s", resp);
                    // A parsed body with isSuccess false is not a transport failure, so its own
                    // errCode and errMsg are forwarded, with the response as the payload.
                    if (resp.isSuccess()) {
                        chain.proceed(resp, callback);
                    } else {
                        callback.onError(resp.errCode, "获取大白sdk认证凭证:getcertcode失败: " + resp.errMsg, resp);
                    }
                }
            });
            return true;
        }
    }

    /**
     * Bridges the network chain and the face auth UI. It needs an Android Context to launch auth,
     * and the authContent is fixed when the step is built.
     */
    public static class FaceAuthStep extends BaseStep {
        public final Context context;
        public final DGAuthContent authContent;

        public FaceAuthStep(Context context, @NonNull LoginSession2 session, @NonNull DGAuthContent content) {
            super(session);
            this.context = context;
            this.authContent = content;
        }

        @Override
        public boolean dispatch(@NonNull RequestInterceptor.RequestChain chain, @NonNull final RequestInterceptor.ResultCallback callback) {
            final DabbyLgoinResp.CertCode certCode = chain.findRequest(DabbyLgoinResp.CertCode.class);
            // Both certCode and checkSign must be present before face auth starts. The possibly
            // null CertCode object itself becomes the error payload.
            if (certCode == null || TextUtils.isEmpty(certCode.getCertCode()) || TextUtils.isEmpty(certCode.getCheckSign())) {
                callback.onError(-1, "唤起大白刷脸认证,入参错误", certCode);
                return false;
            }
            // Face auth goes through the LoginSession singleton, not through the LoginSession2
            // held in the session field.
            LoginSession.getInstance().startFaceAuth(context, authContent, certCode, new FaceAuthListener() {
                @Override
                public void onSuccess(String certToken) {
                    AppLog.logInfo("----->第2步，唤起大白刷脸认证:%s", certToken);
                    // The token from face auth is paired with the fixed client id, and this
                    // CheckSdkHist becomes StoreCodeStep's input.
                    DabbyLoginReq.CheckSdkHist req = new DabbyLoginReq.CheckSdkHist("YOUR_CLIENT_ID", certToken);
                    chain.proceed(req, callback);
                }

                @Override
                public void onFailure(int code, String msg, AuthResultContent result) {
                    // Face auth failures keep their own code and message rather than -1, and the
                    // AuthResultContent is passed as the payload.
                    callback.onError(code, msg, result);
                }
            });
            return true;
        }
    }

    /**
     * Turns the face auth token into a store code. From here on, ThirdPartyUserInfoStep,
     * UsernameUpdateStep and AuthAccountStatusStep all read a DabbyLoginReq.StoreCode.
     */
    public static class StoreCodeStep extends BaseStep {
        public StoreCodeStep(@NonNull LoginSession2 session) {
            super(session);
        }

        @Override
        public boolean dispatch(@NonNull RequestInterceptor.RequestChain chain, @NonNull final RequestInterceptor.ResultCallback callback) {
            final DabbyLoginReq.CheckSdkHist req = chain.findRequest(DabbyLoginReq.CheckSdkHist.class);
            if (req == null || TextUtils.isEmpty(req.getCertToken()) || TextUtils.isEmpty(req.getCertToken())) {
                callback.onError(-1, "获取用户认证记录:checksdkhist， 入参错误", req);
                return false;
            }
            session.checkSdkHist(req).enqueue(new DabbyCallback<DabbyLgoinResp.StoreCode>(callback) {
                @Override
                public void onSuccess(@NonNull DabbyLgoinResp.StoreCode resp) {
                    AppLog.logInfo("----->第3步，获取用户认证记录:%s", resp);
                    // A successful response with an empty store code still counts as a failure and
                    // is reported with the response's errCode.
                    if (resp.isSuccess() && !TextUtils.isEmpty(resp.getStoreCode())) {
                        // The store code is wrapped in a fresh StoreCode request, because later
                        // steps look the input up by that class, not by the response type.
                        chain.proceed(new DabbyLoginReq.StoreCode(resp.getStoreCode()), callback);
                    } else {
                        callback.onError(resp.errCode, "获取用户认证记录:checksdkhist失败: " + resp.errMsg, resp);
                    }
                }
            });
            return true;
        }
    }

    /**
     * Ends in one of three ways: it hands off to the flow controller, it jumps with chain.handle,
     * or it reports error 60002 when no account is linked.
     */
    public static class ThirdPartyUserInfoStep extends BaseStep {
        public final AuthFlowController flow;
        /**
         * Step index given to chain.handle when the stored name needs no update.
         */
        public static final int NEXT_STEP = 2;

        public ThirdPartyUserInfoStep(@NonNull AuthFlowController flow, @NonNull LoginSession2 session) {
            super(session);
            this.flow = flow;
        }

        @Override
        public boolean dispatch(@NonNull final RequestInterceptor.RequestChain chain, @NonNull final RequestInterceptor.ResultCallback callback) {
            final DabbyLoginReq.StoreCode req = chain.findRequest(DabbyLoginReq.StoreCode.class);
            if (req == null || TextUtils.isEmpty(req.storeCode)) {
                callback.onError(-1, "检查是否有绑定或者注册过账户: getthirdpartyloginuserinfo, 入参错误", req);
                return false;
            }
            // Captured before the call so it can be written back into the response if the server
            // returns no store code.
            final String storeCode = req.storeCode;
            session.getThirdPartyLoginUserInfo(req).enqueue(new DabbyCallback<DabbyLgoinResp.UserNameInfo>(callback) {
                @Override
                public void onSuccess(@NonNull DabbyLgoinResp.UserNameInfo resp) {
                    AppLog.logInfo("----->第4步，根据第三方用户信息检查是否有绑定或者注册过账户:%s", resp);
                    if (resp.isSuccess()) {
                        if (!TextUtils.isEmpty(resp.getStoreCode())) {
                            // When isNoSameName holds, the response is stored on the flow
                            // controller and the same chain and callback are handed to it.
                            if (resp.isNoSameName()) {
                                flow.setUserNameInfo(resp);
                                flow.dispatch(chain, callback);
                            } else {
                                // Unlike proceed, handle is given an explicit step index, and the
                                // store code it passes comes from the server response rather than
                                // from the request.
                                chain.handle(new DabbyLoginReq.StoreCode(resp.getStoreCode()), NEXT_STEP, callback);
                            }
                        } else {
                            // With no store code from the server, the request's code is copied
                            // onto the response. The caller then gets it inside the 60002 payload
                            // under the key "data".
                            resp.setStoreCode(storeCode);
                            Map<String, DabbyLgoinResp.UserNameInfo> result = new HashMap<>();
                            result.put("data", resp);
                            // This business outcome uses onError with a map payload, so callers
                            // must tell it apart from real failures by the code 60002.
                            callback.onError(60002, "未关联认证平台，请进行账号绑定", result);
                        }
                    } else {
                        callback.onError(resp.errCode, "检查是否有绑定或者注册过账户: getthirdpartyloginuserinfo失败: " + resp.errMsg, resp);
                    }
                }
            });
            return true;
        }
    }

    /**
     * Calls updateUsername with the current store code. On success it passes the same StoreCode
     * object on unchanged, so the next step reads the same input.
     */
    public static class UsernameUpdateStep extends BaseStep {
        public UsernameUpdateStep(@NonNull LoginSession2 session) {
            super(session);
        }

        @Override
        public boolean dispatch(@NonNull RequestInterceptor.RequestChain chain, @NonNull final RequestInterceptor.ResultCallback callback) {
            final DabbyLoginReq.StoreCode req = chain.findRequest(DabbyLoginReq.StoreCode.class);
            if (req == null || TextUtils.isEmpty(req.storeCode)) {
                callback.onError(-1, "更新姓名:usernameupdate，入参错误", req);
                return false;
            }
            session.updateUsername(req).enqueue(new DabbyCallback<DabbyResponse>(callback) {
                @Override
                public void onSuccess(@NonNull DabbyResponse resp) {
                    AppLog.logInfo("----->第5步，账号姓名跟第三方返回不一致 更新姓名:%s", resp);
                    if (resp.isSuccess()) {
                        chain.proceed(req, callback);
                    } else {
                        callback.onError(resp.errCode, "更新姓名:usernameupdate失败: " + resp.errMsg, resp);
                    }
                }
            });
            return false;
        }
    }

    /**
     * Checks whether the account still needs details filled in before the login code is requested.
     * Both outcomes carry the same store code.
     */
    public static class AuthAccountStatusStep extends BaseStep {
        public AuthAccountStatusStep(@NonNull LoginSession2 session) {
            super(session);
        }

        @Override
        public boolean dispatch(@NonNull RequestInterceptor.RequestChain chain, @NonNull final RequestInterceptor.ResultCallback callback) {
            final DabbyLoginReq.StoreCode req = chain.findRequest(DabbyLoginReq.StoreCode.class);
            if (req == null || TextUtils.isEmpty(req.storeCode)) {
                callback.onError(-1, "查询登录用户状态:getAuthAccountStatus，入参错误", req);
                return false;
            }
            session.getAuthAccountStatus(req).enqueue(new DabbyCallback<DabbyLgoinResp.AuthAccountStatus>(callback) {
                @Override
                public void onSuccess(@NonNull final DabbyLgoinResp.AuthAccountStatus resp) {
                    AppLog.logInfo("----->第6步，查询登录用户状态:%s", resp);
                    if (resp.isSuccess()) {
                        // A needed fill-in stops the chain with code 60001. The store code is
                        // attached to the response so that the "data" payload carries it along
                        // with the status.
                        if (resp.isNeedFilled()) {
                            resp.setStoreCode(req.storeCode);
                            Map<String, DabbyLgoinResp.AuthAccountStatus> result = new HashMap<>();
                            result.put("data", resp);
                            callback.onError(60001, "未补充证件有效期或未绑定手机号", result);
                        } else {
                            // The unchanged StoreCode is passed on, which is the input
                            // MobileLoginStep and TifSsoLoginStep read.
                            chain.proceed(req, callback);
                        }
                    } else {
                        callback.onError(resp.errCode, "查询登录用户状态:getAuthAccountStatus失败: " + resp.errMsg, resp);
                    }
                }
            });
            return false;
        }
    }

    /**
     * Swaps the OAuth code for an access token through an authorization_code grant, sending the
     * code verifier and using Basic auth built from the client id alone.
     */
    public static class AccessTokenStep extends BaseStep {
        public AccessTokenStep(@NonNull LoginSession2 session) {
            super(session);
        }

        @Override
        public boolean dispatch(@NonNull RequestInterceptor.RequestChain chain, @NonNull final RequestInterceptor.ResultCallback callback) {
            final DabbyLoginReq.AccessToken req = chain.findRequest(DabbyLoginReq.AccessToken.class);
            // Only the code is checked. A null client id would still go through, and string
            // concatenation makes base "null:".
            if (req == null || TextUtils.isEmpty(req.getCode())) {
                callback.onError(-2, "获取凭证:access_token，参数错误", req);
                return false;
            }
            String clientId = req.getClientId();
            // The Basic credential is the client id followed by a colon and an empty secret. For
            // example, client id "abc" gives "abc:", which encodes to "Basic YWJjOg==".
            String base = clientId + ":";
            // NO_WRAP keeps the Base64 output on one line with no trailing newline, which a header
            // value requires.
            String auth = "Basic " + new String(android.util.Base64.encode(base.getBytes(), Base64.NO_WRAP));
            // The scope is fixed at "all" and the grant type at "authorization_code"; the redirect
            // uri and code verifier come from the AccessToken request built by the login-code
            // step.
            session.getAccessToken(clientId, req.getRedirectUri(), "all", "authorization_code", req.getCodeVerifier(), req.getCode(), auth).enqueue(new DabbyCallback<DabbyLgoinResp.AccessToken>(callback) {
                @Override
                public void onSuccess(@NonNull final DabbyLgoinResp.AccessToken resp) {
                    AppLog.logInfo("----->第8步，获取accesstoken凭证:%s", resp);
                    // Success here is judged only by a non-empty access token, not by isSuccess.
                    if (!TextUtils.isEmpty(resp.getAccessToken())) {
                        // The sid and sid state token from the earlier login step ride along
                        // unchanged so that the final step can attach them to its result.
                        chain.proceed(new DabbyLoginReq.YrzAccessToken(resp.getAccessToken(), req.tyrsid, req.tyrzSidStateToken), callback);
                    } else {
                        callback.onError(resp.errCode, "获取凭证:access_token失败: " + resp.errMsg, resp);
                    }
                }
            });
            return true;
        }
    }

    /**
     * Last step. A success goes to callback.onResult instead of the chain.
     */
    public static class YrzAccessTokenStep extends BaseStep {
        public YrzAccessTokenStep(@NonNull LoginSession2 session) {
            super(session);
        }

        @Override
        public boolean dispatch(@NonNull RequestInterceptor.RequestChain chain, @NonNull final RequestInterceptor.ResultCallback callback) {
            final DabbyLoginReq.YrzAccessToken req = chain.findRequest(DabbyLoginReq.YrzAccessToken.class);
            // Only xTifJwt is required; tyrsid and tyrzSidStateToken may be null and are copied as
            // they are.
            if (req == null || TextUtils.isEmpty(req.xTifJwt)) {
                callback.onError(-2, "获取YrzAccessToken:getYrzAccessToken，参数错误", req);
                return false;
            }
            session.getYrzAccessToken(req.xTifJwt).enqueue(new DabbyCallback<DabbyLgoinResp.TifJwtToken>(callback) {
                @Override
                public void onSuccess(@NonNull DabbyLgoinResp.TifJwtToken resp) {
                    AppLog.logInfo("----->第9步，获取YrzAccessToken:%s, %s", resp, Thread.currentThread());
                    // The sid fields are set before the success check, so both the onResult and
                    // the onError payloads carry them.
                    resp.setTyrzSid(req.tyrsid);
                    resp.setTyrzSidStateToken(req.tyrzSidStateToken);
                    if (resp.isSuccess() && !TextUtils.isEmpty(resp.getYrzAccessToken())) {
                        callback.onResult(resp);
                    } else {
                        callback.onError(resp.errCode, "获取YrzAccessToken:getYrzAccessToken失败: " + resp.errMsg, resp);
                    }
                }
            });
            return false;
        }
    }

    @Deprecated
    public static class TifSsoLoginStep extends BaseStep {
        /**
         * "S256" tells the server that the challenge is the PKCE S256 transform of the verifier;
         * the client id and redirect url here must match the ones later sent with the code
         * exchange.
         */
        public final DabbyLoginReq.TifSsoLogin tifSsoLogin = new DabbyLoginReq.TifSsoLogin()
                .setCodeChallengeMethod("S256")
                .setLoginWay("third")
                .setLoginWayDetail("APP_SDK_DABAI")
                .setClientId("YOUR_CLIENT_ID")
                .setRedirectUrl("https://service.example");
        public String codeVerifier;

        public TifSsoLoginStep(@NonNull LoginSession2 session) {
            super(session);
        }

        @Override
        public boolean dispatch(@NonNull RequestInterceptor.RequestChain chain, @NonNull final RequestInterceptor.ResultCallback callback) {
            final DabbyLoginReq.StoreCode storeCode = chain.findRequest(DabbyLoginReq.StoreCode.class);
            // A new verifier and challenge are made on every dispatch. If computing the challenge
            // fails, the step aborts with -1 and the exception as payload, and no request is sent.
            try {
                codeVerifier = AuthRequestBuilder.generateCodeVerifier();
                String codeChallenge = AuthRequestBuilder.computeCodeChallenge(codeVerifier);
                tifSsoLogin.setCodeChallenge(codeChallenge);
            } catch (NoSuchAlgorithmException e) {
                callback.onError(-1, "获取登录Code:_tif_sso_login_，生成Challenge失败", e);
                return false;
            }
            // A missing StoreCode on the chain is tolerated; the login is then sent with a null
            // store code.
            tifSsoLogin.setStoreCode(storeCode == null ? null : storeCode.storeCode);
            session.tifSsoLogin(tifSsoLogin).enqueue(new DabbyCallback<DabbyLgoinResp.SsoLoginInfo>(callback) {
                @Override
                public void onSuccess(@NonNull DabbyLgoinResp.SsoLoginInfo resp) {
                    AppLog.logInfo("----->第7步，获取登录code:%s", resp);
                    if (resp.isSuccess() && !TextUtils.isEmpty(resp.getOauthCode())) {
                        // The AccessToken request reuses the client id and redirect url from
                        // tifSsoLogin and the verifier generated in this dispatch, which is what
                        // AccessTokenStep needs.
                        DabbyLoginReq.AccessToken req = new DabbyLoginReq.AccessToken().setCode(resp.getOauthCode())
                                .setClientId(tifSsoLogin.getClientId())
                                .setRedirectUri(tifSsoLogin.getRedirectUrl())
                                .setCodeVerifier(codeVerifier);
                        chain.proceed(req, callback);
                    } else {
                        callback.onError(resp.errCode, "获取登录Code:_tif_sso_login_失败: " + resp.errMsg, resp);
                    }
                }
            });
            return true;
        }
    }

    /**
     * Gets the OAuth code through the mobile login call. Unlike TifSsoLoginStep, it also captures
     * the sid and sid state token from the response.
     */
    public static class MobileLoginStep extends BaseStep {
        public final DabbyLoginReq.MobileLogin mobileLogin = new DabbyLoginReq.MobileLogin()
                .setLoginWay("third")
                .setClientId("YOUR_CLIENT_ID");

        public MobileLoginStep(@NonNull LoginSession2 session) {
            super(session);
        }

        @Override
        public boolean dispatch(@NonNull RequestInterceptor.RequestChain chain, @NonNull final RequestInterceptor.ResultCallback callback) {
            final DabbyLoginReq.StoreCode storeCode = chain.findRequest(DabbyLoginReq.StoreCode.class);
            // The shared mobileLogin object is changed on each dispatch, and a null StoreCode
            // leaves its store code null.
            mobileLogin.setStoreCode(storeCode == null ? null : storeCode.storeCode);
            session.mobileLogin(mobileLogin).enqueue(new DabbyCallback<DabbyLgoinResp.MobileLoginInfo>(callback) {
                @Override
                public void onSuccess(@NonNull DabbyLgoinResp.MobileLoginInfo resp) {
                    AppLog.logInfo("----->第7步，获取登录code:%s", resp);
                    if (resp.isSuccess() && !TextUtils.isEmpty(resp.getOauthCode())) {
                        // The sid and sid state token go from this response through AccessToken
                        // and YrzAccessToken onto the final TifJwtToken result.
                        DabbyLoginReq.AccessToken req = new DabbyLoginReq.AccessToken().setCode(resp.getOauthCode())
                                .setTyrsid(resp.getSid())
                                .setTyrzSidStateToken(resp.getSidStateToken())
                                .setClientId(mobileLogin.getClientId())
                                .setRedirectUri("https://service.example")
                                .setCodeVerifier(AuthRequestBuilder.generateCodeVerifier());
                        chain.proceed(req, callback);
                    } else {
                        callback.onError(resp.errCode, "获取登录Code:_tif_sso_login_失败: " + resp.errMsg, resp);
                    }
                }
            });
            return true;
        }
    }

    /**
     * Adapts Retrofit's Callback to the chain's ResultCallback. Network exceptions and null bodies
     * become -1 errors, and only a non-null body reaches onSuccess. A null callback only
     * suppresses these two reports; subclasses call callback without checking it.
     */
    public static abstract class DabbyCallback<T extends DabbyResponse> implements Callback<T> {
        public final RequestInterceptor.ResultCallback callback;

        public DabbyCallback(RequestInterceptor.ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
            if (callback != null) {
                callback.onError(-1, "请求异常", t);
            }
        }

        @Override
        public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
            // Retrofit gives a null body for non-2xx responses, so HTTP errors also end up here as
            // -1. The message appends this callback's toString.
            T body = response.body();
            if (body == null) {
                if (callback != null) {
                    callback.onError(-1, "接口异常，返回的参数为空:" + this, null);
                }
            } else {
                onSuccess(body);
            }
        }

        public abstract void onSuccess(@NonNull T resp);
    }

    /**
     * Gives every step the LoginSession2 used for its network calls. The field is public and not
     * final, so it can be replaced after construction.
     */
    public static abstract class BaseStep implements RequestInterceptor {
        public LoginSession2 session;

        public BaseStep(@NonNull LoginSession2 session) {
            this.session = session;
        }
    }
}
