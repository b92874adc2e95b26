/*
 * Builds the two request objects of the face-authentication flow from the content sent by the
 * front end, and supplies a PKCE verifier and challenge pair. buildCertCodeReq fills the cert-code
 * request, and buildAuthRequestContent fills the authentication request from the same content plus
 * a cert token and its signature. Both read identity fields through the content's face-info view
 * and leave them unset when that view is null. The challenge is the SHA-256 of the verifier, and
 * both use unpadded URL-safe Base64.
 */
package com.ixdario.fido.client.core;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import cn.obdavio.sdk.wiiauth.entities.AuthRequestContent;

import com.bratetia.module.auth.yst.bean.DGAuthContent;
import com.bratetia.module.auth.yst.bean.DabbyBusinessInfo;
import com.bratetia.module.auth.yst.bean.DabbyFaceInfo;
import com.bratetia.module.auth.yst.bean.req.DabbyCertCodeReq;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class AuthRequestBuilder {

    /**
     * Names the method that computeCodeChallenge implements: SHA-256 over the ASCII verifier, then
     * unpadded URL-safe Base64.
     */
    public static final String CODE_CHALLENGE_METHOD = "S256";

    /**
     * 构建请求刷脸证书Code请求参数
     *
     * @param authContent 前端传递的参数
     * @return 请求对象
     */
    public static  DabbyCertCodeReq buildCertCodeReq(@NonNull DGAuthContent authContent) {
        DabbyCertCodeReq request = new DabbyCertCodeReq();

        // The same object is stored whole through setNiaIdInfo and also copied field by field
        // below.
        final DabbyFaceInfo niaIdInfo = authContent.getFaceInfoAsDabbyFaceInfo();

        //添加并保存其他参数
        request.setClientId("YOUR_CLIENT_ID");
        request.setBusinessExtraInfo(authContent.getBusinessExtraInfo());
        request.setBusinessInfo(convertBusinessInfo(authContent.getBusinessInfo()));
        request.setNiaIdInfo(niaIdInfo);
        // With no face info the request carries only the client id, the extra info and the
        // converted business info. Paired setters such as setName and setFullName are each filled
        // from their own compat getter.
        if (niaIdInfo != null) {
            request.setAuthType(niaIdInfo.getAuthType());
            request.setMode(niaIdInfo.getMode());
            request.setIdType(niaIdInfo.getIdType());
            request.setBirthDate(niaIdInfo.getBirthDate());
            request.setNation(niaIdInfo.getNation());
            request.setSex(niaIdInfo.getSex());
            request.setName(niaIdInfo.getCompatName());
            request.setFullName(niaIdInfo.getCompatFullName());
            request.setStartDate(niaIdInfo.getCompatStartDate());
            request.setIdStartDate(niaIdInfo.getCompatIdStartDate());
            request.setExpiryDate(niaIdInfo.getCompatExpiryDate());
            request.setIdEndDate(niaIdInfo.getCompatIdEndDate());
            request.setIdNum(niaIdInfo.getCompatIdNum());
            request.setIdNumber(niaIdInfo.getCompatIdNumber());
        }
        return request;
    }

    /**
     * 构建请求刷脸认证请求参数
     *
     * @param authContent    前端传递的参数
     * @param certToken      证书令牌
     * @param tokenSignature 令牌签名
     * @return 请求对象
     */
    public static  AuthRequestContent buildAuthRequestContent(@NonNull DGAuthContent authContent,
                                                     String certToken,
                                                     String tokenSignature) {
        AuthRequestContent requestContent = new AuthRequestContent();

        String operationType = null;
        // TextUtils.equals accepts null, so a missing operation type just matches nothing. Only
        // these three values are mapped; for example "input_take_photo" becomes
        // OPERATION_INPUT_TAKE_PHOTO.
        if (TextUtils.equals("input_liveness", authContent.getOperationType())) {
            operationType = "OPERATION_INPUT_LIVENESS";
        } else if (TextUtils.equals("input_take_photo", authContent.getOperationType())) {
            operationType = "OPERATION_INPUT_TAKE_PHOTO";
        } else if (TextUtils.equals("decode_take_photo", authContent.getOperationType())) {
            operationType = "OPERATION_DECODE_TAKE_PHOTO";
        }

        // Any other value leaves the operation type unset rather than setting it to null.
        if (operationType != null) {
            requestContent.setOperationType(operationType);
        }
        requestContent.setCertToken(certToken);
        requestContent.setCertTokenSignature(tokenSignature);

        final DabbyFaceInfo niaIdInfo = authContent.getFaceInfoAsDabbyFaceInfo();
        // Only the mode, full name, id number and id validity dates are carried into this request.
        if (niaIdInfo != null) {
            requestContent.setMode(niaIdInfo.getMode());
            requestContent.setFullName(niaIdInfo.getCompatFullName());
            requestContent.setIdNum(niaIdInfo.getCompatIdNum());
            requestContent.setIdStartDate(niaIdInfo.getCompatIdStartDate());
            requestContent.setIdEndDate(niaIdInfo.getCompatIdEndDate());
        }
        return requestContent;
    }

    /**
     * PKCE 生成 Code Verifier
     * @return  code verifier
     */
    public static String generateCodeVerifier() {
        // Each call creates its own SecureRandom. The 32 bytes are 256 bits, and 256 / 6 rounds up
        // to 43, so the result is 43 characters once padding is dropped.
        final SecureRandom secureRandom = new SecureRandom();
        final byte[] bytes = new byte[32];
        secureRandom.nextBytes(bytes);
        // URL_SAFE uses '-' and '_' instead of '+' and '/', and NO_WRAP keeps the result on one
        // line.
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * PKCE 生成 Code Challenge
     * @param codeVerifier code verifier
     * @return code challenge
     * @throws NoSuchAlgorithmException 异常
     */
    public static String computeCodeChallenge(String codeVerifier) throws NoSuchAlgorithmException {
        // A null verifier throws NullPointerException here. If no SHA-256 provider is available,
        // getInstance throws NoSuchAlgorithmException to the caller.
        final byte[] ascii = codeVerifier.getBytes(StandardCharsets.US_ASCII);
        final MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(ascii, 0, ascii.length);
        final byte[] digest = messageDigest.digest();
        // The 32-byte digest also becomes 43 unpadded characters, in the same encoding the
        // verifier uses.
        return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * 将业务参数转换为通用的参数对象
     *
     * @param businessInfo 业务参数
     * @return 请求用的业务对象
     */
    public static DabbyCertCodeReq.DabbyBusinessInfo convertBusinessInfo(DabbyBusinessInfo businessInfo) {
        // Only the subject is carried over. Null input gives null, which buildCertCodeReq then
        // sets unchanged.
        if (businessInfo != null) {
            return new DabbyCertCodeReq.DabbyBusinessInfo(businessInfo.getSubject());
        }
        return null;
    }

}
