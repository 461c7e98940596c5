/*
 * Shows an order's photos and lets the user type a comment, then submits the comment together with
 * an order confirmation. The order id, source type and image list arrive through a sticky
 * OrderImagesInfo event, whose handler stores them and then calls initData. initData fills the
 * gallery and starts a live character counter, and initViews wires the three clickable views to
 * onClick. A 200 reply from submitComment clears the sticky event, broadcasts events and shows a
 * thank-you dialog that leads to AlbumActivity. A 213 reply opens LoginActivity.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.ConfirmReceiveSheetsInfo;
import com.garrotia.www.bean.UserOrderDetailBean;
import com.garrotia.www.bus.LabelBean;
import com.garrotia.www.bus.OrderImagesInfo;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.dialog.ThankCommentDialog;
import com.garrotia.www.manager.MLinearLayoutManager;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.EventBusUtils;
import com.garrotia.www.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评论页
 */
public class ABCommentActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView mBackIv;
    @BindView(R.id.public_phone_tv)
    TextView publicPhoneTv;
    @BindView(R.id.num_jingxiu)
    TextView numJingxiu;
    @BindView(R.id.comment_et)
    EditText commentEt;
    @BindView(R.id.now_input)
    TextView nowInput;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.m_rv_jingxiu_gallery)
    RecyclerView mRvJingxiuGallery;

    /**
     * orderId, sourceType and orderImages stay unset until onEventComfirmAndComment copies them
     * from the event.
     */
    private String orderId;
    private Context mContext;
    private int sourceType;
    private List<UserOrderDetailBean.DataBean.OrderImgBean> orderImages;

    @Override
    public View createContentView() {
        mContext = this;
        return View.inflate(this, R.layout.activity_ab_comment, null);
    }

    /**
     * Needs orderImages to be non-null, because its size is shown directly.
     */
    @Override
    public void initData() {
        numJingxiu.setText(orderImages.size() + "");
        mRvJingxiuGallery.setLayoutManager(new MLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvJingxiuGallery.setAdapter(new PhotoAdapter(orderImages));
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts characters after trimming, so "  ab " shows 2. This is the same measure
                // onClick checks against 500.
                String inputContent = ABCommentActivity.this.commentEt.getText().toString().trim();
                char inputChar[] = inputContent.toCharArray();
                int count = inputChar.length;
                nowInput.setText(String.valueOf(count));
            }
        });
    }

    @Override
    public void initViews() {
        mBackIv.setOnClickListener(this);
        publicPhoneTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    /**
     * 订单确认和评论
     */
    private final void submitComment(String orderId, String content) {
        // The request goes through Retrofit's enqueue, so the callbacks run asynchronously. The
        // user id comes from AppUtils, and sourceType is the value received from the event.
        RetrofitManager.getInstance().getApiService()
                .confirmReceiveSheets(orderId, content, 0, AppUtils.getUserId(BaseApp.getContext()),
                        null, sourceType)
                .enqueue(new Callback<ConfirmReceiveSheetsInfo>() {

                    @Override
                    public void onResponse(Call<ConfirmReceiveSheetsInfo> call, Response<ConfirmReceiveSheetsInfo> response) {
                        ConfirmReceiveSheetsInfo info = response.body();
                        // An empty body is only logged; no dialog or navigation follows.
                        if (info == null) {
                            Log.e("ABCommentActivity", "onResponse: ", new Throwable("info is null"));
                            return;
                        }
                        int code = info.getCode();
                        if (code == 200) {
                            // 立即删除黏性事件
                            EventBusUtils.removeStickyEvent(OrderImagesInfo.class);
                            // The sticky OrderImagesInfo is removed first, so it is not
                            // redelivered to a later subscriber. Other screens then receive the
                            // "close" label and the submitted orderId.
                            EventBus.getDefault().post(new LabelBean("close"));
                            EventBus.getDefault().post(new UrlHolder(orderId));
                            final ThankCommentDialog thankDialog = new ThankCommentDialog(ABCommentActivity.this);
                            thankDialog.show();
                            // The activity finishes only when the dialog is confirmed, after
                            // AlbumActivity is opened.
                            thankDialog.setListener(new ThankCommentDialog.Listener() {
                                @Override
                                public void onConfirm() {
                                    thankDialog.dismiss();
                                    NavigationUtils.startActivity(ABCommentActivity.this, AlbumActivity.class);
                                    ABCommentActivity.this.finish();
                                }
                            });
                        }
                        // 213 sends the user to login; any other code besides 200 is only logged
                        // below.
                        if (code == 213) {
                            NavigationUtils.startActivity(ABCommentActivity.this, LoginActivity.class);
                        }
                        Log.d("ABCommentActivity", "onResponse() returned: " + info.getMessage());
                    }

                    @Override
                    public void onFailure(Call<ConfirmReceiveSheetsInfo> call, Throwable t) {
                        ErrorHelper.handleError(t);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Separate if blocks compare the clicked view by identity against each bound field.
        if (v == mBackIv) {
            this.finish();
        }

        if (v == publicPhoneTv) {
            DialogUtils.showCallDialog(this, "400-000-0000");
        }

        if (v == confirmTv) {
            String comment = commentEt.getText().toString().trim();
            // The trimmed length is checked, so an empty comment passes and is submitted, while
            // 501 characters shows the limit dialog instead.
            if (comment.length() > 500) {
                DialogUtils.showMessageDialog(this, "请填写0～500字以内的评论");
            } else {
                submitComment(orderId, comment);
            }
        }
    }


    /**
     * Shows each order image as a fixed-size square thumbnail; tapping one opens AlbumVpActivity
     * at that position.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ImageViewHolder> {
        private List<UserOrderDetailBean.DataBean.OrderImgBean> images;

        public PhotoAdapter(List<UserOrderDetailBean.DataBean.OrderImgBean> data) {
            this.images = data;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Views are created in code as square ImageViews sized from dimen x250, with right
            // padding x20 to space the horizontal row.
            ImageView imageView = new ImageView(ABCommentActivity.this);
            imageView.setLayoutParams(new
                    ViewGroup.LayoutParams((int) getResources().
                    getDimension(R.dimen.x250), (int) getResources().
                    getDimension(R.dimen.x250)));
            imageView.setPadding(0, 0, (int) getResources().
                    getDimension(R.dimen.x20), 0);
            return new ImageViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, final int position) {
            // Loading prefixes getImgUrl with the image host.
            ImageManager.getInstance().load(ABCommentActivity.this,
                    new ImageOptions.Builder()
                            .setImageView(holder.imageView)
                            .setUrl("http://image.example/" + images.get(position).getImgUrl())
                            .build());
            // 绑定事件
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ABCommentActivity.this, AlbumVpActivity.class);
                    // The viewer receives every image's raw getImgUrl values, without the loading
                    // prefix, plus the tapped index.
                    List<String> urls = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        urls.add(images.get(i).getImgUrl());
                    }
                    intent.putStringArrayListExtra("album_images", (ArrayList<String>) urls);
                    intent.putExtra("album_pos", position);
                    ABCommentActivity.this.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows no items instead of failing.
            return images == null ? 0 : images.size();
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ImageViewHolder(View itemView) {
                super(itemView);
                // The cast holds because onCreateViewHolder always supplies an ImageView.
                this.imageView = (ImageView) itemView;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            }
        }
    }

    /**
     * Sticky delivery on the main thread means an OrderImagesInfo posted before this screen
     * subscribed is still handed over once it does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventComfirmAndComment(OrderImagesInfo info) {
        orderId = info.name;
        sourceType = info.count;
        orderImages = info.images;
        // initData runs only after all three fields are set, which is why it is called here.
        initData();
    }
}
