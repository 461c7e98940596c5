/*
 * Shows a form for placing a shot order and hands its values to CreateOrderPresenter through the
 * OrderFormView getters. Picking an order type arrives as a sticky CodeMessage. That sets
 * orderType, shows or hides rows through updateLayoutForType, and clears earlier input with
 * resetForm. The other fields are filled by event-bus handlers that answer the presenter's
 * choosers. The getters then read orderType to decide which fields count. On confirm, a
 * school-shot order with no stored student ID card first goes through a chain: a dialog, the image
 * picker, a multi-file upload, and an updateStudentIdCard request. Only after that is an order
 * created through the presenter.
 */
package com.garrotia.www.ui.activitys;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.R;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.bus.CodeMessage;
import com.garrotia.www.bus.NamedSize;
import com.garrotia.www.bus.TextBean;
import com.garrotia.www.bus.TitledLink;
import com.garrotia.www.bus.UserPeriodEvent;
import com.garrotia.www.dialog.MultiUploadDialog;
import com.garrotia.www.dialog.StudentIdCardDialog;
import com.garrotia.www.order.presenter.CreateOrderPresenter;
import com.garrotia.www.order.presenter.OrderFormView;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.EventBusUtils;
import com.garrotia.www.utils.KeyboardWatcher;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.SerializationUtils;
import com.garrotia.www.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as both the click listener for the form rows and the OrderFormView the presenter reads from
 * and writes back to.
 */
public class ShotPlanActivity extends BaseActivity implements View.OnClickListener, OrderFormView {

	@BindView(R.id.back)
	ImageView mBackIv;
	@BindView(R.id.choose_sys_tv)
	TextView mConfirmTv;
	@BindView(R.id.choose_type_rl)
	RelativeLayout chooseTypeRl;
	@BindView(R.id.choose_address_rl)
	RelativeLayout chooseAddressRl;
	@BindView(R.id.choose_time_rl)
	RelativeLayout chooseTimeRl;
	@BindView(R.id.next_choose_time)
	ImageView nextChooseTime;
	@BindView(R.id.leave_message_et)
	EditText leaveMessageEt;
	@BindView(R.id.comment_num_tv)
	TextView mCommentNumTv;
	@BindView(R.id.choose_address_tv)
	TextView mChooseAddTv;
	@BindView(R.id.choose_shotdate_tv)
	TextView mShotDateTv;
	@BindView(R.id.activity_shot_tip_tv)
	TextView mActivityShotTipTv;
	@BindView(R.id.choosetype_tv)
	TextView mChooseTypeTv;
	@BindView(R.id.custom_sv)
	ScrollView mCustomSv;
	@BindView(R.id.title_shot_plan)
	TextView titleShotPlan;
	@BindView(R.id.detail_shot_plan)
	TextView detailShotPlan;
	@BindView(R.id.choose_city_edt)
	EditText chooseCityEdt;
	@BindView(R.id.choose_city_rl)
	RelativeLayout chooseCityRl;
	@BindView(R.id.custom_root_ll)
	LinearLayout mRootLl;

	@BindView(R.id.next_choose_timeslot)
	ImageView nextChooseTimeslot;
	@BindView(R.id.choose_shottimeslot_tv)
	TextView chooseShottimeslotTv;
	@BindView(R.id.choose_timeslot_rl)
	RelativeLayout chooseTimeslotRl;
	@BindView(R.id.choose_ordertype_tv)
	TextView chooseOrdertypeTv;
	@BindView(R.id.choose_ordertype_rl)
	RelativeLayout chooseOrdertypeRl;

	@BindView(R.id.next_choose_address)
	ImageView nextChooseAddress;
	@BindView(R.id.fifty_tv)
	TextView fiftyTv;
	@BindView(R.id.school_shotnum_tv)
	TextView schoolShotnumTv;
	@BindView(R.id.schoolshot_personnum_rl)
	RelativeLayout schoolshotPersonnumRl;
	@BindView(R.id.active_shotduration_tv)
	TextView activeShotdurationTv;
	@BindView(R.id.active_shotduration_rl)
	RelativeLayout activeShotdurationRl;
	/**
	 * Kept from createContentView so setupKeyboardListener can watch the same root view.
	 */
	private View customView;

