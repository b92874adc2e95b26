package com.ixdario.fido.client.core;

/**
 * 会议页面对通话状态变化的回调，未实现的回调不处理
 */
public interface CallStateListener {
    boolean isAvailable();

    void onError(String error);

    void hideLoading();

    default void showLoading() {
    }

    default void onTitleCaseChanged(int titleCase) {
    }

    default void onSpeakerChanged(int sponsorId) {
    }

    default void onRelease() {
    }

    default void onDisplayChanged(int visibility) {
    }
}
