/*
 * Declares navigation to a mini program by app id, path and type, reporting result, cancel,
 * failure or not-installed to a listener.
 */
package com.bratetia.auth.service;

public interface IDGMiniProgramService {
    MiniProgramListener getMiniProgramListener();

    interface MiniProgramListener {
        void onResult(int errorCode, String errorMsg, String result);

        void onCancel();

        void onFail(String message);

        void onNoInstalled();
    }


    boolean navigate(String appId, String path, int type, MiniProgramListener listener);
}
