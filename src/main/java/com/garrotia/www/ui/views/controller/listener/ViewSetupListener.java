package com.garrotia.www.ui.views.controller.listener;

/**
 * Hears an H5MediaController being shown or hidden.
 */
public interface ViewSetupListener {

    void setControllerVisible(boolean isShow);
}
