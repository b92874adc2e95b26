package com.ixdario.fido.client.core;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.module.base.domain.ServerUrl;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Network information utility class for obtaining network-related information.
 */
public class NetworkInfoUtils {
    public static final String TAG = "v43";
    public static final int DEFAULT_CODE = 0;

    // Carrier name constants
    public static final String UNKNOWN = "unknown";
    public static final String MOBILE = "中国移动";
    public static final String TELECOM = "中国电信";
    public static final String UNICOM = "中国联通";

    /**
     * Fetches the public IP address from the platform's IP service.
     *
     * @param ipv6Only Whether to return only IPv6 addresses instead of only non-IPv6 ones
     * @return The filtered IP address, or null if failed
     */
    public static String fetchIpFromGov(boolean ipv6Only) {
        // Stays null on any exception, and filterIp returns null for null in both modes. A null
        // HTTP response returns before filtering.
        String ipAddress = null;
        try {
            String response = httpGet("https://api.example/tif/ip");
            if (response == null) {
                return null;
            }

            JSONObject json = new JSONObject(response);
            String logMessage = "获取IP地址结果：" + json.toString();

            JSONObject data = json.optJSONObject("data");
            // optString returns "" when "ip" is absent, and an empty string passes the non-IPv6
            // filter unchanged.
            ipAddress = data == null ? null : data.optString("ip");
        } catch (Exception e) {
            String errorMessage = "获取IP地址时出现异常，异常信息：" + e.toString();
        }
        return filterIp(ipAddress, ipv6Only);
    }

    /**
     * Fetches the public IP address from httpbin.org service.
     *
     * @param ipv6Only Whether to return only IPv6 addresses instead of only non-IPv6 ones
     * @return The filtered IP address, or null if failed
     */
    public static String fetchIpFromHttpbin(boolean ipv6Only) {
        String ipAddress = null;
        try {
            String response = httpGet(ServerUrl.get("DG_IP_URL_BACKUP", "http://httpbin.org/ip"));
            if (response == null) {
                return null;
            }

            JSONObject json = new JSONObject(response);
            String logMessage = "获取IP地址结果：" + json.toString();

            // The origin may list several addresses separated by commas. Only the last entry is
            // kept, untrimmed, so a space after the comma stays in the result.
            String origin = json.optString("origin");
            if (origin.contains(",")) {
                String[] ips = origin.split(",");
                origin = ips[ips.length - 1];
            }
            ipAddress = origin;
        } catch (Exception e) {
            String errorMessage = "获取IP地址时出现异常，异常信息：" + e.toString();
        }
        return filterIp(ipAddress, ipv6Only);
    }

    /**
     * Fetches the public IP address from Taobao service.
     *
     * @param ipv6Only Whether to return only IPv6 addresses instead of only non-IPv6 ones
     * @return The filtered IP address, or null if failed
     */
    public static String fetchIpFromTaobao(boolean ipv6Only) {
        String ipAddress = null;
        try {
            String response = httpGet(ServerUrl.get("DG_IP_URL", "https://www.taobao.com/help/getip.php"));
            if (response == null) {
                return null;
            }

            // The body wraps the JSON in other text, so it is cut from the first "{" to the last
            // "}". If either brace is missing, the whole text is parsed, which throws and leaves
            // the result null.
            int startIndex = response.indexOf("{");
            int endIndex = response.lastIndexOf("}");
            if (startIndex != -1 && endIndex != -1) {
                response = response.substring(startIndex, endIndex + 1);
            }

            JSONObject json = new JSONObject(response);
            String logMessage = "获取IP地址结果：" + json.toString();
            ipAddress = json.optString("ip");
        } catch (Exception e) {
            String errorMessage = "获取IP地址时出现异常，异常信息：" + e.toString();
        }
        return filterIp(ipAddress, ipv6Only);
    }

    /**
     * Performs an HTTP GET request to the specified URL.
     *
     * @param urlString The URL to send GET request to
     * @return The response string, or null if failed
     */
    public static String httpGet(@NonNull String urlString) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            // Disabling caches makes each call query the service again instead of reusing an
            // earlier answer.
            connection.setUseCaches(false);
            connection.setRequestMethod("GET");

