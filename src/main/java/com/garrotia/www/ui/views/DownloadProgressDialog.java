package com.garrotia.www.ui.views;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while an update is downloaded.
 */
public class DownloadProgressDialog extends ProgressDialog {

    public DownloadProgressDialog(Context context) {
        super(context);
    }
}
