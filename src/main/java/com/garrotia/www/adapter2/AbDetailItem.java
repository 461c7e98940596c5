/*
 * Binds an image path string to a row. The layout is inflated with the application context. On
 * each refresh the path is appended to a fixed image host and loaded fit-to-screen through
 * ImageUtils, using the context passed at construction.
 */
package com.garrotia.www.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.utils.ImageUtils;

public class AbDetailItem extends BaseViewHolder<String> {

    private Context context;

    public AbDetailItem(Context context) {
        this.context = context;
    }

    @Override
    public View createItemView() {
        return View.inflate(BaseApp.getContext(), R.layout.item_abdetail, null);
    }

    @Override
    public void refreshView() {
        View root = getItemView();
        String data = getData();
        ImageView img = (ImageView) root.findViewById(R.id.item_img_iv);

        ImageUtils.loadImageFitScreen(context, img, "http://image.photo-service.example/" + data);
    }
}