	private Context context;
	private int addressId;
	/**
	 * Holds this starting value until a CodeMessage or a type-44 EventMessage replaces it. Every
	 * getter and click branch that depends on the type reads this field.
	 */
	private int orderType = 21;
	/**
	 * Records which of the two edit texts last gained focus, so the keyboard listener can give
	 * focus back to the right one.
	 */
	private boolean cityFocused;
	private CreateOrderPresenter presenter;
	private OrderFormView shotPlanView;
	private String orderId;
	private StudentIdCardDialog uploadDialog;
	/**
	 * Passed to the image picker as its origin list. Nothing in this class adds to it.
	 */
	private ArrayList<String> selectedPaths = new ArrayList<>();
	/**
	 * Collects picked images as file URIs. Later picks add to the list, and only onCancel of the
	 * ID card dialog empties it.
	 */
	private List<Uri> selectedUris = new ArrayList<>();
	private List<String> selectResult;
	/**
	 * The human-readable date text shown in mShotDateTv.
	 */
	private String dateRange;
	/**
	 * The formatted date or date range sent by getDateRange. It stays null until a type-47
	 * EventMessage arrives.
	 */
	private String dateValue;

	/**
	 * When the system reports that a rationale should be shown, the request waits behind an
	 * explanation dialog. Cancel there requests nothing. Either way, the outcome comes back to
	 * onRequestPermissionsResult under requestCode.
	 */
	private void requestPermissionWithRationale(final String permission, String rationale, final int requestCode) {
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.mis_permission_dialog_title)
					.setMessage(rationale)
					.setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ActivityCompat.requestPermissions(ShotPlanActivity.this, new String[]{permission}, requestCode);
						}
					})
					.setNegativeButton(R.string.mis_permission_dialog_cancel, null)
					.create()
					.show();
		} else {
			ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
		}
	}

	/**
	 * 判断触摸点是否落在当前获得焦点的输入框之外
	 */
	private boolean clearFocusIfOutside(View v, MotionEvent event) {
		// Reports whether the touch falls outside the focused EditText; it does not clear focus
		// itself. Example: a view at window position (100,200) sized 300x50 covers x 100–400 and y
		// 200–250. A touch at (50,220) returns true. Edges count as outside because the
		// comparisons are strict. Any focused view that is not an EditText returns false.
		if (v != null && v instanceof EditText) {
			int[] point = {0, 0};
			v.getLocationInWindow(point);
			int l = point[0];
			int t = point[1];
			int b = t + v.getHeight();
			int r = l + v.getWidth();
			boolean outside = !(event.getX() > l && event.getX() < r
					&& event.getY() > t && event.getY() < b);
			return outside;
		}
		return false;
	}

	private void uploadStudentCard(String path) {


		// The request runs on the IO scheduler and its result is handled on the main thread, so
		// the toasts and the dismiss are safe UI calls.
		RetrofitManager.getInstance().getApiService().updateStudentIdCard(path)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<UserInfo>(context) {
					@Override
					public void onNext(UserInfo info) {
						super.onNext(info);
						// Only code 200 is treated as success. It stores the returned user data so
						// a later confirm can find the student ID card. Any other code shows the
						// server's message and leaves the dialog open.
						if (info.getCode() == 200) {
							SerializationUtils.serialize(info.getData());
							ToastUtils.showToast(context, "上传成功");
							uploadDialog.dismiss();
						} else {
							ToastUtils.showToast(context, info.getMessage());
						}

					}
				});
	}

	/**
	 * Entry point of the student ID card flow, reached from the confirm click. The dialog cannot
	 * be cancelled with back, so it closes only through its own confirm or cancel callbacks.
	 */
	private void showConfirmDialog() {
		uploadDialog = new StudentIdCardDialog(context);
		uploadDialog.show();
		uploadDialog.setCancelable(false);
		uploadDialog.setListener(new StudentIdCardDialog.Listener() {
			@Override
			public void onConfirm() {
				// Confirm moves on to uploading only when at least one image has been picked.
				// Otherwise the user is asked to upload one student card.
				if (selectedUris != null) {
					if (selectedUris.size() > 0) {
						uploadDialog.dismiss();

						showUploadChooser();
					} else {
						ToastUtils.showToast(context, "请上传一张本人学生证");
					}
				} else {
					ToastUtils.showToast(context, "请上传一张本人学生证");

				}
			}

			@Override
			public void onIdCardClick() {
				openImagePicker();
			}

			@Override
			public void onCancel() {
				// Clears any picks so a reopened dialog does not upload images from an earlier
				// attempt.
				if (selectedUris.size() > 0) {
					selectedUris.clear();
				}
				uploadDialog.dismiss();
			}
		});
	}

	private void showUploadChooser() {
		// The dialog receives the list of picked URIs, not a copy of it. Its callback arrives once
		// the uploads finish.
		final MultiUploadDialog dialog = new MultiUploadDialog(context, selectedUris);
		dialog.show();
		dialog.setListener(new MultiUploadDialog.Listener() {
			@Override
			public void onAllUploaded(String[] urls) {
				// A null or empty result leaves the dialog open and sends nothing. Otherwise only
				// the first URL is sent to the API.
				if (urls == null || urls.length <= 0) {
					return;
				}
				dialog.dismiss();
				uploadStudentCard(urls[0]);
			}
		});
	}

	/**
	 * 开启图片选择界面
	 */
	private void openImagePicker() {
		// On API 16 and above without read access, permission is requested under code 101.
		// onRequestPermissionsResult calls this method again once access is granted.
		if (Build.VERSION.SDK_INT >= 16 && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE, context.getString(R.string.mis_permission_rationale), 101);
		} else {
			MultiImageSelector selector = MultiImageSelector.create(context);

			selector.showCamera(true);
			// Limited to a single image. start uses request code 2, which onActivityResult matches
			// to read the result.
			selector.count(1);
			selector.multi();
			selector.origin(selectedPaths);
			selector.b(3);
			selector.start(this, 2);
		}
	}

	@Override
	public View createContentView() {
		// The same inflated view is returned to the base class and kept for the keyboard watcher.
		customView = View.inflate(this, R.layout.activity_custom, null);
		return customView;
	}


	/**
	 * Each branch sets the visibility of every row it touches for one type family, and attaches
	 * this as the listener for rows that become visible. The last branch covers any type that
	 * matches none of the four checks. resetForm then clears values entered under the previous
	 * type.
	 */
	public void updateLayoutForType(int type) {
		if (OrderTypes.isWeddingPhotoType(type)) {
			mActivityShotTipTv.setVisibility(View.GONE);
			chooseTypeRl.setVisibility(View.VISIBLE);
			schoolshotPersonnumRl.setVisibility(View.GONE);//学生证
			activeShotdurationRl.setVisibility(View.GONE);
			chooseAddressRl.setVisibility(View.GONE);
			chooseCityRl.setVisibility(View.VISIBLE);
			chooseTimeslotRl.setVisibility(View.GONE);
		} else if (OrderTypes.isSuixinpaiType(type)) {
			mActivityShotTipTv.setVisibility(View.GONE);
			chooseTypeRl.setVisibility(View.GONE);
			schoolshotPersonnumRl.setVisibility(View.GONE);
			activeShotdurationRl.setVisibility(View.GONE);
			chooseAddressRl.setVisibility(View.VISIBLE);
			chooseAddressRl.setOnClickListener(this);
			chooseTimeslotRl.setVisibility(View.VISIBLE);
			chooseTimeslotRl.setOnClickListener(this);
			chooseCityRl.setVisibility(View.GONE);
		} else if (OrderTypes.isSchoolShotType(type)) {
			mActivityShotTipTv.setVisibility(View.GONE);
			chooseTypeRl.setVisibility(View.GONE);
			//设置学生证布局显示或隐藏
			schoolshotPersonnumRl.setVisibility(View.VISIBLE);
			schoolshotPersonnumRl.setOnClickListener(this);
			activeShotdurationRl.setVisibility(View.GONE);
			//默认显示
			chooseAddressRl.setVisibility(View.VISIBLE);
			chooseAddressRl.setOnClickListener(this);
			chooseTimeslotRl.setVisibility(View.GONE);
			chooseCityRl.setVisibility(View.GONE);
		} else if (OrderTypes.isActivityShotType(type)) {
			//设置提示语显示
			mActivityShotTipTv.setVisibility(View.VISIBLE);
			chooseTypeRl.setVisibility(View.GONE);
			schoolshotPersonnumRl.setVisibility(View.GONE);
			activeShotdurationRl.setVisibility(View.VISIBLE);
			//默认显示
			chooseAddressRl.setVisibility(View.VISIBLE);
			chooseAddressRl.setOnClickListener(this);
			chooseTimeslotRl.setVisibility(View.GONE);
			chooseCityRl.setVisibility(View.GONE);
		} else {
			//设置提示语隐藏
			mActivityShotTipTv.setVisibility(View.GONE);
			chooseTypeRl.setVisibility(View.VISIBLE);
			schoolshotPersonnumRl.setVisibility(View.GONE);
			activeShotdurationRl.setVisibility(View.GONE);
			chooseAddressRl.setVisibility(View.VISIBLE);
			chooseAddressRl.setOnClickListener(this);
			chooseTimeslotRl.setVisibility(View.GONE);
			chooseCityRl.setVisibility(View.GONE);
		}
		resetForm();
	}

	@Override
	public void showMessage(String message) {

	}

	@Override
	public void initData() {
		leaveMessageEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter shows the length of the trimmed text. For example, "  hi " counts as
				// 2.
				String commentContent = leaveMessageEt.getText().toString().trim();
				char[] chars = commentContent.toCharArray();
				int length = chars.length;
				mCommentNumTv.setText(String.valueOf(length));
			}
		});
		leaveMessageEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only gaining focus is handled. Losing focus leaves the flag as it was.
				if (hasFocus) {
					cityFocused = false;
				}
			}
		});
		chooseCityEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					cityFocused = true;
				}
			}
		});

		// Relies on customView, which createContentView must already have set.
		setupKeyboardListener();
	}

	@Override
	public void setSchoolShotNum(String num) {
		schoolShotnumTv.setText(num);
	}


	@Override
	public void initViews() {
		chooseOrdertypeRl.setOnClickListener(this);
		chooseTypeRl.setOnClickListener(this);
		chooseTimeRl.setOnClickListener(this);
		mBackIv.setOnClickListener(this);
		mConfirmTv.setOnClickListener(this);
		chooseTimeslotRl.setOnClickListener(this);
		activeShotdurationRl.setOnClickListener(this);
	}

	private void setupKeyboardListener() {
		KeyboardWatcher keyboardWatcher = new KeyboardWatcher(customView);
		keyboardWatcher.addListener(new KeyboardWatcher.KeyboardListener() {
			@Override
			public void onKeyboardShown(int keyboardHeightInPx) {
				Log.d("ShotPlanActivity", "onSoftKeyboardOpened: keyboardHeightInPx" + keyboardHeightInPx);
				// The confirm button is hidden while the keyboard is open. It is focused back on
				// the city field, or the scroll view jumps to the bottom so the message box is
				// visible.
				mConfirmTv.setVisibility(View.GONE);
				if (cityFocused) {
					chooseCityEdt.requestFocus();
				} else {
					mCustomSv.fullScroll(View.FOCUS_DOWN);
					leaveMessageEt.requestFocus();
				}
			}

			@Override
			public void onKeyboardHidden() {
				Log.d("ShotPlanActivity", "onSoftKeyboardClosed: closecloseclosecloseclosecloseclose ");
				// The confirm button comes back once the keyboard closes.
				mConfirmTv.setVisibility(View.VISIBLE);
			}
		});
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Every view in the window shares one window token, so this closes the keyboard whichever
		// edit text holds focus.
		imm.hideSoftInputFromWindow(leaveMessageEt.getWindowToken(), 0);
	}

	private void resetForm() {
		// Suixinpai types read their type from chooseOrdertypeTv, so the shot type text is left
		// as is for them.
		if (!OrderTypes.isSuixinpaiType(orderType)) {
			mChooseTypeTv.setText("");
		}
		// Zero also means no address, which is the value getAddressId reports for wedding photo
		// types.
		addressId = 0;
		mShotDateTv.setText("");
		schoolShotnumTv.setText("");
		activeShotdurationTv.setText("");
		chooseShottimeslotTv.setText("");
		leaveMessageEt.setText("");
		chooseCityEdt.setText("");
		mChooseAddTv.setText("");


	}

	@Override
	public void setActiveDuration(String shotTime) {
		activeShotdurationTv.setText(shotTime);
	}

	@Override
	public String getOrderType() {
		// Suixinpai types take the type text from the order-type row. All other types use the
		// shot-type row.
		if (OrderTypes.isSuixinpaiType(orderType)) {
			return chooseOrdertypeTv.getText().toString().trim();
		}
		return mChooseTypeTv.getText().toString().trim();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is checked. The event still goes to super in every case, so the touch
		// is delivered as usual after the keyboard hides.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (clearFocusIfOutside(v, event)) {
				hideKeyboard();
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public String getAddress() {
		return mChooseAddTv.getText().toString().trim();
	}

	@Override
	public String getShotDate() {
		return mShotDateTv.getText().toString().trim();
	}

	@Override
	public String getTimeSlot() {
		// The time slot is reported only for suixinpai types. Every other type gives an empty
		// string.
		if (OrderTypes.isSuixinpaiType(orderType)) {
			return chooseShottimeslotTv.getText().toString().trim();
		}
		return "";
	}

	@Override
	public String getCity() {
		return chooseCityEdt.getText().toString().trim();
	}

	@Override
	public String getLeaveMessage() {
		return leaveMessageEt.getText().toString().trim();
	}

	@Override
	public String getDateRange() {
		// Returns the formatted value built by onEventChooseSection, not the display text in
		// dateRange.
		return dateValue;
	}

	@Override
	public int getAddressId() {
		// Wedding photo types never send an address id, whatever was chosen.
		if (OrderTypes.isWeddingPhotoType(orderType)) {
			return 0;
		}
		return addressId;
	}

	@Override
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public String getOrderTypeText() {
		if (OrderTypes.isSuixinpaiType(orderType)) {
			return chooseOrdertypeTv.getText().toString().trim();
		}
		return "";
	}

	@Override
	public String getSchoolShotNum() {
		// Non-school types and an empty field both give "0". Otherwise only the first character is
		// kept, so "3人" becomes "3".
		String s = "0";
		//学生证活动
		if (OrderTypes.isSchoolShotType(orderType)) {
			String num = schoolShotnumTv.getText().toString().trim();
			if (TextUtils.isEmpty(num)) {
				return s;
			} else {
				s = num.substring(0, 1);
				return s;
			}
		} else {
			return s;
		}
	}

	@Override
	public String getActiveDuration() {
		// "0" covers non-activity types and an empty field. "10小时" keeps two characters, giving
		// "10", and any other text keeps one, so "4小时" gives "4".
		String s = "0";
		//活动
		if (OrderTypes.isActivityShotType(orderType)) {
			String num = activeShotdurationTv.getText().toString().trim();
			if (TextUtils.isEmpty(num)) {
				return s;
			} else if (num.equals("10小时")) {
				s = num.substring(0, 2);
			} else {
				s = num.substring(0, 1);
			}
			return s;
		} else {
			return s;
		}
	}

	/**
	 * onClick uses this to block every row except back and order type until an order type has been
	 * chosen.
	 */
	public String getChosenOrderType() {
		return chooseOrdertypeTv.getText().toString().trim();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 comes from openImagePicker. The first picked path is shown in the dialog,
		// and every path is added to selectedUris.
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				selectResult = data.getStringArrayListExtra("select_result");
				uploadDialog.setIdCardImage(selectResult.get(0));//设置选择图片
				for (String path : selectResult) {
					Uri uri = Uri.fromFile(new File(path));
					selectedUris.add(uri);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Back and the order-type row always respond. Any other click while no order type is
		// chosen opens a prompt whose OK goes to the order-type chooser.
		if (v == mBackIv) {
			finish();
		} else if (v == chooseOrdertypeRl) {
			presenter.openOrderTypeChooser();
		} else if (TextUtils.isEmpty(getChosenOrderType())) {
			DialogUtils.showPaySuccessDialog(this, "请选择拍摄类型", "确定", new DialogUtils.OkCallback() {
				@Override
				public void onOk() {
					presenter.openOrderTypeChooser();
				}
			});
		} else if (v == chooseTypeRl) {
			presenter.chooseShotType(orderType);
		} else if (v == schoolshotPersonnumRl) {
			presenter.showShotNumPicker(orderType);
		} else if (v == activeShotdurationRl) {
			presenter.showShotDurationPicker(orderType);
		} else if (v == chooseAddressRl) {
			presenter.openShotAddressChooser(orderType);
		} else if (v == chooseTimeRl) {
			presenter.openCalendar(orderType);
		} else if (v == chooseTimeslotRl) {
			// A time slot can be chosen only after a date. Without one, the prompt's OK opens the
			// calendar.
			if (TextUtils.isEmpty(getShotDate())) {
				DialogUtils.showPaySuccessDialog(this, "请选择拍摄日期", "确定", new DialogUtils.OkCallback() {
					@Override
					public void onOk() {
						presenter.openCalendar(orderType);
					}
				});
			} else {
				presenter.openCustomChooser();
			}
		} else if (v == mConfirmTv) {
			// For a school-shot order with no student ID card stored, the card upload flow runs
			// instead of creating the order.
			if (OrderTypes.isSchoolShotType(orderType) && TextUtils.isEmpty(AppUtils.getStudentIdCard(context))) {
				showConfirmDialog();
			} else {
				presenter.createOrder(orderType);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ButterKnife.bind(this);
		// context and shotPlanView both refer to this activity. The presenter is given the
		// activity and the view.
		context = this;
		shotPlanView = this;
		presenter = new CreateOrderPresenter(this, shotPlanView);
		presenter.onDestroy();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// On every destroy, "chooseIndex" is stored as -1.
		PreferenceStore.getInstance(this).putInt("chooseIndex", -1);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventChooseAddress(NamedSize namedSize) {

		// The event's name is shown as the address, and its size becomes the addressId that
		// getAddressId reports.
		mChooseAddTv.setText(namedSize.name);
		addressId = namedSize.size;
	}

	/**
	 * 拍摄日期范围选择
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventChooseSection(EventMessage eventMessage) {
		// Only type 47 is handled here. The start is formatted as yyyy-MM-dd. A nonzero end turns
		// start S and end E into "S|E", while an end of 0 gives just S. The display text comes
		// separately from "dateRange".
		if (eventMessage.getType() == 47) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date startdate = new Date(eventMessage.getData().getLong("startDate"));//开始
			long end = eventMessage.getData().getLong("endDate");
			String start = sdf.format(startdate);
			if (end != 0) {
				dateValue = start + "|" + sdf.format(new Date(end));
			} else {
				dateValue = start;
			}
			dateRange = eventMessage.getData().getString("dateRange");
			mShotDateTv.setText(dateRange);

		}
	}

	/**
	 * 拍摄日期选择
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventChooseTime(TitledLink link) {
		// Only the display text changes, so dateValue and getDateRange keep whatever they held
		// before.
		dateRange = link.title;
		mShotDateTv.setText(dateRange);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventChooseType(EventMessage eventMessage) {
		// Type 44 replaces orderType and the shot-type text, but unlike the CodeMessage handler it
		// does not change the layout or reset the form.
		if (eventMessage.getType() == 44) {
			Bundle bd = eventMessage.getData();
			String chooseType = bd.getString("choosetype");
			orderType = bd.getInt("orderType");
			mChooseTypeTv.setText(chooseType);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEventChooseType(TextBean textEvent) {
		mChooseTypeTv.setText(textEvent.text);
		// The sticky event is removed once handled, so it is not delivered again on the next
		// registration.
		EventBusUtils.removeStickyEvent(TextBean.class);
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEventOrderType(CodeMessage chooseType) {
		// The type is set before updateLayoutForType, because resetForm inside it reads orderType
		// to decide whether to keep the shot-type text.
		orderType = chooseType.code;
		chooseOrdertypeTv.setText(chooseType.message);
		updateLayoutForType(orderType);
		EventBusUtils.removeStickyEvent(CodeMessage.class);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventUserPeriod(UserPeriodEvent userPeriodEvent) {
		chooseShottimeslotTv.setText(userPeriodEvent.timeSlot);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Code 101 comes from openImagePicker. A grant reopens the picker, and a denial does
		// nothing. Other codes are passed to super.
		if (requestCode == 101) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openImagePicker();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
