package com.garrotia.www.ui.views.controller;

/**
 * Hears the play state of a FensterVideoView: loading while it prepares or buffers, and the
 * end of loading.
 */
public interface VideoControllerListener {

    void showLoading();

    void hideLoading();

    void hideController();
}
