/*
 * Tracks the signed-in account of an SDK login session and turns SDK login, logout and account
 * callbacks into LoginStateEnum events for one registered LoginEventListener. A single shared
 * instance holds the account, login number and phone number. handleVoipAccountStatus fills these
 * fields, and a logout() that returns 0 from the SDK clears them. The logoutPending flag links the
 * handlers: auth-refresh failure and forced logout set it before calling logout(), so
 * handleLogoutSuccess swallows the logout-success callback that follows instead of reporting it a
 * second time. Handlers skip notification when no listener is set.
 */
package com.ixdario.fido.client.core;

import android.text.TextUtils;

import com.bratetia.module.hwlink.R;
import com.bratetia.module.hwlink.common.enums.LoginStateEnum;
import com.huawei.ecterminalsdk.base.TsdkFailedInfo;
import com.huawei.ecterminalsdk.base.TsdkForceLogoutInfo;
import com.huawei.ecterminalsdk.base.TsdkLoginFailedInfo;
import com.huawei.ecterminalsdk.base.TsdkLoginSuccessInfo;
import com.huawei.ecterminalsdk.base.TsdkLogoutSuccessInfo;
import com.huawei.ecterminalsdk.base.TsdkServiceAccountType;
import com.huawei.ecterminalsdk.base.TsdkUserInfoParam;
import com.huawei.ecterminalsdk.base.TsdkVoipAccountInfo;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.huawei.ecterminalsdk.models.TsdkManager;

public class CloudLoginManager {

    /**
     * 日志标签
     */
    public static final String TAG = "mx";
    /**
     * 登录管理监听器
     */
    public LoginEventListener listener;

    /**
     * 认证参数
     */
    public TsdkUserInfoParam userInfoParam;

    /**
     * 是否注销中
     */
    public boolean logoutPending = false;

    /**
     * 帐号名称
     */
    public String account = "";

    /*** 用户登录号码 */
    public String loginNumber;
    /*** 用户邮箱 */
    public String email;
    /*** 用户手机号 */
    public String phoneNumber;
    public String voipNumber;
    public String serviceAccount;
    public static CloudLoginManager instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static CloudLoginManager getInstance() {
        if (instance == null) {
            instance = new CloudLoginManager();
        }
        return instance;
    }

    /**
     * Prefers phoneNumber, falls back to loginNumber, and returns an empty string when both are
     * null or empty. For example, an empty phoneNumber and a loginNumber of "8001" give "8001".
     * The result is never null.
     */
    public String getDisplayNumber() {
        if (TextUtils.isEmpty(phoneNumber)) {
            if (TextUtils.isEmpty(loginNumber)) {
                return "";
            } else {
                return loginNumber;
            }
        } else {
            return phoneNumber;
        }
    }

    /**
     * 处理登录失败事件(AUTH认证)
     *
     * @param result 错误码
     */
    public void handleAuthFailed(TsdkCommonResult result) {
        LogUtil.logMessage(TAG, "handleAuthFailed result " + result);
        if (null != listener) {
            // result must be non-null; its code and reason text are passed straight through to the
            // listener.
            listener.onLoginEvent(LoginStateEnum.AUTH_FAILED, result.getResult(), result.getReasonDescription());
        }
    }

    /**
     * 处理认证信息刷新失败
     */
    public void handleAuthRefreshFailed(TsdkCommonResult result) {
        LogUtil.logMessage(TAG, "handleAuthRefreshFailed result " + result);
        logoutPending = true;
        // logout() also returns 0 when no TsdkManager exists, and then no SDK logout ran. The
        // second check therefore keeps the flag only when the SDK call itself returned 0.
        if (logout() != 0 || TsdkManager.getInstance() == null) {
            logoutPending = false;
        }
        if (null != listener) {
            // The listener gets LOGOUT with code 0 whether or not the logout call succeeded,
            // together with the SDK's reason text.
            listener.onLoginEvent(LoginStateEnum.LOGOUT, 0, result.getReasonDescription());
        }
    }

    /**
     * 强制下线事件处理
     *
     * @param info 强制下线事件结构体
     */
    public void handleForceLogout(TsdkForceLogoutInfo info) {
        LogUtil.logMessage(TAG, "handleForceLogout");
        // Set before logout, so the logout-success callback that follows is consumed by
        // handleLogoutSuccess instead of raising a second LOGOUT event.
        logoutPending = true;
        // Same rule as in handleAuthRefreshFailed: the flag survives only a real SDK logout that
        // returned 0.
        if (logout() != 0 || TsdkManager.getInstance() == null) {
            logoutPending = false;
        }
        String msg = "";
        // Reasons 0 to 2 pick a localized message. Any other reason leaves msg empty, and the
        // LOGOUT event is still sent with code 0.
        switch (info.getReason()) {
            case 0:// 被重复登录
                msg = StringUtils.getString(R.string.cloudLink_login_loginRepeat);
                break;
            case 1:// 服务器停止
                msg = StringUtils.getString(R.string.cloudLink_theAccountIsStoppedByTheServer);
                break;
            case 2:// 帐号已过期
                msg = StringUtils.getString(R.string.cloudLink_accountExpired);
                break;
        }
        if (null != listener) {
            listener.onLoginEvent(LoginStateEnum.LOGOUT, 0, msg);
        }
    }

    /**
     * 处理登录失败事件
     *
     * @param loginFailedInfo 错误码
     */
    public void handleLoginFailed(TsdkLoginFailedInfo loginFailedInfo) {
        LogUtil.logMessage(TAG, "handleLoginFailed");
        if (null != listener) {
            // The remaining retry count travels in the message slot as a decimal string, so 3
            // becomes "3"; the listener must parse it back.
            listener.onLoginEvent(LoginStateEnum.LOGIN_FAILED, loginFailedInfo.getReasonCode(), loginFailedInfo.getResidualRetryTimes() + "");
        }
    }

