/*
 * Lets a user rate an order with stars, write up to 500 characters of text, attach picked images
 * and submit the comment. The order and sheet ids arrive through a sticky OrderImagesInfo event.
 * Images come from MultiImageSelector and appear as cells in the FlowLayout, and imageUris and
 * deleteButtons are kept index-aligned with those cells. On confirm, any images are uploaded
 * through MultiUploadDialog and their URLs go into confirmReceiveSheets. A code of 200 notifies
 * other screens over EventBus and shows a thank-you dialog that leads to AgentHomeActivity, while
 * 213 sends the user to PreLoginActivity.
 */
package com.garrotia.www.ui.activitys;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.ConfirmReceiveSheetsInfo;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.bus.LabelBean;
import com.garrotia.www.bus.OrderImagesInfo;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.dialog.MultiUploadDialog;
import com.garrotia.www.dialog.ThankCommentDialog;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.views.FlowLayout;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.EventBusUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.SerializationUtils;
import com.garrotia.www.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserCommentActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for the picker; onActivityResult only handles results that carry this code.
	 */
	private static final int REQUEST_PREVIEW = 2;

	@BindView(R.id.back_iv)
	RelativeLayout mBackIv;
	@BindView(R.id.title_tv)
	TextView mTitleTv;
	@BindView(R.id.share_iv)
	ImageView mShareIv;

	@BindView(R.id.image_flow_upload)
	FlowLayout mFlowLayout;

	@BindView(R.id.usercomment_confirm_tv)
	TextView mConfirmTv;

	@BindView(R.id.pingjia_star_rb)
	RatingBar mRatingRb;

	@BindView(R.id.content_et)
	EditText mContentEt;

	@BindView(R.id.comment_num_tv)
	TextView mCommentNumTv;

	private String orderId;
	private int sheetId;
	/**
	 * Paths from the last picker result, passed back to the picker as its origin so the earlier
	 * choice shows preselected.
	 */
	private ArrayList<String> selectedImagePaths = new ArrayList<>();
	private List<ImageView> addButtons = new ArrayList<>();
	private List<ImageView> deleteButtons = new ArrayList<>();
	/**
	 * Entry i here belongs to deleteButtons entry i and to FlowLayout child i + 1, and every add
	 * and remove keeps all three in step.
	 */
	private List<Uri> imageUris = new ArrayList<>();
	private MultiUploadDialog uploadDialog;

	@NonNull
	private ArrayList<ImageView> createImageCell(boolean haveDelete) {
		ArrayList<ImageView> imageViews = new ArrayList<>();

		int width = (int) getResources().getDimension(R.dimen.x130);
		int height = (int) getResources().getDimension(R.dimen.x120);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);

		RelativeLayout cell = new RelativeLayout(this);
		// The height is replaced with the width, so the cell is square.
		params.height = width;
		mFlowLayout.addView(cell, params);

		int addWidth = (int) getResources().getDimension(R.dimen.x100);
		RelativeLayout.LayoutParams plusParam = new RelativeLayout.LayoutParams(addWidth, addWidth);
		plusParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		plusParam.addRule(RelativeLayout.CENTER_VERTICAL);

		ImageView addButton = new ImageView(this);
		addButton.setImageResource(R.mipmap.addpicture);
		addButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cell.addView(addButton, plusParam);
		imageViews.add(addButton);

		if (haveDelete) {
			int width2 = (int) getResources().getDimension(R.dimen.x30);
			RelativeLayout.LayoutParams plusParam2 = new RelativeLayout.LayoutParams(width2, width2);
			// The left margin places the small delete button over the right part of the image
			// inside the cell.
			plusParam2.setMargins((int) getResources().getDimension(R.dimen.x85), 0, 0, 0);

			ImageView deleteButton = new ImageView(this);
			deleteButton.setImageResource(R.mipmap.delpic);
			deleteButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
			deleteButton.setLayoutParams(plusParam2);
			cell.addView(deleteButton);
			imageViews.add(deleteButton);
		}
		return imageViews;
	}


	@Override
	public View createContentView() {
		View view = View.inflate(this, R.layout.activity_usercomment, null);
		return view;
	}

	@Override
	public void initData() {
		//后退
		mBackIv.setOnClickListener(this);

		// This first cell has no delete button and always stays at child index 0, so picked-image
		// cells start at index 1.
		// The first cell is the add button: it opens the image picker.
		createImageCell(false).get(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickImages();
			}
		});

		// 点击确认按钮
		mConfirmTv.setOnClickListener(this);


		// 监听输入的评论字符数量
		mContentEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 当字符改变后设置显示的数字
				int contentNum = mContentEt.getText().toString().trim().toCharArray().length;
				mCommentNumTv.setText(String.valueOf(contentNum));
			}
		});
	}

	@Override
	public void initViews() {
		mTitleTv.setText("评价");
		mShareIv.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/* 相册选择 */
		if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK) {
			selectedImagePaths = data.getStringArrayListExtra("select_result");
			List<Uri> selectedUris = new ArrayList<>();
			for (String path : selectedImagePaths) {
				selectedUris.add(Uri.fromFile(new File(path)));
			}
			// Images shown but no longer selected are removed, together with their cells.
			for (int i = imageUris.size() - 1; i >= 0; i--) {
				if (!selectedUris.contains(imageUris.get(i))) {
					imageUris.remove(i);
					mFlowLayout.removeViewAt(i + 1);
					deleteButtons.remove(i);
				}
			}
			int imageCount = selectedImagePaths.size();
			for (String selectedImagePath : selectedImagePaths) {
				Uri uriFromFile = Uri.fromFile(new File(selectedImagePath));
				// Images already shown keep their cells, so only new picks get a cell, appended
				// after the existing ones.
				if (!imageUris.contains(uriFromFile)) {
					ArrayList<ImageView> imageViews = createImageCell(true);
					addButtons.add(imageViews.get(0));
					ImageView deleteButton = imageViews.get(1);
					deleteButton.setOnClickListener(this);
					deleteButtons.add(deleteButton);
					imageUris.add(uriFromFile);
					// Loads a half-size thumbnail into the cell's image view, giving Glide the
					// application context rather than the activity.
					Glide.with(BaseApp.getContext()).load(uriFromFile).thumbnail(0.5f).into(imageViews.get(0));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mBackIv) {
			finish();
		}

		if (v == mConfirmTv) {
			String content = mContentEt.getText().toString().trim();
			if (content.length() > 500) {
				DialogUtils.showMessageDialog(this, "请填写0～500字以内的评论");
				return;
			}
			checkAndSubmit(content);
		}

		// Delete buttons are matched by position, so the same index removes the URI and FlowLayout
		// child index + 1.
		if (deleteButtons.contains(v)) {
			int index = deleteButtons.indexOf(v);
			imageUris.remove(index);
			mFlowLayout.removeViewAt(index + 1);
			deleteButtons.remove(v);
		}
	}

	private void checkAndSubmit(final String content) {
		// The cast truncates the rating, so 3.5 stars become 3.
		final int rating = (int) mRatingRb.getRating();

		// With images, submission waits until MultiUploadDialog reports all uploaded URLs; without
		// images, urls is null and the request goes out at once.
		if (imageUris.size() > 0) {
			uploadDialog = new MultiUploadDialog(UserCommentActivity.this, imageUris);
			uploadDialog.show();
			uploadDialog.setListener(new MultiUploadDialog.Listener() {
				@Override
				public void onAllUploaded(String[] urls) {
					submitComment(content, rating, urls);
				}
			});
		} else {
			submitComment(content, rating, null);
		}
	}

	private void submitComment(String content, int rating, String[] urls) {
		// A rating of 0 is sent as 1.
		if (rating == 0) {
			rating = 1;
		}
		RetrofitManager.getInstance().getApiService().confirmReceiveSheets(orderId, content, rating, AppUtils.getUserId(BaseApp.getContext()), urls, sheetId).enqueue(new Callback<ConfirmReceiveSheetsInfo>() {
			@Override
			public void onFailure(Call<ConfirmReceiveSheetsInfo> call, Throwable t) {
				ErrorHelper.handleError(t);
				// uploadDialog stays null until an upload has been started from this activity,
				// hence the check before dismissing.
				if (uploadDialog != null) {
					uploadDialog.dismiss();
				}
			}

			@Override
			public void onResponse(Call<ConfirmReceiveSheetsInfo> call, Response<ConfirmReceiveSheetsInfo> response) {
				ConfirmReceiveSheetsInfo info = response.body();
				if (uploadDialog != null) {
					uploadDialog.dismiss();
				}
				if (info == null) {
					Log.e("UserCommentActivity", "onResponse: ", new Throwable("info is null"));
				} else {
					int code = info.getCode();
					// Success removes the sticky OrderImagesInfo so it is not delivered again,
					// posts a "close" LabelBean and a UrlHolder with the order id to other
					// subscribers, then shows the thank-you dialog.
					if (code == 200) {
						EventBusUtils.removeStickyEvent(OrderImagesInfo.class);
						EventBus.getDefault().post(new LabelBean("close"));
						EventBus.getDefault().post(new UrlHolder(orderId));
						final ThankCommentDialog thankDialog = new ThankCommentDialog(UserCommentActivity.this);
						thankDialog.show();
						thankDialog.setListener(new ThankCommentDialog.Listener() {
							@Override
							public void onConfirm() {
								thankDialog.dismiss();
								Intent intent = new Intent(UserCommentActivity.this, AgentHomeActivity.class);
								intent.putExtra("userId", AppUtils.getUserId(BaseApp.getContext()) + "");
								startActivity(intent);
								finish();
							}
						});

						String levelName = AppUtils.getLevelName(UserCommentActivity.this);
						// When no level name is stored, or it is "0", the user info is fetched
						// again and saved.
						if (TextUtils.isEmpty(levelName) || TextUtils.equals(levelName, "0")) {
							fetchUserInfo();

						}
					}

					if(code == 213){
						NavigationUtils.startActivity(UserCommentActivity.this, PreLoginActivity.class);
					}

					Log.d("UserCommentActivity", "onResponse() returned: " + info.getMessage());
				}
			}
		});
	}

	private void requestPermission(final String permission, String rationale, final int requestCode) {
		// When Android says a rationale should be shown, the system prompt is requested only after
		// the user accepts the dialog; cancel requests nothing.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
			new AlertDialog.Builder(UserCommentActivity.this)
					.setTitle(R.string.mis_permission_dialog_title)
					.setMessage(rationale)
					.setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ActivityCompat.requestPermissions(UserCommentActivity.this, new String[]{permission}, requestCode);
						}
					})
					.setNegativeButton(R.string.mis_permission_dialog_cancel, null)
					.create()
					.show();
		} else {
			ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// 101 is the code pickImages uses for the storage permission; only the first result is
		// checked because one permission was asked, and granting it reopens the picker.
		if (requestCode == 101) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				pickImages();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private void pickImages() {
		// On API 16 and above the picker needs READ_EXTERNAL_STORAGE; without it the permission is
		// requested and picking resumes in onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), 101);
			return;
		}
		MultiImageSelector selector = MultiImageSelector.create(this);
		selector.showCamera(true);
		// Allows up to 9 images in multi-select mode, with the camera offered as a source.
		selector.count(9);
		selector.multi();
		selector.origin(selectedImagePaths);
		selector.start(this, REQUEST_PREVIEW);
	}

	/**
	 * Because the subscription is sticky, the last posted OrderImagesInfo is delivered on
	 * registration even if it was posted earlier; name carries the order id and count the sheet id
	 * used by submitComment.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEventComfirmAndComment(OrderImagesInfo info) {
		orderId = info.name;
		sheetId = info.count;
	}

	private void fetchUserInfo() {
		RetrofitManager.getInstance().getApiService().getAllUserInfo(AppUtils.getUserId(BaseApp.getContext())).enqueue(new Callback<UserInfo>() {
			@Override
			public void onFailure(Call<UserInfo> call, Throwable t) {
				Log.e("UserCommentActivity", "onFailure: ", t);
			}

			@Override
			public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
				UserInfo userinfo = response.body();
				if (userinfo == null) {
					Log.e("UserCommentActivity", "onResponse: ", new Throwable("userinfo is null"));
				} else {
					if (userinfo.getCode() == 200) {
						// On 200 the user data is saved through SerializationUtils; 213 passes the
						// application context to NavigationUtils to open PreLoginActivity, and
						// other codes show the server message as a toast.
						SerializationUtils.serialize(userinfo.getData());
					} else if (userinfo.getCode() == 213) {
						NavigationUtils.startActivity(BaseApp.getContext(), PreLoginActivity.class);
					} else {
						ToastUtils.show(BaseApp.getContext(), userinfo.getMessage());
					}

					Log.d("UserCommentActivity", "onResponse() returned: allinfo" + userinfo.getCode() + userinfo.getMessage());
				}
			}
		});
	}
}
