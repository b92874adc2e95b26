/*
 * Gives native code access to Android app facts through static methods: the app files directory,
 * the native library directory, the platform build ID and a sensor-based entropy sample. These
 * methods read the static appContext, so setAppContext must run first; until then the path getters
 * fall to null through their catch blocks and getDeviceInfo returns null at its first check.
 * getDeviceInfo keeps the build ID in crypto_module/buildIdInfo beside an SM3 checksum. writeLog
 * shares that directory and appends to one dated log file per day.
 */
package net.belrerix.pki.mkey;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MKeyTransfer {
    private static final String TAG = "MKeyTransfer";
    /**
     * Application context stored by setAppContext and read by the public methods; it stays null
     * until that call.
     */
    private static Context appContext;

    static {
        System.loadLibrary("MKeyTransfer");
        System.loadLibrary("BelrerixMobileCryptoModule");
        System.loadLibrary("BelrerixJMKeyModule");
    }

    /**
     * 获取app的data路径  android.content.Context来获取应用程序的特定目录下的应用数据存储空间。
     */
    public static String getAppDataPath() {
        String path = null;
        try {
            // With appContext unset this throws NullPointerException, which the catch turns into a
            // null result.
            path = appContext.getFilesDir().getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 获取buildId，失败时返回null
     */
    public static String getDeviceInfo() {
        if (appContext == null) {
            return null;
        }
        //获取的APP内部存储目录中创建一个crypto_module目录
        File file = new File(appContext.getFilesDir(),"crypto_module");
        if (!file.exists()){
            boolean state = file.mkdirs();
            if (!state) {
                return null;
            }
        }
        //创建一个名为buildIdInfo的文件存储buildid和checksum
        File file1 = new File(file,"buildIdInfo");
        /**
         * 如果文件存在：
         * 读取文件内容。得到buildid和checksum
         * 文件中存储的是buildid和checksum两个字符串，每个字符串独占一行
         * 对比checksum和计算出来的buildid的hash是否相同
         *     如果相同，则说明文件内容未被修改，直接返回当前读取的buildid
         *     如果不同，则说明文件内容被修改过了，返回null
         * 如果文件不存在：
         *     创建文件
         *     获取buildid，并计算buildid的hash。
         *     将buildid和hash写入文件
         *     返回buildid
         */
        if (file1.exists()) {
            try {
                //读取文件内容
                FileInputStream fis = new FileInputStream(file1);
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                fis.close();
                String content = new String(buffer);
                writeLog(appContext,TAG,"从"+file1.getAbsolutePath()+"文件中读取的内容为\n"+content);
                // Line one is the build ID and line two is its checksum; an empty or one-line file
                // leaves index 1 out of range, and the catch below returns null.
                String buildId = content.split("\n")[0];
                String checkSum = content.split("\n")[1];
                if (TextUtils.isEmpty(buildId) || TextUtils.isEmpty(checkSum)) {
                    writeLog(appContext,TAG,file1.getAbsolutePath()+"文件格式错误，buildId为空或者checkSum为空。");
                    return null;
                }
                //对比读取的checksum和实际计算的checksum是否相同
                String curentCheckSum = SM3HashUtil.sm3DigestToHex(buildId);
                if (!checkSum.equals(curentCheckSum)){
                    writeLog(appContext,TAG,file1.getAbsolutePath()+"文件内容错误，buildID或者checkSum被修改过了。");
                    return null;
                }
                writeLog(appContext,TAG,"成功，返回buildID为"+buildId);
                return buildId;
            } catch (Exception e) {
                e.printStackTrace();
                writeLog(appContext,TAG,"读取"+file1.getAbsolutePath()+"文件内容发生错误，错误信息为："+e.getMessage());
                return null;
            }
        }else {
            boolean state = false;
            try {
                state = file1.createNewFile();
                if (!state) {
                    writeLog(appContext,TAG,"创建"+file1.getAbsolutePath()+"文件失败。");
                    return null;
                }
                writeLog(appContext,TAG,"创建"+file1.getAbsolutePath()+"文件成功。");
            } catch (IOException e) {
                e.printStackTrace();
                writeLog(appContext,TAG,"创建"+file1.getAbsolutePath()+"文件或写入内容失败，错误信息为："+e.getMessage());
                return null;
            }
            // Build.ID is read only on this first-run path; later calls return the stored ID as
            // long as its checksum matches.
            String buildId = Build.ID;
            String checkSum = SM3HashUtil.sm3DigestToHex(buildId);
            StringBuilder sb = new StringBuilder();
            sb.append(buildId).append("\n").append(checkSum);
            writeLog(appContext,TAG,"即将写入"+file1.getAbsolutePath()+"文件的内容为\n"+sb.toString());
            try {
                // Passing false overwrites the file, which ends up holding exactly the ID, a
                // newline and the checksum, with no trailing newline.
                Writer writer = new FileWriter(file1,false);
                writer.write(sb.toString());
                writer.close();
                writeLog(appContext,TAG,"成功。返回的buildId为"+buildId);
                return buildId;
            } catch (IOException e) {
                e.printStackTrace();
                // Removing the half-made file lets the next call retry creation instead of failing
                // the format check.
                file1.delete();
                writeLog(appContext,TAG,"创建"+file1.getAbsolutePath()+"文件或写入内容失败，错误信息为："+e.getMessage());
                return null;
            }
        }
    }

    /**
     * 获取熵池，失败时返回null
     */
    public static byte[] getEntropy(){
        try {
            // The sensor is started with the app context, sampled, then stopped; any exception
            // along the way yields null.
            EntropySensor sensor = EntropySensor.getInstance();
            sensor.startSensor(appContext);
            byte[] entropy = sensor.getEntropy();
            sensor.stopSensor();
            return entropy;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 写入到APP内部存储目录中的crypto_module/app-当前日期.log文件
     */
    private static void writeLog(Context context,String tag,String log) {
        try {
            // The day pattern names the file, so each calendar day gets a new log; the second
            // pattern stamps each entry.
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //获取的APP内部存储目录中创建一个crypto_module目录
            File dataDir = new File(context.getFilesDir(),"crypto_module");
            if (!dataDir.exists()) {
                boolean created = dataDir.mkdirs();
                if (!created) {
                    return;
                }
            }
            //创建一个名为app-当前日期.log的日志文件
            File file = new File(dataDir,"app-"+sdf.format(new Date())+".log");
            if (!file.exists()) {
                boolean created = file.createNewFile();
                if (!created) {
                    return;
                }
            }
            //将时间、标签和日志内容追加写入到日志文件
            Writer writer = new FileWriter(file,true);
            // Each entry is a blank-line-separated record of timestamp, tag, a colon and the
            // message; exceptions are printed and swallowed so that logging does not throw to the
            // caller.
            writer.write("\n"+sdf1.format(new Date())+" "+tag+":" + log+" \n");
            writer.close();
            return;
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
    }


    public static String getLibPath() {
        try {
            // Returns the directory that holds the installed app's native libraries; a missing
            // context gives null through the catch.
            return appContext.getApplicationInfo().nativeLibraryDir; // APP的原生库目录
        } catch (Exception e) {
            return null;
        }
    }
    public static void setAppContext(Context context) {
        // Storing the application context rather than the given one keeps this static field from
        // holding on to a shorter-lived component such as an Activity.
        appContext = context.getApplicationContext();
    }
}
