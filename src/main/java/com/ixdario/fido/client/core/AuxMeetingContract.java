package com.ixdario.fido.client.core;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 辅流（共享内容）页与其 Presenter 的约定
 */
public interface AuxMeetingContract {
    interface IView {
        void showLoading();

        void hideLoading();

        void refreshView();

        void showMessage(String msg);
    }

    interface IPresenter {
        void setupVideoViews(Activity activity, ViewGroup localContainer, ViewGroup auxContainer);

        void adjustLayout(ViewGroup auxContainer, boolean fullScreen, int orientation);
    }
}
