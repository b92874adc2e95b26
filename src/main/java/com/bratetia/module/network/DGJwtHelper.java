/*
 * Builds HS256-signed JWT strings and hands out the key and secret pairs they are signed with. Two
 * pairs are cached in static fields. One comes from IDGConfigService and the other from
 * IDGConfigYSTService, both looked up through DGServiceManager, and each is fetched again whenever
 * either half is empty. updateJWTInfo overwrites the first pair. buildCompatJwsAuto chooses a pair
 * by EnvironmentManager.isYstEnvironment, and buildCompatJwsByKey chooses one by matching the key;
 * both then sign with that pair's secret through the two-argument buildCompactJws. The
 * synchronized methods share the class lock, so refreshing a cache and reading it cannot
 * interleave between them.
 */
package com.bratetia.module.network;

import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.AppUtils;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.base.service.IDGConfigService;
import com.bratetia.module.base.service.IDGConfigYSTService;
import com.bratetia.module.model.config.AppEnvironmentConfigBean;
import com.ixdario.fido.client.core.AppLog;
import com.ixdario.fido.client.core.DeprecatedApi;
import com.ixdario.fido.client.core.EnvironmentManager;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.crypto.SecretKey;

import kotlin.DeprecationLevel;
import kotlin.Triple;

import org.json.JSONObject;

public class DGJwtHelper {

    private static String sDGAppKey;
    private static String sDGAppSecret;
    private static String sDGYSTAppKey;
    private static String sDGYSTAppSecret;
    private final java.util.HashMap<String, AppEnvironmentConfigBean> keyToAppEnvironment = new java.util.HashMap(2);

    /**
     * Seconds added to the device clock before iat and exp are computed. It is volatile so a value
     * written by another thread is seen even by readers that do not hold the class lock.
     */
    public static volatile long TIME_OFFSET = -2;


    /**
     * @deprecated use buildCompactJws(String)
     *
     * build jws
     */
    @DeprecatedApi(
            level = DeprecationLevel.ERROR,
            message = "use buildCompactJws(String)"
    )

    private static synchronized String buildCompactJws() {
        // Unlike the two-argument builder, this one takes its secret from getJwtSecret. It also
        // puts the app version name, not the package name, in the version claim.
        long nowTime = (System.currentTimeMillis() / 1000) + TIME_OFFSET;
        String appSecret = getJwtSecret();
        if (TextUtils.isEmpty(appSecret)) {
             AppLog.logObject("----->配置appSecret不存在");
            return "";
        }

        // 设置10分钟超时
        long outTime = nowTime + (60 * 10);
        Map<String, Object> head = new HashMap<>();
        head.put("alg", SignatureAlgorithm.HS256.getValue());
        head.put("typ", "JWT");
        SecretKey key = null;
        JSONObject payload = new JSONObject();
        try {
            key = Keys.hmacShaKeyFor(appSecret.getBytes());
            payload.put("iss", AppUtils.getAppPackageName());
            payload.put("iat", nowTime);
            payload.put("exp", outTime);
            payload.put("platform", "Android");
            payload.put("version", AppUtils.getAppVersionName());

        } catch (Exception e) {
            AppLog.logException(e,"-----生成JWT出错");
        }

        // key is still null only when hmacShaKeyFor threw, so the caller gets "" instead of a
        // token.
        if (key == null) {
            return "";
        }
        return Jwts.builder()
                .setHeader(head)
                .setPayload(payload.toString())
                .signWith(key, SignatureAlgorithm.HS256)
                .compact();
    }


    /**
     * Returns (key, secret, jws) for the current environment. jws is "" when the secret is empty,
     * the text "null", or too short for hmacShaKeyFor. The key and secret are returned even in
     * that case.
     */
    public static synchronized Triple<String, String, String> buildCompatJwsAuto(){
        if(EnvironmentManager.isYstEnvironment()){
           Pair<String, String> keyAndSecret = getYstJwtKeyAndSecret();
           String jws = buildCompactJws(keyAndSecret.second,null);
            return new Triple<String,String,String>( keyAndSecret.first,keyAndSecret.second,jws);
        }else{
            Pair<String, String> keyAndSecret = getYssJwtKeyAndSecret();
            String jws = buildCompactJws(keyAndSecret.second,null);
            return new Triple<String,String,String>(keyAndSecret.first,keyAndSecret.second,jws);
        }

    }

    /**
     * Tries the IDGConfigService pair first and the YST pair second, so if both pairs carry the
     * same key the first secret is used. A null or unmatched key falls through to (key, "", ""),
     * because equals(null) is false.
     */
    public static synchronized Triple<String, String, String> buildCompatJwsByKey(String key) {
            Pair<String, String> keyAndSecret = getYssJwtKeyAndSecret();
            if(keyAndSecret.first != null && keyAndSecret.first.equals(key)){
                String jws = buildCompactJws(keyAndSecret.second,null);
                return new Triple<String,String,String>(key,keyAndSecret.second,jws);
            }
            Pair<String, String> ystKeyAndSecret = getYstJwtKeyAndSecret();
            if(ystKeyAndSecret.first != null && ystKeyAndSecret.first.equals(key)){
                String jws = buildCompactJws(ystKeyAndSecret.second,null);
                return new Triple<String,String,String>(key,ystKeyAndSecret.second,jws);
            }

        return  new Triple<String,String,String>(key,"","");
    }

