/*
 * Sends mobile-signing requests to a server as JSON and unwraps its replies. Every public call
 * goes through postJson, which posts the serialized request to baseUrl plus a fixed path and
 * parses the reply as a StringMobileSignResponse envelope. It rejects any code other than 200,
 * then parses the envelope's content string a second time into the requested type. setBaseUrl must
 * run before any request, since an empty address fails at once. All callers share the instance
 * from getInstance, so an address set once applies to every later call.
 */
package net.belrerix.pki.mobilesign;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import net.belrerix.pki.PkiException;
import net.belrerix.pki.internal.core.http.SimpleHttpClient;
import net.belrerix.pki.internal.core.util.ExceptionUtil;
import net.belrerix.pki.internal.core.util.LogUtil;
import net.belrerix.pki.crypto.android.constant.MobileSignBusinessModel;
import net.belrerix.pki.crypto.android.exceptions.MobileSignException;
import net.belrerix.pki.crypto.android.mobilesign.bean.request.AuthenticationRequest;
import net.belrerix.pki.crypto.android.mobilesign.bean.request.DataParamRequest;
import net.belrerix.pki.crypto.android.mobilesign.bean.request.GetBusinessDataParamRequest;
import net.belrerix.pki.crypto.android.mobilesign.bean.request.PollingBusinessDataRequest;
import net.belrerix.pki.crypto.android.mobilesign.bean.request.SubmitBusinessDataResultRequest;
import net.belrerix.pki.crypto.android.mobilesign.bean.request.UploadCertAndSealParamRequest;
import net.belrerix.pki.crypto.android.mobilesign.bean.response.StringMobileSignResponse;

/**
 * 移动签名业务类
 */
public class MobileSignService {
    //请求地址
    String baseUrl;

    //http客户端实现
    SimpleHttpClient httpClient = new SimpleHttpClient();

    //成功判断
    private final static Integer SUCCESS_CODE = 200;

    private static MobileSignService instance;

    /**
     * Created lazily on first call; synchronized so two threads cannot each build their own
     * instance.
     */
    public static synchronized MobileSignService getInstance() {
        if(instance == null) {
            instance = new MobileSignService();
        }
        return instance;
    }

    /**
     * R is the request body type and S the type the reply content is parsed into. Throws before
     * any network call when baseUrl is null or empty.
     */
    public <S, R> S postJson(String relativeUrl, R data, Class<S> type) throws PkiException {

        if(TextUtils.isEmpty(baseUrl)){
            throw ExceptionUtil.create("地址未设置");
        }

        //请求
        String resultStr = httpClient.post(baseUrl + relativeUrl, JSON.toJSONString(data));

        //解析结果
        StringMobileSignResponse respData = null;
        try {
            respData = JSON.parseObject(resultStr, StringMobileSignResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
            throw ExceptionUtil.create("服务器请求数据异常。");
        }
        if (respData == null) {
            throw ExceptionUtil.create("服务器请求数据异常。");
        }

        //判断提交结果
        if (!SUCCESS_CODE.equals(respData.getCode())) {
            // Example: a reply with code 500 and message "busy" raises a MobileSignException
            // carrying 500 and the text "busy:500".
            throw new MobileSignException(respData.getCode(), respData.getMessage() + ":" + respData.getCode());
        }

        // The content field is itself a JSON string; it is logged here before being parsed into
        // the caller's type.
        LogUtil.debug("MSSManager", respData.getContent());
        //转换内容为请求的对象
       return JSON.parseObject(respData.getContent(), type);
    }

    /**
     * 获取业务申请数据
     */
    public MobileSignBusinessModel getBusinessDataParams(GetBusinessDataParamRequest params) throws PkiException {
        return postJson("/belrerixMobiSign/mobile/request/getParams", params, MobileSignBusinessModel.class);
    }

    /**
     * 轮询获取业务申请数据
     */
    public MobileSignBusinessModel pollBusinessData(PollingBusinessDataRequest params) throws PkiException {
        return postJson("/belrerixMobiSign/mobile/request/getData", params, MobileSignBusinessModel.class);
    }

    /**
     * 设置请求地址
     */
    public void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * 提交身份认证
     */
    public void submitAuthentication(AuthenticationRequest params) throws PkiException {
        // The void calls pass String.class and drop the parsed content; they rely only on postJson
        // throwing when the code is not 200.
        postJson("/belrerixMobiSign/mobile/request/submitAuth", params, String.class);
    }

    /**
     * 上传Base64编码的文件数据
     */
    public void uploadFileBase64(DataParamRequest params) throws PkiException {
        postJson("/netcaMobiSign/mobile/request/uploadFileBase64", params, String.class);
    }

    /**
     * 将业务处理结果提交给服务器
     */
    public void acceptResult(SubmitBusinessDataResultRequest params) throws PkiException {
        postJson("/belrerixMobiSign/mobile/request/acceptResult", params, String.class);
    }

    /**
     * 上传用户证书和印章
     */
    public void acceptCertSealResult(UploadCertAndSealParamRequest params) throws PkiException {
        postJson("/belrerixMobiSign/mobile/request/acceptCertSealResult", params, String.class);
    }
}
