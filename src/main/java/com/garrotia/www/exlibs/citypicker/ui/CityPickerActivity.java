/*
 * Lets the user pick a city. onCreate requests the city list and builds the headers, side letter
 * bar and search box. The response adds a nationwide header, adds a current-city header when one
 * is returned, and flattens the letter-keyed city map into items for CityPinnedAdapter. Typing
 * filters items by substring into CitySearchAdapter. Each choice stores ucityId and ucityName in
 * PreferenceStore, posts an EventMessage of type 1 and finishes. A sticky type-6 event that
 * arrives before the list is built hides the detail text.
 */
package com.garrotia.www.exlibs.citypicker.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.garrotia.www.R;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.CityBean;
import com.garrotia.www.bean.CityInfo;
import com.garrotia.www.bean.CurrentCityBean;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.exlibs.citypicker.adapter.CityPinnedAdapter;
import com.garrotia.www.exlibs.citypicker.adapter.CitySearchAdapter;
import com.garrotia.www.exlibs.citypicker.views.SideLetterBar;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.CitySearcher;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 城市选择页面
 */
public class CityPickerActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Filled by ButterKnife.bind in onCreate; initViews reads it, so it must run after binding.
	 */
	@BindView(R.id.title_tv_center)
	TextView titleTvCenter;

	/**
	 * Flat list of letter-key Strings, each followed by its CityBeans; CityPinnedAdapter uses this
	 * same object, and searchCities scans it.
	 */
	private List<Object> items = new ArrayList<>();
	private ImageView backButton;

	private EditText searchEdit;

	private SideLetterBar sideLetterBar;

	private ListView cityListView;
	private ListView searchResultList;

	private ViewGroup emptyView;

	private CityPinnedAdapter pinnedAdapter;
	private CitySearchAdapter searchAdapter;

	private View cityHeader; // 城市头 header
	private View countryHeader;
	private TextView localCityView;
	private TextView localCityDetailView;
	private TextView countryLocalView;
	private TextView countryDetailView;
	private RelativeLayout countryLayout;

	/**
	 * Replaced by a new list on each search; the result list's click handler indexes into it by
	 * position.
	 */
	private List<CityBean> searchResults;

	/**
	 * Set in initData and used with String.format in handleCityInfo, which runs after the response
	 * arrives.
	 */
	private String cityItemFormat;

	private CurrentCityBean currentCity;

	/**
	 * Tells whether two headers or one precede the items, which the row click handler needs to
	 * turn list positions into items indexes.
	 */
	private boolean hasCurrentCity; // 是否有当前城市
	/**
	 * Read only in setupPinnedList, so the type-6 event only has an effect if it comes before the
	 * city response.
	 */
	private boolean hideDetailEnabled = false;

	/**
	 * Case-sensitive substring match on city names in items order; header Strings are skipped.
	 * Example: key "an" matches "Xian" but not "Anqing".
	 */
	private List<CityBean> searchCities(String key) {
		// The search adapter may hold this very list from its first setCities, so this clear
		// empties its rows until setCities refills them later in the same watcher call.
		if (searchResults != null && searchResults.size() > 0) {
			searchResults.clear();
			searchResults = null;
		}

		searchResults = new ArrayList<>();
		Object item;
		CityBean city;

		for (int i = 0; i < items.size(); i++) {
			item = items.get(i);
			if (item instanceof CityBean) {
				city = (CityBean) item;
				if (city.getCityName().indexOf(key) != -1) {
					searchResults.add(city);
				}
			}
		}
		return searchResults;
	}

	/**
	 * The request's result is delivered on the main thread, so it cannot run until onCreate
	 * returns; by then cityItemFormat and the views from initViews exist. searchAdapter must exist
	 * before initViews attaches it to the result list.
	 */
	private void initData() {
		requestCities();        // 请求城市列表

		cityItemFormat = getString(R.string.cityitemstr);

		searchAdapter = new CitySearchAdapter(this, null);
	}

	// 处理获取的城市列表
	private void handleCityInfo(BaseResult baseResult) {
		// Any other code leaves the list empty and shows no headers.
		if (baseResult.getCode() == 200) {
			CityInfo result = GsonUtils.fromJson(baseResult.getData().toString(), CityInfo.class);

			// Headers go in before setupPinnedList calls setAdapter: nationwide first, at position
			// 0, then the current city at position 1.
			if (result.getCurrentCity() != null) {      // 当前城市存在
				hasCurrentCity = true;
				cityListView.addHeaderView(countryHeader);
				cityListView.addHeaderView(cityHeader);
				currentCity = result.getCurrentCity();
				if (currentCity == null)
					return;
				localCityView.setText("当前：" + currentCity.getCityName());
				localCityDetailView.setText(String.format(cityItemFormat,
						currentCity.getOrderCount(),
						currentCity.getPhotographerCount()));
			} else {   // 当前城市不存在
				hasCurrentCity = false;
				cityListView.addHeaderView(countryHeader);
			}

			// 全国的 拍单段数 摄影师

			int allOrder = 0;
			int allPhotographer = 0;
			// Both totals arrive as strings; if one fails to parse, the catch leaves it at 0.
			// Example: "12" and "" give 12 and 0.
			try {
				allOrder = Integer.parseInt(result.getAllOrder());
				allPhotographer = Integer.parseInt(result.getAllPhotographer());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			countryDetailView.setText(String.format(cityItemFormat,
					allOrder,
					allPhotographer));


			populateCities(result);
		}
	}

	/**
	 * 将城市信息设置到 最终的 城市列表展示中
	 */
	private void populateCities(CityInfo cityList) {
		// The city field is turned back into JSON text and parsed into a map from letter to a JSON
		// array of cities; items follow the map's key order.
		String mapData = cityList.getCity().toString();
		Map<String, JsonElement> cityData = GsonUtils.parseMap(mapData);//将json字符串转换为map对象
		Log.d("CityPickerActivity", "setCities: " + cityData.toString());
		// Each key is appended as a String and then its cities. Example: {"A":[c1,c2],"B":[c3]}
		// gives ["A", c1, c2, "B", c3], the layout CityPinnedAdapter expects.
		for (String key : cityData.keySet()) {
			// 城市列表 //A 类
			items.add(key);
			List<CityBean> cities = GsonUtils.fromJsonList(cityData.get(key).toString(), CityBean.class);
			// A 类下的城市
			items.addAll(cities);
		}

		setupPinnedList();
	}

	/**
	 * Uses the stored cityId, falling back to "1" when it is missing or empty; the stored text is
	 * passed through parseInt.
	 */
	private void requestCities() {
		String cityIds = PreferenceStore.getInstance(this).getString("cityId");
		// 城市不存在时默认使用 ID 1
		if (TextUtils.isEmpty(cityIds)) {
			cityIds = "1";
		}

		// The network call runs on the io scheduler, and the result comes back on the main thread
		// so handleCityInfo can change views.
		RetrofitManager.getInstance()
				.getApiService()
				.listCities(Integer.parseInt(cityIds))
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<BaseResult>(CityPickerActivity.this) {
					@Override
					public void onNext(BaseResult baseResult) {
						super.onNext(baseResult);
						handleCityInfo(baseResult);
					}
				});
	}

	/**
	 * Called only after items is filled; hideDetail is set before setAdapter so every row inflates
	 * with it.
	 */
	private void setupPinnedList() {

		pinnedAdapter = new CityPinnedAdapter(this, items);
		if (hideDetailEnabled) {
			pinnedAdapter.setHideDetail(true);
		}
		cityListView.setAdapter(pinnedAdapter);
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions count the header rows (2 with a current city, 1 without).
				// Example with two headers: position 3 gives items[1]. Header rows give a negative
				// index, which the catch absorbs, and letter rows are skipped by the instanceof
				// check.
				int real_position = 0;
				if (hasCurrentCity) {
					real_position = position - 2;
				} else {
					real_position = position - 1;
				}

				try {
					Object object = items.get(real_position);
					if (object instanceof CityBean) {
						CityBean found = (CityBean) object;
						selectCity(found);
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	private void initViews() {
		titleTvCenter.setText("");

		// all city list
		cityListView = (ListView) findViewById(R.id.listview_all_city);

		// Both headers are inflated here but added to the list only in handleCityInfo.
		countryHeader = View.inflate(CityPickerActivity.this, R.layout.header_local_country, null);
		countryLocalView = (TextView) countryHeader.findViewById(R.id.country_local_tv);
		countryLocalView.setText("全国");
		countryDetailView = (TextView) countryHeader.findViewById(R.id.country_yet_detail);
		countryLayout = (RelativeLayout) countryHeader.findViewById(R.id.country_local_all);
		countryLayout.setOnClickListener(CityPickerActivity.this);

		cityHeader = View.inflate(CityPickerActivity.this, R.layout.header_local_city, null);
		cityHeader.setOnClickListener(CityPickerActivity.this);

		RelativeLayout localAllCity = (RelativeLayout) cityHeader.findViewById(R.id.local_all);
		localCityView = (TextView) cityHeader.findViewById(R.id.local_city);
		localCityDetailView = (TextView) cityHeader.findViewById(R.id.yet_detail);

		// Routes to onClick's local_all case, which uses currentCity; that header is attached only
		// when currentCity was set.
		localAllCity.setOnClickListener(this);

		// 做导航栏 index 绑定
		TextView mTextDialog = (TextView) findViewById(R.id.tv_letter_overlay);
		sideLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
		sideLetterBar.setOverlay(mTextDialog);
		sideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
			@Override
			public void onLetterChanged(String letter) {
				// Null until the city response builds the adapter. Adds 1 to the items index; a
				// letter with no header gives -1 and selects position 0.
				if (pinnedAdapter != null) {
					int position = pinnedAdapter.findPosition(letter);
					cityListView.setSelection(position + 1);
				}
			}
		});

		searchEdit = (EditText) findViewById(R.id.et_search);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty key hides both the results and the empty view. Otherwise the result
				// list is shown even with no matches, with the empty view shown over it.
				String key = s.toString();
				if (TextUtils.isEmpty(key)) {
					if (emptyView.getVisibility() != View.GONE) {
						emptyView.setVisibility(View.GONE);
					}
					if (searchResultList.getVisibility() != View.GONE) {
						searchResultList.setVisibility(View.GONE);
					}
				} else {   // 关键字存在
					if (searchResultList.getVisibility() != View.VISIBLE) {
						searchResultList.setVisibility(View.VISIBLE);
					}
					searchCities(key);
					if (searchResults.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
						searchAdapter.setCities(searchResults);
					} else {
						emptyView.setVisibility(View.GONE);
						searchAdapter.setCities(searchResults);
					}
				}
			}
		});

		// Assigned after the watcher is registered; that is fine because the watcher only fires on
		// later text changes.
		emptyView = (ViewGroup) findViewById(R.id.empty_view);
		searchResultList = (ListView) findViewById(R.id.listview_search_result);
		searchResultList.setAdapter(searchAdapter);
		searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows match searchResults, because the adapter holds that list or a copy from the
				// last search.
				selectCity(searchResults.get(position));
			}
		});

		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
	}

	/**
	 * Stores the id and name, starts CitySearcher with the launching intent's "type" extra, posts
	 * type 1 and closes the picker.
	 */
	private void selectCity(CityBean bean) {
		PreferenceStore.getInstance(CityPickerActivity.this).putString("ucityId", bean.getId() + "");
		PreferenceStore.getInstance(CityPickerActivity.this).putString("ucityName", bean.getCityName());
		CitySearcher.getInstance(this).startCitySearch(bean.getCityName(), getIntent().getStringExtra("type"));
		EventBus.getDefault().post(EventMessage.create(1, null));
		System.out.println(">>>>>>>>>>>>>>>>citypickeractiviy sended cityEvent11111");
		finish();
	}

	@Override
	public void onClick(View v) {
		// The back and local_all views are matched by id; the nationwide row is matched by
		// reference below.
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.local_all:
				PreferenceStore.getInstance(CityPickerActivity.this).putString("ucityId", currentCity.getId() + "");
				PreferenceStore.getInstance(CityPickerActivity.this).putString("ucityName", currentCity.getCityName());
				CitySearcher.getInstance(this).startCitySearch(currentCity.getCityName(), getIntent().getStringExtra("type"));
				EventBus.getDefault().post(EventMessage.create(1, null));
				System.out.println(">>>>>>>>>>>>>>>>citypickeractiviy sended cityEvent22222");
				finish();
				break;
		}

		// Nationwide stores id "0" and the name shown in its header, and skips CitySearcher.
		if (v == countryLayout) {
			PreferenceStore.getInstance(CityPickerActivity.this).putString("ucityId", "0");
			PreferenceStore.getInstance(CityPickerActivity.this).putString("ucityName", "全国");

			EventBus.getDefault().post(EventMessage.create(1, null));
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		ButterKnife.bind(this); // init butter knife
		// Registering before initData delivers any pending sticky type-6 event at once, before the
		// city list can be built.
		EventBus.getDefault().register(this);

		initData();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Sticky, so an event posted before this activity opened still reaches it; only type 6 is
	 * handled.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEvent(EventMessage event) {
		switch (event.getType()) {
			case 6:
				// 隐藏城市详情
				hideDetailEnabled = true;
				break;
		}
	}
}
