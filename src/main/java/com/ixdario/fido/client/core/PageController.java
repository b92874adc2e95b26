/*
 * Adds to BaseController the calls a page host answers: lifecycle events, navigation and history,
 * loading control, zoom, focus and error display.
 */
package com.ixdario.fido.client.core;

public interface PageController extends BaseController {
    void onStart();
    void onStop();

    void onResume();
    void onPause();

    void navigateTo(String url);
    void goBack();
    boolean canGoBack();

    void reload();
    void clearHistory();
    void loadUrl(String url);
    void stopLoading();

    void zoomIn();
    void zoomOut();

    void focus();
    void show();
    void showError(String reason);
}