    /**
     * Makes the same environment choice as buildCompatJwsAuto but returns only the pair, without
     * signing anything.
     */
    public static synchronized Pair<String, String> getJwtKetAndSecretAuto(){
        if(EnvironmentManager.isYstEnvironment()){
            return  getYstJwtKeyAndSecret();
        }else{
            return  getYssJwtKeyAndSecret();
        }
    }


    /**
     * 获取key
     */
    private static String getJwtKey() {
        // Fetches the key only while the cache is empty. If the service is not registered, the
        // cached value stays null and null is returned.
        if (TextUtils.isEmpty(sDGAppKey)) {
            IDGConfigService configService = DGServiceManager.get(IDGConfigService.class);
            if (configService != null) {
                sDGAppKey = configService.getAppEnvironmentConfig().key;
            }
        }
        return sDGAppKey;
    }

    /**
     * 获取secret
     */
    private static String getJwtSecret() {
        if (TextUtils.isEmpty(sDGAppSecret)) {
            IDGConfigService configService = DGServiceManager.get(IDGConfigService.class);
            if (configService != null) {
                sDGAppSecret = configService.getAppEnvironmentConfig().secret;
            }
        }
        return sDGAppSecret;
    }

    public static synchronized Pair<String, String> getYssJwtKeyAndSecret() {
        // Refetches both halves when either is empty, keeping key and secret from the same config.
        // If the service is absent, whatever is cached is returned, possibly with nulls in the
        // Pair.
        if (TextUtils.isEmpty(sDGAppKey) || TextUtils.isEmpty(sDGAppSecret)) {
            IDGConfigService configService = DGServiceManager.get(IDGConfigService.class);
            if (configService != null) {
                sDGAppKey = configService.getAppEnvironmentConfig().key;
                sDGAppSecret = configService.getAppEnvironmentConfig().secret;
            }
        }
        return new Pair(sDGAppKey, sDGAppSecret);
    }

    public static synchronized Pair<String, String> getYstJwtKeyAndSecret() {
        // Same lazy fill as the pair above, but the pair is cached separately and comes from
        // IDGConfigYSTService.
        if (TextUtils.isEmpty(sDGYSTAppKey) || TextUtils.isEmpty(sDGYSTAppSecret)) {
            IDGConfigYSTService configService = DGServiceManager.get(IDGConfigYSTService.class);
            if (configService != null) {
                sDGYSTAppKey = configService.getAppEnvironmentConfig().key;
                sDGYSTAppSecret = configService.getAppEnvironmentConfig().secret;
            }
        }
        return new Pair(sDGYSTAppKey, sDGYSTAppSecret);
    }

    /**
     * Replaces the cached pair outright and requires a non-null bean. If the bean's key or secret
     * is empty, the next getYssJwtKeyAndSecret call fetches both from the service again.
     */
    public static synchronized void updateJWTInfo(AppEnvironmentConfigBean bean){
        sDGAppKey = bean.key;
        sDGAppSecret = bean.secret;
    }

    /**
     * build jws
     */
    private static synchronized String buildCompactJws(String appSecret,String key) {
        // Only the passed secret is used, not the static sDGAppSecret. With the clock at
        // 1,000,000 s and TIME_OFFSET at -2, iat is 999,998 and exp is 1,000,598.
        long nowTime = (System.currentTimeMillis() / 1000) + TIME_OFFSET;
        // The literal text "null" counts as a missing secret, as does an empty string; both return
        // "" without signing.
        if (TextUtils.isEmpty(appSecret) || Objects.equals(appSecret, "null")) {
             AppLog.logWarn("----->配置appSecret不存在");
            return "";
        }

        // 设置10分钟超时
        long outTime = nowTime + (60 * 10);
        // Sets alg and typ explicitly so the header matches the HS256 algorithm passed to
        // signWith.
        Map<String, Object> head = new HashMap<>();
        head.put("alg", SignatureAlgorithm.HS256.getValue());
        head.put("typ", "JWT");
        SecretKey signingKey = null;
        JSONObject payload = new JSONObject();
        try {

            // iss and version both take the given key, or the app's package name when it is empty.
            // Every call in this class passes null.
            String apiKey = TextUtils.isEmpty(key)? AppUtils.getAppPackageName():key;
            // hmacShaKeyFor rejects a secret shorter than 32 bytes (256 bits) with an exception,
            // which is logged and leaves signingKey null. getBytes uses the platform default charset.
            signingKey = Keys.hmacShaKeyFor(appSecret.getBytes());
            payload.put("iss", apiKey);
            payload.put("iat", nowTime);
            payload.put("exp", outTime);
            payload.put("platform", "Android");
            payload.put("version", apiKey);
            String str = "buildCompactJws: iat = " + nowTime + ", exp = " + outTime + "";

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logException(e,"-----生成JWT出错");
        }

        // signingKey stays null when hmacShaKeyFor threw, for example on a short secret, and the
        // method then returns "".
        if (signingKey == null) {
            return "";
        }
        // Because setPayload is given the JSON text, that text is signed exactly as built. compact
        // joins the encoded header, payload and signature with dots.
        return Jwts.builder()
                .setHeader(head)
                .setPayload(payload.toString())
                .signWith(signingKey, SignatureAlgorithm.HS256)
                .compact();
    }

}
