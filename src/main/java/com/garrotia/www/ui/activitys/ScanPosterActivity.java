/*
 * Shows a pager of posters built from images picked on an earlier screen, and saves them as JPEG
 * files. A sticky event of type 52 fills the image list, prices and logo, which the adapter needs.
 * The adapter then builds a vertical or horizontal poster per image and records each view. Tapping
 * save draws every recorded view into a bitmap and scales it. The files are written on a worker
 * thread, which then posts a type 53 event that hides the spinner and opens MainActivity.
 */
package com.garrotia.www.ui.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.PosterInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.TaskExecutor;
import com.garrotia.www.utils.DisplayUtil;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;
import com.garrotia.www.utils.UriUtils;
import com.garrotia.www.utils.builder.PosterViewBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//保存再本地,然后返回到MainActivity
public class ScanPosterActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.poster_vp)
    ViewPager mPosterVp; // 通过 VP 展示多张海报
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.back_iv)
    ImageView backIv;

    /**
     * Half the gap between screen width and poster width, rounded. It is used as the pager's left
     * margin and, halved again, as the gap between pages.
     */
    private int posterMargin;
    private PosterViewBuilder posterViewFactory; // 海报配置对象
    private String grayPrice;
    private String whitePrice;

    /**
     * Filled from the type 52 event; its size is the adapter's page count, so it must hold the
     * URIs before the pager asks for pages.
     */
    private List<Uri> chooseUris = new ArrayList<Uri>();
    /**
     * Every view the adapter instantiates is appended here, and destroyItem does not remove it;
     * savePosterToLocal renders each entry.
     */
    private List<View> posterViews = new ArrayList<View>();
    private List<Bitmap> posterBitmaps = new ArrayList<Bitmap>(); // 海报转化成的 bitmap
    private KProgressHUD progressHud;
    private String logo;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_scanposter, null);
    }

    @Override
    public void initData() {
        // 初始化点击事件
        saveTv.setOnClickListener(this);
        backIv.setOnClickListener(this);

        // 初始化 ViewPager 以及其适配器
        if (posterViewFactory == null) {
            posterViewFactory = new PosterViewBuilder(this);
        }
        // 计算真方框 与 屏幕宽度 的差值
        posterMargin = (int) ((DisplayUtil.screenWidth - posterViewFactory.getWidth()) / 2 + 0.5f);

        // 获取 ViewPager 的布局参数属性
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPosterVp.getLayoutParams();
        // 重新设置 ViewPager 的 margin 属性
        layoutParams.setMargins(posterMargin, 0, 0, 0);
        // 将设置好的 layoutParams 再赋值进去
        mPosterVp.setLayoutParams(layoutParams);
        // Keeps up to nine pages on each side of the current one attached, so fewer pages are
        // destroyed and rebuilt while swiping.
        mPosterVp.setOffscreenPageLimit(9);

        mPosterVp.setAdapter(new PosterPagerAdapter());
        // With the 90-pixel margin from the example, pages are 45 pixels apart.
        mPosterVp.setPageMargin(posterMargin / 2);

    }


    @Override
    public void initViews() {
        progressHud = KProgressHUD.create(this)
                .setDimAmount(0.5f)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
    }



    @Override
    public void onClick(View v) {
        if (v == saveTv) {
            // The spinner shown here is hidden either by the type 53 event after all files are
            // written or by the failure runnable in saveBitmaps.
            progressHud.show();
            savePosterToLocal();

        }
        //要是返回的话,那么显示的所有海报也没有了
        if (v == backIv) {
            finish();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventPoster(EventMessage eventMessage) {
        // Being sticky, the last such event is delivered when this screen subscribes, even if it
        // was posted earlier. Type 52 carries the URIs under "chooseUris" and a PosterInfo under
        // "posterInfo"; the URIs are appended to any already in the list.
        if (eventMessage.getType() == 52) {      // 获取内容选择界面传递过来的数据
            Bundle data = eventMessage.getData();
            ArrayList<Uri> uris = data.getParcelableArrayList("chooseUris");
            chooseUris.addAll(uris);
            PosterInfo posterInfo = (PosterInfo) data.getSerializable("posterInfo");
            grayPrice = posterInfo.getGrayPrice();
            whitePrice = posterInfo.getWhitePrice();
            logo = posterInfo.getLogo();
        } else if (eventMessage.getType() == 53) {
            progressHud.dismiss();
            ToastUtils.showToast(ScanPosterActivity.this, "保存成功");
            NavigationUtils.startActivity(this, MainActivity.class);
        }
    }


    /**
     * 将 bitmap 缩放到指定大小
     * @param bitmap 原始 bitmap
     * @param desWitht 目标宽度
     * @param desHeigh 目标高度
     * @return 缩放后的 bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int desWitht, int desHeigh) {
        // These are the source sizes; the scale factors map them to the requested size. For
        // example, 900x1600 scaled to 1000x1778 uses about 1.11 on both axes.
        int dstWidth = bitmap.getWidth();
        int dstHeight = bitmap.getHeight();
        // 根据原始宽高计算缩放比例，得到新的图片
        Matrix matrix = new Matrix();
        matrix.postScale((float)desWitht/dstWidth, (float)desHeigh / dstHeight);
        // The last argument turns on filtering, which smooths the scaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, dstWidth, dstHeight, matrix, true);
    }

    /**
     * 将生成好的海报列表，保存到本地
     * @param bitmaps bitmap 集合
     */
    private void saveBitmaps(final List<Bitmap> bitmaps) {
        // 获取图片存储路径,如果文件不存在，则创建
        final File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.garrotia_poster));
        // mkdir creates only the last folder, and its result is not checked before the worker
        // writes into dir.
        if (!dir.exists()) {
            dir.mkdir();
        }
        // 在子线程做耗时操作
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String filename = null; // 图片名称
                for (int i = 0; i < bitmaps.size(); i++) {
                    Bitmap bmp = bitmaps.get(i);
                    // Each file is named by the current time in milliseconds.
                    filename = System.currentTimeMillis() + ".jpg";

                    File file = new File(dir, filename);
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(file);
                        // 100 代表不压缩
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        // 写入到文件
                        outputStream.flush();
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A poster that can't be written ends the save and says so; no success is
                        // posted.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressHud.dismiss();
                                ToastUtils.showToast(ScanPosterActivity.this, "保存失败");
                            }
                        });
                        return;
                    }
                    // 安卓系统刷新图库
                    Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intentBc.setData(Uri.fromFile(file));
                    sendBroadcast(intentBc);
                }
                // 通知主线程处理UI显示
                EventBus.getDefault().post(EventMessage.create(53, null));
            }
        });

    }

    /**
     * Reads the outWidth and outHeight that decodeFile fills in. Only an image taller than it is
     * wide counts as portrait, so equal sizes, including a failed decode where both are -1, lead
     * to the horizontal layout.
     */
    private boolean isPortrait(String path){
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeFile(path, options);
        if (options.outHeight > options.outWidth) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * 根据 item 中的 view 获取海报bmp，并保存到本地
     */
    private void savePosterToLocal() {
        // 遍历数据源
        Log.d("ScanPosterActivity", "savePosterToLocal: views.size():"+posterViews.size() );
        // Each save renders its own list, so an earlier save's posters are not saved again.
        posterBitmaps = new ArrayList<Bitmap>();
        // The bitmap takes each view's current laid-out size, so a view of zero width or height
        // would make createBitmap throw.
        for (View view : posterViews) {
            Log.d("ScanPosterActivity", "savePosterToLocal: view.getwidth:"+view.getWidth()+"------view.getHeight:"+view.getHeight() );
            Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bmp));
            Log.d("ScanPosterActivity", "savePosterToLocal: bmp的大小 width:"+bmp.getWidth()+"---height:"+bmp.getHeight() );
            // Every poster is saved at 1000x1778, whatever its orientation or on-screen size.
            Bitmap scaledBmp = scaleBitmap(bmp, 1000, 1778);
            posterBitmaps.add(scaledBmp);
        }
        saveBitmaps(posterBitmaps);
    }

    private class PosterPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return chooseUris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            Uri uri = chooseUris.get(position);

            // Resizes the container's own layout params in place to the poster size, and reuses
            // the same object as the child's params in addView.
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = posterViewFactory.getWidth();
            layoutParams.height = posterViewFactory.getHeight();

            View view;

            // Portrait images get the vertical poster with whitePrice; all others get the
            // horizontal one with grayPrice.
            if (isPortrait(UriUtils.getPath(container.getContext(), uri))){
                view = posterViewFactory.createVerticalPoster(uri, whitePrice, logo);
            }else{
                view = posterViewFactory.createHorizontalPoster(uri, grayPrice, logo);
            }
            Log.d("ScanPosterActivity", "instantiateItem: view.getwidth:"+view.getWidth()+"------view.getHeight:"+view.getHeight() );

            // Recorded so savePosterToLocal can render it later.
            posterViews.add(view);
            Log.d("ScanPosterActivity", "view is added:+1");
            container.addView(view, layoutParams);
            return view;
        }
    }

}
