/*
 * Collects a real name, an identity number and a cropped photo of the identity card, then submits
 * them to the server. Tapping either image slot opens a source dialog; a camera shot lands in
 * captureFile, a gallery pick arrives as a content Uri, and both go through uCrop into coverFile
 * at a 3:2 ratio. The cropped image replaces the upload placeholder and is sent through
 * UploadPicManager, whose callback stores the remote URL in uploadedUrl. submitInfo needs that
 * field and both text boxes filled, so the request only goes out after an upload has completed,
 * and code 200 moves on to UploadPicActivity.
 */
package com.garrotia.www.ui.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.dialog.SourceDialog;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.manager.UploadPicManager;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;

public class ShenfenActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ShenfenActivity";
    /**
     * Request codes for the two picker sources; onActivityResult tells camera and gallery results
     * apart by these and checks for crop results after its switch.
     */
    private static final int REQUEST_CODE_CAPTURE = 8;
    private static final int REQUEST_CODE_GALLERY = 9;
    @BindView(R.id.name_ed_shenfen)
    EditText nameEdShenfen;
    @BindView(R.id.num_ed_shenfen)
    EditText numEdShenfen;
    @BindView(R.id.next_btn_shenfen)
    Button nextBtnShenfen;
    @BindView(R.id.back_iv)
    RelativeLayout backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_line)
    View mTitleLine;
    @BindView(R.id.complete_tv)
    TextView completeTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.upload_shenfen_pic_iv)
    ImageView mUploadPicIv;
    @BindView(R.id.selected_pic_iv)
    ImageView mShenfenIv;

    /**
     * Fixed when the activity is constructed, so every camera shot in this activity reuses one
     * file name.
     */
    private File captureFile = new File(Environment.getExternalStorageDirectory(), createImageName());
    /**
     * Crop output in the app cache directory; it is set in initViews, so cropImage relies on
     * initViews having run.
     */
    private File coverFile;
    /**
     * Remote address of the last finished upload; while it is null or empty, submitInfo refuses to
     * send.
     */
    private String uploadedUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; code that touches them has to run after this call.
        ButterKnife.bind(this);
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_shenfen, null);
    }

    @Override
    public void initData() {
        nextBtnShenfen.setOnClickListener(this);
        backIv.setOnClickListener(this);
        mUploadPicIv.setOnClickListener(this);
        mShenfenIv.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        coverFile = new File(getCacheDir().getAbsolutePath(), "cover.jpg");
        backIv.setOnClickListener(this);
        titleTv.setVisibility(View.GONE);
        mTitleLine.setVisibility(View.GONE);
        nextBtnShenfen.setOnClickListener(this);
        completeTv.setVisibility(View.INVISIBLE);
        shareIv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_CODE_CAPTURE:
                // A zero length means the camera wrote nothing, for example when the shot was
                // cancelled after the old file was deleted; the method then returns before the
                // crop handling and before super.onActivityResult.
                if (captureFile.length() > 0) {
                    cropImage(Uri.fromFile(captureFile));
                } else return;
                break;

            case REQUEST_CODE_GALLERY:
                // A gallery pick delivers the chosen image as data.getData(); with no data there
                // is nothing to crop.
                if (data != null) {
                    System.out.println("11================");
                    cropImage(data.getData());
                } else {
                    System.out.println("================");
                }
                break;
            default:
                break;
        }
        Bitmap bitmap = null;
        // On a successful crop the output is decoded for the preview, the placeholder is hidden
        // and the same Uri is uploaded; a decode failure shows a message and skips both the
        // preview and the upload.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                mShenfenIv.setVisibility(View.VISIBLE);
                mShenfenIv.setImageBitmap(bitmap);
                mUploadPicIv.setVisibility(View.GONE);
                uploadImage(resultUri);

            } catch (IOException e) {
                e.printStackTrace();
                DialogUtils.showMessageDialog(this, "图片读取失败，请重新选择！");
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Log.e(TAG, "crop failed", cropError);
            DialogUtils.showMessageDialog(this, "图片裁剪失败，请重新选择！");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void cropImage(Uri sourceUri) {
        // Deleting first means the file read back after cropping can only come from this crop.
        if (coverFile.exists()) coverFile.delete();
        // The 3:2 ratio and the maximum size taken from the x690 and x520 dimensions bound the
        // result; the dimensions are truncated to whole pixels.
        UCrop.of(sourceUri, Uri.fromFile(coverFile))
                .withAspectRatio(3, 2)
                .withMaxResultSize((int) getResources().getDimension(R.dimen.x690), (int) getResources().getDimension(R.dimen.x520))
                .start(this);
    }

    private void uploadImage(Uri filename) {
        final UploadPicManager uploadPicManager = UploadPicManager.getInstance();
        final KProgressHUD progressHud = KProgressHUD.create(this);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        // onComplete records the returned URL that submitInfo checks and closes the half-dimmed
        // spinner; progress reports are ignored.
        uploadPicManager.fetchTokenAndUpload(filename);
        uploadPicManager.setCallback(new UploadPicManager.UploadCallback() {
            @Override
            public void onComplete(String urlPath, String fileKey) {
                uploadedUrl = urlPath;
                Log.d(TAG, "onUploadSuccess() returned: " + uploadedUrl);
                progressHud.dismiss();
            }

            @Override
            public void onProgress(String key, double percent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both image slots open the same source dialog, so a chosen picture can be replaced by
        // tapping its preview.
        switch (v.getId()) {
            case R.id.back_iv:
                ShenfenActivity.this.finish();
                break;
            case R.id.upload_shenfen_pic_iv:
                showPickDialog();
                break;
            case R.id.selected_pic_iv:
                showPickDialog();
                break;
            case R.id.next_btn_shenfen:
                submitInfo();
                break;
        }
    }


    private void showPickDialog() {
        final SourceDialog dialog = new SourceDialog(this);
        dialog.show();
        dialog.setListener(new SourceDialog.OnSourceChosenListener() {
            @Override
            public void onTakePhoto() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Removing the previous shot keeps the length check in onActivityResult from
                // accepting an old photo.
                if (captureFile.exists()) captureFile.delete();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
                startActivityForResult(intent, REQUEST_CODE_CAPTURE);
                dialog.cancel();
            }

            @Override
            public void onGallery() {
                // Lets any app that offers images return one; the result comes back under
                // REQUEST_CODE_GALLERY.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_GALLERY);
                dialog.cancel();
            }

            @Override
            public void onCancel() {
                dialog.cancel();
            }
        });
    }

    private String createImageName() {
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // The quoted IMG is literal and is followed by the date and the time to the second, so two
        // names made within the same second are equal.
        SimpleDateFormat formatter = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String date = formatter.format(curDate);
        return date + ".jpg";
    }

    private void submitInfo() {
        // Both inputs are trimmed, so text made only of spaces counts as empty.
        String realname = nameEdShenfen.getText().toString().trim();
        String idNumber = numEdShenfen.getText().toString().trim();
        if (TextUtils.isEmpty(realname) || TextUtils.isEmpty(idNumber)) {
            DialogUtils.showMessageDialog(this, "内容不能为空！");
        } else {
            // A non-empty URL exists only after an upload callback has completed; until then the
            // user is asked to upload again.
            if (TextUtils.isEmpty(uploadedUrl)) {
                DialogUtils.showMessageDialog(this, "您的身份图片上传失败，请重新上传！");
            } else {
                // The request runs on the IO scheduler and its result arrives on the main thread,
                // where ProgressSubscriber handles it first and a code of 200 opens
                // UploadPicActivity.
                RetrofitManager.getInstance().getApiService().setIdCard(realname, uploadedUrl, idNumber)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber(ShenfenActivity.this) {
                            @Override
                            public void onNext(Object obj) {
                                BaseResult result = (BaseResult) obj;
                                super.onNext(result);
                                if (result.getCode() == 200) {
                                    NavigationUtils.startActivity(ShenfenActivity.this, UploadPicActivity.class);
                                }
                            }
                        });
            }
        }
    }

}
