/*
 * Shows one service item's header, with its name and work count, above a list of its works, and
 * lets the user upload a new work, open a work or delete one. onResume calls loadWorks each time
 * the screen comes to the front; loadWorks fetches the item by servableInfoId and hands the parsed
 * result to bindInfo, which refills the works list that WorkAdapter reads directly. Deleting goes
 * through a confirm dialog and deleteWork, which either closes the screen or removes the row
 * locally. initViews must run before initData, because initData attaches headerView and a listener
 * to uploadNowTv, both created in initViews.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.QueryWorkByServiceIdInfo;
import com.garrotia.www.bus.PlaceholderBean;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 产品详情页
 * 作品列表，可上传或删除作品
 */

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

    private String tabName;
    private Context context;
    /**
     * Read from the intent extra "servableinfoId"; 0 when the extra is absent.
     */
    private int servableInfoId;

    private TextView tabNameTv;
    private TextView haveWorkNumTv;
    private TextView uploadNowTv;
    private View headerView;

    private WorkAdapter adapter;
    /**
     * Owned by the activity and read by WorkAdapter in getCount and getView, so it is changed in
     * place and each change is followed by notifyDataSetChanged.
     */
    private List<QueryWorkByServiceIdInfo.WorkBean> works = new ArrayList<QueryWorkByServiceIdInfo.WorkBean>();
    private String price;

    @BindView(R.id.product_detail_lv)
    ListView mListView;
    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;

    private void bindInfo(QueryWorkByServiceIdInfo queryWorkByServiceIdInfo) {
        tabName = queryWorkByServiceIdInfo.getTabName();
        tabNameTv.setText(tabName);
        // The price is cast to int before it becomes text, so a fractional price such as 99.9 is
        // kept as "99".
        price = String.valueOf((int) queryWorkByServiceIdInfo.getPrice());
        // Here the header count comes from the server's workNum; after a local delete it is
        // recomputed from works.size().
        haveWorkNumTv.setText(String.format(getString(R.string.haveworkstr), queryWorkByServiceIdInfo.getWorkNum()));

        List<QueryWorkByServiceIdInfo.WorkBean> work = queryWorkByServiceIdInfo.getWork();
        if (works.size() > 0) {
            works.clear();
        }
        // getWork must not return null, since addAll on null throws.
        works.addAll(work);
        adapter.notifyDataSetChanged();
    }

    private void loadWorks() {
        RetrofitManager.getInstance().getApiService().getWorkByServableInfoId(servableInfoId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this) {
                    public void handleResult(BaseResult baseResult) {
                        // Runs ProgressSubscriber's own onNext first, because the onNext override
                        // below sends every item here instead.
                        super.onNext(baseResult);
                        if (baseResult.getCode() == 200) {
                            QueryWorkByServiceIdInfo queryWorkByServiceIdInfo =
                                    GsonUtils.fromJson(baseResult.getData().toString(), QueryWorkByServiceIdInfo.class);
                            bindInfo(queryWorkByServiceIdInfo);
                        } else {
                            ToastUtils.showToast(BaseApp.getAppContext(), baseResult.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseResult) o);
                    }
                });

    }

    @Override
    public View createContentView() {
        context = this;
        return View.inflate(this, R.layout.activity_productdetail, null);
    }

    @Override
    public void initData() {
        servableInfoId = getIntent().getIntExtra("servableinfoId", 0);
        // The header is added before setAdapter; on older platform releases ListView rejects
        // addHeaderView once an adapter is set. The header also takes list position 0, so
        // item-click positions are one above the matching index in works.
        mListView.addHeaderView(headerView);
        adapter = new WorkAdapter();
        mListView.setAdapter(adapter);

        mBackRl.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        //点击此处上传
        uploadNowTv.setOnClickListener(this);

    }

    @Override
    public void initViews() {
        headerView = View.inflate(this, R.layout.header_guanli_detail, null);
        tabNameTv = (TextView) headerView.findViewById(R.id.product_tabname_tv);
        haveWorkNumTv = (TextView) headerView.findViewById(R.id.product_have_work_num_tv);
        uploadNowTv = (TextView) headerView.findViewById(R.id.upload_now);
    }

    @Override
    public void onClick(View v) {
        if (v == uploadNowTv) {
            //拍摄新作品，上传带有商品称号
            Intent intent = new Intent(this, UploadWorkActivity.class);
            intent.putExtra("servableinfoId", servableInfoId);
            // tabName is still null if no load has completed yet.
            intent.putExtra("tabName", tabName);
            startActivity(intent);
        } else if (v == mBackRl) {
            finish();
        }
    }

    /**
     * 收到关闭事件时结束本页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventProductClose(PlaceholderBean placeholderBean) {
        // Any non-null PlaceholderBean closes the screen; its content is not inspected.
        if (placeholderBean != null) {
            finish();
        }
    }

    class WorkAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return works.size();
        }

        @Override
        public Object getItem(int position) {
            return works.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated and its child views are cached in a
            // ViewHolder stored as the tag, while a recycled row gets its holder back from that
            // tag.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(BaseApp.getAppContext(), R.layout.item_lv_delete, null);

                viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.pic_iv_guanli);
                viewHolder.typeTv = (TextView) convertView.findViewById(R.id.type_tv_guanli);
                viewHolder.addressTv = (TextView) convertView.findViewById(R.id.address_tv_delete);
                viewHolder.deleteLl = (LinearLayout) convertView.findViewById(R.id.delete_icon_ll);
                viewHolder.itemLl = (LinearLayout) convertView.findViewById(R.id.item_work_ll);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //对数据进行绑定
            final QueryWorkByServiceIdInfo.WorkBean workBean = works.get(position);
            ImageManager.getInstance().loadUrl(BaseApp.getAppContext(), workBean.getImg(), viewHolder.ivPic);
            viewHolder.typeTv.setText(workBean.getWorkName());
            viewHolder.addressTv.setText(workBean.getPlaceName());
            // This is the list size when this row was bound. deleteWork receives it as type, so
            // the close-or-remove choice uses this snapshot rather than the size when the dialog
            // is confirmed.
            final int count = works.size();

            viewHolder.itemLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProductDetailActivity.this, TuPianActivity.class);
                    // Both ids are sent as strings, built by concatenating onto an empty string.
                    intent.putExtra("pId", "" + AppUtils.getUserId(ProductDetailActivity.this));
                    intent.putExtra("storyId", "" + workBean.getWorkId());
                    startActivity(intent);
                }
            });

            viewHolder.deleteLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(ProductDetailActivity.this)
                            .setCancelable(false)
                            .setMessage("您确定删除吗？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    deleteWork(workBean, position, count);
                                }
                            })
                            .create()
                            .show();
                }
            });
            return convertView;
        }

        // 删除作品；删除前只剩一件作品时直接关闭页面
        private void deleteWork(QueryWorkByServiceIdInfo.WorkBean workBean, final int position, final int type) {
            // Example: with 3 works, deleting position 1 removes it locally, leaves 2 entries and
            // rewrites the header count as 2; with 1 work the screen finishes without touching the
            // list. A non-200 reply changes nothing on screen.
            RetrofitManager.getInstance().getApiService().deleteWork(workBean.getWorkId())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber(ProductDetailActivity.this) {
                        public void handleResult(BaseResult baseResult) {
                            super.onNext(baseResult);
                            if (baseResult.getCode() == 200) {
                                Log.d("ProductDetailActivity", "onResponse() returned: 删除成功" + baseResult.getMessage() + baseResult.getCode());
                                if (type == 1) {
                                    ProductDetailActivity.this.finish();
                                } else {
                                    works.remove(position);
                                    haveWorkNumTv.setText(String.format(getString(R.string.haveworkstr), works.size()));
                                    WorkAdapter.this.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResult((BaseResult) o);
                        }
                    });

        }

        /**
         * Holds the five child views of one row, so recycled rows skip findViewById.
         */
        class ViewHolder {
            ImageView ivPic;
            TextView typeTv;
            TextView addressTv;
            LinearLayout deleteLl;
            LinearLayout itemLl;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first start, so the list shows
        // changes made in screens opened from here.
        loadWorks();
    }
}
