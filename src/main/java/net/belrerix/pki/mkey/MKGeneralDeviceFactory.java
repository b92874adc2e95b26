/*
 * Prepares the mobile-key backend and exposes it as a device list. The constructor and
 * createDevice hand the Android context to MKeyTransfer. Both extraction paths copy the asset
 * crypto_module.zip into the app files directory and unpack it there. createDevice then obtains
 * the module and device singletons, checks the JSON config for the keys "u" and "id", and calls
 * init only when the device reports the uninitialized status. getAllDevices wraps one
 * MKGeneralDevice and returns it only when its status query yields 1.
 */
package net.belrerix.pki.mkey;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.belrerix.pki.GeneralDevice;
import net.belrerix.pki.GeneralDeviceFactory;
import net.belrerix.pki.PkiException;

import org.json.JSONException;
import org.json.JSONObject;

public class MKGeneralDeviceFactory extends GeneralDeviceFactory {

    /**
     * Names both the asset to open and the file name of its copy in the files directory.
     */
    static final String TRUST_FILE_LIST = "crypto_module.zip";

    public MKGeneralDeviceFactory(Context context, String codeStr) {
        // Stores the context in MKeyTransfer before any device access happens.
        MKeyTransfer.setAppContext(context);
    }

    /**
     * Prints and swallows any extraction failure, so callers get no signal; createDevice instead
     * calls the throwing variant.
     */
    public static void initMKeyConfigFile(Context context) {
        try {
            extractMKeyConfigFile(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the asset archive into the files directory and extracts it there, passing any
     * failure to the caller.
     */
    private static void extractMKeyConfigFile(Context context) throws Exception {
        InputStream zip = null;
        zip = context.getAssets().open(TRUST_FILE_LIST);

        String basePath = context.getFilesDir().getAbsolutePath();
        //复制出去并解压
        String zipFilePathname = basePath + File.separator + TRUST_FILE_LIST;
        // The archive is written to disk first because unzip takes a path; the entries land next
        // to the copied archive.
        ZipUtil.copy(zip, zipFilePathname);
        ZipUtil.unzip(zipFilePathname, basePath);
    }

    public static void createDevice(Context context, String config, String devicePin) throws Exception {

        MKeyTransfer.setAppContext(context);

        // TextUtils.isEmpty is true for both null and "", so either is rejected before anything is
        // extracted.
        if (TextUtils.isEmpty(config)) {
            throw new Exception("移动Key配置信息为空。");
        }

        BelrerixDeviceInfo deviceInfo = null;
        try {
            // Extraction, module init and device connect all run before the config is parsed, so
            // even a malformed config reaches native code.
            extractMKeyConfigFile(context);
            MKeyModule.getInstance();
            MKeyDevice mkDevice = MKeyDevice.getInstance();
            deviceInfo = mkDevice.getDeviceInfo();
            JSONObject jsonObject = new JSONObject(config);

            // Both keys must be present, as in {"u":..., "id":...}; this plain Exception is not a
            // JSONException, so it propagates unchanged.
            if (!jsonObject.has("u") || !jsonObject.has("id")) {
                throw new Exception("移动Key配置信息服务器地址或appId未设置。");
            }

            // Status 5 triggers init with PIN length 10, the "u" URL and the "id" appId; statuses
            // 2 through 4 and 6 through 8 fall through with no action.
            if (deviceInfo.getStatus() == MKeyModule.STATUS_DEVICE_UNINITIALIZED) {
                //初始化
                mkDevice.init(devicePin, 10, jsonObject.getString("u"),
                        jsonObject.getString("id"));
            } else if (deviceInfo.getStatus() == MKeyModule.STATUS_NOT_RUN
                    || deviceInfo.getStatus() == MKeyModule.STATUS_ERROR) {
                throw new Exception("设备异常:状态码" + deviceInfo.getStatus());
            }
        } catch (JSONException e) {
            // Only JSON parse errors are translated here; any other exception propagates as it is.
            throw new Exception("移动Key配置信息格式错误。");
        } finally {
            // deviceInfo is still null if a step before getDeviceInfo threw; otherwise its native
            // handle is released on success and on failure alike.
            if(deviceInfo !=null){
                deviceInfo.free();
            }
        }
    }

    /**
     * 获取设备
     */
    @Override
    public List<GeneralDevice> getAllDevices() throws PkiException {
        List<GeneralDevice> cspDevices = new ArrayList<GeneralDevice>();
        try {
            MKGeneralDevice cspDevice = new MKGeneralDevice();
            int status = cspDevice.getDeviceInfo();

            // Only status 1 adds the device; a PkiException leaves the list empty instead of
            // failing.
            if(status == 1){
                cspDevices.add(cspDevice);
            }
        }catch (PkiException e){
        }


        return cspDevices;
    }
}
