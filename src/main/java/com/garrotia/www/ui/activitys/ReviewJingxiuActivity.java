/*
 * Shows an order's retouched photos in a grid and lets the user open them, download them all, or
 * go on to comment. Work starts from a sticky OrderImagesInfo event: onEventConfirmAndComment
 * stores the album id and whether commenting is allowed, labels the button, and calls
 * loadPictures. loadPictures fetches the image list, puts the count in the title, builds full URLs
 * into imageUrls and installs a PhotoGridAdapter. Grid taps open AlbumVpActivity at the tapped
 * position with the URL list. The confirm button opens UserCommentActivity when commenting is
 * allowed, and otherwise a download dialog over the same URLs.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.adapter2.ShowcaseItem;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bus.LabelBean;
import com.garrotia.www.bus.OrderImagesInfo;
import com.garrotia.www.bus.UserLevelInfo;
import com.garrotia.www.dialog.ImageDownloadDialog;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择预览精修
 */

public class ReviewJingxiuActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    RelativeLayout mBackIv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.share_iv)
    ImageView mShareIv;
    @BindView(R.id.review_gv)
    GridView mGridView;
    @BindView(R.id.confirm_tv)
    TextView mConfirmTv;
    @BindView(R.id.title)
    TextView mReviewTitleTv;
    /**
     * Replaced by the item list of each successful load and handed to the grid adapter.
     */
    private List<UserLevelInfo.UserLevelItem> pictures;
    private String albumId;
    /**
     * Set in createContentView and used by PhotoGridAdapter to build cell views.
     */
    private Context context;
    private int picCount;
    private boolean canComment;
    /**
     * URLs are appended in the same order as pictures, so grid position i maps to imageUrls index
     * i after the first load; nothing here clears the list.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    private void loadPictures() {
        Call<UserLevelInfo> userCall = RetrofitManager.getInstance().getApiService().getOrderImages(albumId);
        userCall.enqueue(new Callback<UserLevelInfo>() {
            // On failure a message is shown. The grid and title stay as they were.
            @Override
            public void onFailure(Call<UserLevelInfo> call, Throwable t) {
                Log.e("ReviewJingxiuActivity", "onFailure: ", t);
                DialogUtils.showMessageDialog(ReviewJingxiuActivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call<UserLevelInfo> call, Response<UserLevelInfo> response) {
                UserLevelInfo settingsInfo = response.body();
                if (settingsInfo == null) {
                    Log.e("ReviewJingxiuActivity", "onResponse: ", new Throwable("info is null"));
                    return;
                }
                // The level field serves as a status code: 200 means success, 213 means login
                // needed and 300 means no data; any other value is only logged.
                if (settingsInfo.getLevel() == 200) {
                    pictures = settingsInfo.getItems();
                    int size = pictures.size();
                    String title = getResources().getString(R.string.reviewjingxiunum);
                    // The string resource is used as a format with the item count; with 12
                    // pictures, 12 is filled into the title.
                    mReviewTitleTv.setText(String.format(title, size));
                    for (int i = 0; i < size; i++) {
                        String name = pictures.get(i).getName();
                        // Each full URL is a fixed prefix followed by the item's name.
                        imageUrls.add("image.studio.example/" + name);
                    }
                    PhotoGridAdapter adapter = new PhotoGridAdapter(pictures);
                    mGridView.setAdapter(adapter);
                } else if (settingsInfo.getLevel() == 213) {
                    NavigationUtils.startActivity(ReviewJingxiuActivity.this, PreLoginActivity.class);
                } else if (settingsInfo.getLevel() == 300) {
                    DialogUtils.showMessageDialog(ReviewJingxiuActivity.this, "数据为空哦");
                }
                // Runs for every status, including those with no branch of their own.
                Log.d("ReviewJingxiuActivity", "onResponse() returned: " + settingsInfo.getLevel() + settingsInfo.getLevelName());

            }
        });
    }

    @Override
    public View createContentView() {
        // Assigned here so that context is set before any adapter is created.
        context = this;
        return View.inflate(this, R.layout.activity_reviewjingxiu, null);
    }

    @Override
    public void initData() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ReviewJingxiuActivity.this, AlbumVpActivity.class);
                // The whole URL list and the tapped position are passed, so the viewer can page
                // through all images starting at the tapped one.
                intent.putStringArrayListExtra("album_images", imageUrls);
                intent.putExtra("album_pos", position);
                startActivity(intent);
            }
        });
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canComment comes from the sticky event; until that event arrives it is false, so
                // the download branch runs, with an empty list if no load has completed.
                if (canComment) {
                    NavigationUtils.startActivity(ReviewJingxiuActivity.this, UserCommentActivity.class);
                } else {
                    final ImageDownloadDialog imageDownloadDialog = new ImageDownloadDialog(ReviewJingxiuActivity.this, imageUrls);
                    imageDownloadDialog.show();
                    // The listener is attached right after show and dismisses the dialog when the
                    // download reports completion.
                    imageDownloadDialog.setListener(new ImageDownloadDialog.Listener() {
                        @Override
                        public void onComplete() {
                            imageDownloadDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initViews() {
        // The title text is fixed and the share button is hidden on this screen.
        mTitleTv.setText("查看精修");
        mShareIv.setVisibility(View.GONE);

    }

    /**
     * Any LabelBean event closes this screen on the main thread; its content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClose(LabelBean labelFilter) {
        finish();
    }

    /**
     * Sticky delivery means an OrderImagesInfo posted before this screen subscribed still arrives;
     * each delivery triggers a fresh load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventConfirmAndComment(OrderImagesInfo orderImagesInfo) {
        albumId = orderImagesInfo.name;
        picCount = orderImagesInfo.count;
        canComment = orderImagesInfo.checked;
        mConfirmTv.setText(canComment ? "评价并收片" : "一键下载");
        loadPictures();
    }

    private class PhotoGridAdapter extends BaseListAdapter<UserLevelInfo.UserLevelItem> {

        public PhotoGridAdapter(List<UserLevelInfo.UserLevelItem> data) {
            super(data);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            // Every cell is a new ShowcaseItem built on the context saved in createContentView.
            ShowcaseItem item = new ShowcaseItem(context);
            return item;
        }
    }
}