            // Only status 200 is read. Any other status or any exception ends in a null return.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                // No charset is given, so the platform default decodes the body.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder responseBuilder = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null) {
                    // A newline is appended after every line, so a non-null result always ends
                    // with "\n".
                    responseBuilder.append(line).append("\n");
                }

                reader.close();
                return responseBuilder.toString();
            } else {
                String errorMessage = urlString + "网络连接异常，无法获取IP地址！";
            }
        } catch (Exception e) {
            String errorMessage = urlString + "获取IP地址时出现异常，异常信息：" + e.toString();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Gets the public non-IPv6 address, trying the Taobao service first and httpbin.org as fallback.
     *
     * @return The public IP address, or null if all methods fail
     */
    public static String getPublicIp() {
        String ipAddress = fetchIpFromTaobao(false);
        // Falls back on an empty result as well as on null.
        if (TextUtils.isEmpty(ipAddress)) {
            ipAddress = fetchIpFromHttpbin(false);
        }
        return ipAddress;
    }

    /**
     * Gets the public IPv6 address, trying the Taobao service first and httpbin.org as fallback.
     *
     * @return The public IPv6 address, or null if all methods fail
     */
    public static String getPublicIpv6() {
        String ipAddress = fetchIpFromTaobao(true);
        if (TextUtils.isEmpty(ipAddress)) {
            ipAddress = fetchIpFromHttpbin(true);
        }
        return ipAddress;
    }

    /**
     * Gets the network operator name from the SIM card.
     *
     * @return The network operator name, or "unknown" if failed
     */
    public static String getSimOperatorName() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    FrameworkFacade.INSTANCE.getHost().getApplication().getSystemService(Context.TELEPHONY_SERVICE);

            // getSystemService may return null when the service is unavailable.
            if (telephonyManager == null) {
                return UNKNOWN;
            }

            String simOperator = telephonyManager.getSimOperator();
            if ("46001".equals(simOperator) || "46006".equals(simOperator) || "46009".equals(simOperator)) {
                return MOBILE;
            } else if ("46000".equals(simOperator) || "46002".equals(simOperator) ||
                    "46004".equals(simOperator) || "46007".equals(simOperator)) {
                return TELECOM;
            } else if ("46003".equals(simOperator) || "46005".equals(simOperator) ||
                    "46011".equals(simOperator)) {
                return UNICOM;
            }
        } catch (Exception e) {
            // Ignore exceptions
        }
        // Reached for an unlisted or null operator code and after any exception.
        return UNKNOWN;
    }

    /**
     * Gets the current network type.
     *
     * @return The network type as a string, or empty string if unknown
     */
    public static String getNetworkType() {
        String networkType = "";
        NetworkUtils.NetworkType networkTypeEnum = NetworkUtils.getNetworkType();

        // Enum values without a case, such as an unknown type, leave the empty string.
        switch (networkTypeEnum) {
            case NETWORK_ETHERNET:
                networkType = "ethernet";
                break;
            case NETWORK_WIFI:
                networkType = "wifi";
                break;
            case NETWORK_5G:
                networkType = "5g";
                break;
            case NETWORK_4G:
                networkType = "4g";
                break;
            case NETWORK_3G:
                networkType = "3g";
                break;
            case NETWORK_2G:
                networkType = "2g";
                break;
            case NETWORK_NO:
                networkType = "none";
                break;
        }

        return networkType;
    }

    /**
     * Filters IP address based on IPv6 preference.
     *
     * @param ipAddress The IP address to filter
     * @param ipv6Only true to keep only IPv6 addresses, false to keep only non-IPv6 addresses
     * @return The filtered IP address or null if filtered out
     */
    public static String filterIp(String ipAddress, boolean ipv6Only) {
        // An address counts as IPv6 only if it has a colon after the first character.
        // "2001:db8::1" counts, but "::1" has its colon at index 0 and is treated as non-IPv6. A
        // null address is non-IPv6, yet still returns null in both modes.
        boolean isIPv6 = ipAddress != null && ipAddress.indexOf(':') > 0;

        if (ipv6Only) {
            return isIPv6 ? ipAddress : null;
        } else {
            return isIPv6 ? null : ipAddress;
        }
    }
}
