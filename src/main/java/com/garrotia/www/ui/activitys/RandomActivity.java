/*
 * Start screen that asks the API for a title and image, shows them, and moves on to MainActivity
 * after a fixed delay. initData starts the request and schedules the jump at the same time, so the
 * jump happens whether or not the request has answered or failed. The response only fills
 * randomImg and titleInfo, which the generated binder must have set. onDestroy removes the pending
 * jump, so a screen that is already gone does not launch MainActivity later.
 */
package com.garrotia.www.ui.activitys;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.RandomBean;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RandomActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.random_img)
    ImageView randomImg;
    @BindView(R.id.title_info)
    TextView titleInfo;

    /**
     * A no-argument Handler uses the looper of the thread that builds the activity, so the jump
     * runnable runs on that thread.
     */
    private final Handler mHandler = new Handler();
    private Runnable mJumpRunnable;

    private void loadRandomInfo() {
        RetrofitManager.getInstance().getApiService()
                .getSplashScreen()
                .enqueue(new Callback<RandomBean>() {
                    @Override
                    public void onResponse(Call<RandomBean> call, Response<RandomBean> response) {
                        // Retrofit gives a null body for unsuccessful HTTP responses or an empty
                        // body, so that case is only logged.
                        RandomBean info = response.body();
                        if (info == null) {
                            Log.e("RandomActivity", "onResponse: ", new Throwable("info is null"));
                        } else {
                            // Only code 200 fills the views; any other code shows the server's
                            // message as a toast instead.
                            if (info.getCode() == 200) {
                                titleInfo.setText(info.getData().getTitle());
                                // The image URL is the fixed host prefix plus the relative path
                                // from the response, with a white placeholder while it loads.
                                ImageManager.getInstance().load(BaseApp.getAppContext(), new ImageOptions.Builder()
                                .setImageView(randomImg)
                                .setUrl("http://image.gallery.example/" + info.getData().getImgUrl())
                                .setPlaceholder(R.color.allwhite)
                                .setLoadMode(0)
                                .build());
                            } else {
                                ToastUtils.showToast(RandomActivity.this, info.getMessage());
                            }
                            // Runs for both code branches, logging the code followed directly by
                            // the message.
                            Log.d("RandomActivity", "onResponse() returned: " + info.getCode() + info.getMessage());
                        }
                    }

                    // Network failures are ignored here; the delayed jump still leaves the screen.
                    @Override
                    public void onFailure(Call<RandomBean> call, Throwable t) {

                    }
                });
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_random, null);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        loadRandomInfo();
        mJumpRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent(RandomActivity.this, MainActivity.class);
                // The Intent starts MainActivity with FLAG_ACTIVITY_NEW_TASK, and finish() then
                // removes this screen so Back does not return to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        };
        // 2500 ms gives the request and the image a short window to show before the jump.
        mHandler.postDelayed(mJumpRunnable, 2500);
    }

    @Override
    protected void onDestroy() {
        // Cancels the jump if the activity is destroyed before the 2.5 s elapse.
        mHandler.removeCallbacks(mJumpRunnable);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

}
