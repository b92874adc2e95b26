/*
 * Tracks one gesture per user and counts failed matches against a limit of five. Each public
 * method hashes username, appId and transType into an ID. That ID is both the storage key and the
 * third field of the saved record, which goes through an encrypted SharedPreferences store and is
 * parsed by splitting on the pipe character.
 */
package com.ixdario.asm.gesture.model;

import android.content.Context;
import android.text.TextUtils;

import com.ixdario.asm.gesture.util.SHAUtil;

/**
 * Keeps one record per user as "gesture|errorCount|userID", stored under the SHAUtil.SHA256 result
 * of username + appId + transType and encrypted by GestureCipherModel.
 */
public class GestureSafetyModel {
    /**
     * 没有错误次数
     */
    private static final int NO_ERR_TIME = 0;
    /**
     * 最大可用错误次数
     */
    private static final int MAX_ERR_TIME = 5;
    /**
     * 锁定
     */
    public static final int CODE_LOCK = 0;
    /**
     * 匹配成功
     */
    public static final int CODE_SUCCESS = 100;

    private final IGestureDataModel mGestureDataModel;

    public GestureSafetyModel() {
        // Records reach SharedPreferences only after RSA encryption in GestureCipherModel, and are
        // decrypted on read.
        mGestureDataModel = new GestureCipherModel(new GestureSpModel());
    }

    public void addGesture(Context mContext, String username, String appId, String transType,
                           String gesture) {
        String userID = getUserID(username, appId, transType);
        addGestureCore(mContext, userID, gesture);
    }

    public int getGestureRemainTime(Context mContext, String username, String appId, String transType) {
        String userID = getUserID(username, appId, transType);
        return getGestureRemainTimeCore(mContext, userID);
    }

    public int matchGesture(Context mContext, String username, String appId, String transType,
                            String gesture) {
        String userID = getUserID(username, appId, transType);
        return matchGestureCore(mContext, userID, gesture);
    }

    private void addGestureCore(Context mContext, String userID, String gesture) {
        // Overwrites any existing record, so setting a gesture also clears its error count.
        updateData(mContext, gesture, NO_ERR_TIME, userID);
    }

    private int getGestureRemainTimeCore(Context mContext, String userID) {
        String info = mGestureDataModel.read(mContext, userID);
        if (TextUtils.isEmpty(info))
            return NO_ERR_TIME;
        String[] split = info.split("\\|");
        String oldGesture = split[0];
        int errTime = Integer.parseInt(split[1]);
        String oldUserId = split[2];
        // The stored ID must equal the requested one; a record naming another ID is treated as no
        // record.
        if (!oldUserId.equals(userID))
            return NO_ERR_TIME;
        // For example, two stored errors leave 5 - 2 = 3 tries.
        return MAX_ERR_TIME - errTime;
    }

    private int matchGestureCore(Context mContext, String userID, String gesture) {
        String info = mGestureDataModel.read(mContext, userID);
        if (TextUtils.isEmpty(info))
            return CODE_LOCK;
        String[] split = info.split("\\|");
        String oldGesture = split[0];
        int errTime = Integer.parseInt(split[1]);
        String oldUserId = split[2];
        if (!oldUserId.equals(userID))
            return CODE_LOCK;
        if (oldGesture.equals(gesture)) {
            updateData(mContext, gesture, NO_ERR_TIME, userID);
            return CODE_SUCCESS;
        } else {
            errTime++;
            updateData(mContext, oldGesture, errTime, oldUserId);
            // For example, a stored count of 4 becomes 5 after this mismatch and returns 0, equal
            // to CODE_LOCK; further mismatches return negative values.
            return MAX_ERR_TIME - errTime;
        }
    }

    private void updateData(Context mContext, String gesture, int errTime, String userID) {
        // The gesture string must not contain '|', or the split in the read paths would shift the
        // fields.
        String info = gesture + "|" + errTime + "|" + userID;
        mGestureDataModel.save(mContext, userID, info);
    }

    private String getUserID(String username, String appId, String transType) {
        String userID = username + appId + transType;
        return SHAUtil.SHA256(userID);
    }
}