    /**
     * 处理登录成功事件
     *
     * @param result           结果
     * @param serviceAccount   帐号类型
     * @param loginSuccessInfo 登录信息
     */
    public void handleLoginSuccess(final int result, final TsdkServiceAccountType serviceAccount,
                                   final TsdkLoginSuccessInfo loginSuccessInfo) {
        LogUtil.logMessage(TAG, "handleLoginSuccess");
        // The hand-raised flag is set for every account type, but only the VoIP service account
        // also notifies the listener.
        CallStateHolder.getInstance().setHandRaised(true);
        if (TsdkServiceAccountType.TSDK_E_VOIP_SERVICE_ACCOUNT == serviceAccount) {
            if (null != listener) {
                // The password expiry value is sent as a string in the message slot.
                listener.onLoginEvent(LoginStateEnum.VOIP_LOGIN_SUCCESS, result, loginSuccessInfo.getPasswordExpire()+"");
            }
        }
    }

    /**
     * 处理登录首次修改密码事件
     *
     * @param result 结果
     */
    public void handleFirstChangePwd(TsdkCommonResult result) {
        LogUtil.logMessage(TAG, "handleLogoutFirstChangePwd");
        if (null != listener) {
            // Reads the public result field directly, and the message is a fixed English text.
            listener.onLoginEvent(LoginStateEnum.FIRST_CHANGE_PWD, result.result, "first login change password");
        }
    }

    /**
     * 处理登录提示修改密码事件
     *
     * @param loginChangePwd 信息
     */
    public void handleChangePassword(TsdkFailedInfo loginChangePwd, TsdkCommonResult result) {
        LogUtil.logMessage(TAG, "handleLogoutFirstChangePwd");
        if (null != listener) {
            // A non-null failure info supplies its reason code and retry count. Otherwise result
            // supplies the code with a single-space message, so result must be non-null in that
            // case.
            if (null != loginChangePwd) {
                listener.onLoginEvent(LoginStateEnum.CHANGE_PWD, loginChangePwd.getReasonCode(), loginChangePwd.getResidualRetryTimes() + "");
            } else {
                listener.onLoginEvent(LoginStateEnum.CHANGE_PWD, result.getResult(), " ");
            }
        }
    }


    /**
     * 处理注销成功事件
     *
     * @param tsdkLogoutSuccessInfo 注销信息
     */
    public void handleLogoutSuccess(TsdkServiceAccountType serviceAccount, final TsdkLogoutSuccessInfo tsdkLogoutSuccessInfo) {
        LogUtil.logMessage(TAG, "handleLogoutSuccess");
        // The hand-raised flag is cleared before the pending check, so it resets even when this
        // event is swallowed.
        CallStateHolder.getInstance().setHandRaised(false);
        // When logoutPending is false the event is reported as LOGOUT with the service account
        // index as its code, so serviceAccount must be non-null on this path.
        if (!logoutPending) {
            // With info present the message is the localized disconnection text. Without it the
            // message repeats the index as a string, so index 1 gives "1".
            if (null != tsdkLogoutSuccessInfo) {
                if (null != listener) {
                    listener.onLoginEvent(LoginStateEnum.LOGOUT, serviceAccount.getIndex(), StringUtils.getString(R.string.cloudLink_loginout_disconnection));
                }
            } else {
                if (null != listener) {
                    listener.onLoginEvent(LoginStateEnum.LOGOUT, serviceAccount.getIndex(), serviceAccount.getIndex() + "");
                }
            }
        } else {
            // Consumes the callback that follows a handler-started logout and resets the flag, so
            // later logouts are reported again.
            logoutPending = false;
        }
    }

    /**
     * 获取帐号信息
     *
     * @param info 帐号信息
     */
    public void handleVoipAccountStatus(TsdkVoipAccountInfo info) {
        LogUtil.logMessage(TAG, "handleVoipAccountStatus");
        // The SDK number becomes both loginNumber and phoneNumber, so getDisplayNumber returns it.
        // The account name becomes both account and serviceAccount, and the last two writes go
        // through getInstance().
        String phoneNumber = info.getNumber();
        account = info.getAccount();
        loginNumber = phoneNumber;
        CloudLoginManager.getInstance().setServiceAccount(info.getAccount());
        CloudLoginManager.getInstance().setPhoneNumber(info.getNumber());
    }

    public boolean isLogoutPending() {
        return logoutPending;
    }

    /**
     * 注销
     *
     * @return 登出结果
     */
    public int logout() {
        // Without a TsdkManager nothing is cleared and 0 is returned, the same value as a
        // successful SDK logout.
        if (TsdkManager.getInstance() == null) {
            return 0;
        }
        int ret = TsdkManager.getInstance().getLoginManager().logout();
        if (ret != 0) {
            LogUtil.logMessage(TAG, "logout is failed, ret " + ret);
        } else {
            // Session fields are cleared only on a 0 result. email is left as it is, and account
            // becomes null rather than its initial empty string.
            userInfoParam = null;
            account = null;
            loginNumber = null;
            phoneNumber = null;
            serviceAccount = null;
            voipNumber = null;
        }
        return ret;
    }

    public void setListener(LoginEventListener listener) {
        this.listener = listener;
    }

    public String getAccount() {
        return account;
    }

    public String getVoipNumber() {
        return voipNumber;
    }

    public void setVoipNumber(String voipNumber) {
        this.voipNumber = voipNumber;
    }

    public String getServiceAccount() {
        return serviceAccount;
    }

    public void setServiceAccount(String serviceAccount) {
        this.serviceAccount = serviceAccount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
