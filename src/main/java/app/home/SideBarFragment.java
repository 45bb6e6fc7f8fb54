/*
 * Shows the side bar: a driver name and phone row, up to four medal icons, a list of tools and an
 * image banner, each filled by its own update method. Data is requested when the content view is
 * created and again each time the fragment is shown, and the request is cancelled when it is
 * hidden. Clicks from the driver row and from tool rows all reach this fragment's onClick, which
 * tells them apart by view id and by the clicked view's tag. Banner clicks are handled inside the
 * nested adapter instead.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.AnalyticsHub;
import com.didi.sdk.business.api.AppRuntime;
import com.didi.sdk.business.api.HomePageNameResolver;
import com.didi.sdk.business.api.JumpRouter;
import com.didi.sdk.business.api.ThemeManager;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.model.HomeDInfoResponse;
import com.didi.sdk.business.core.home.util.HomeAdTrackHelper;
import com.didi.sdk.business.core.home.util.HomeTracker;
import com.didi.sdk.tools.imageloader.ImageLoader;
import com.didi.sdk.tools.utils.DetectCallback;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import gm.ButtonStyler;

import java.util.ArrayList;
import java.util.List;

public class SideBarFragment extends com.didi.sdk.business.view.base.BaseMvpFragment<HomeDriverPresenter> implements View.OnClickListener {
    public HomeSidebarAdapter toolsAdapter;
    public View rootView;
    public KfTextView driverNameView;
    public NetImageView driverPhoneImage;
    public KfTextView driverPhoneNum;
    public LinearLayout driverPhoneContainer;
    public List<HomeDInfoResponse.BannerInfo> banners = new ArrayList<>();
    public Banner<HomeDInfoResponse.BannerInfo, SideBarBannerAdapter> banner;
    public RecyclerView medalsRecycler;
    public FrameLayout bgColorView;

    public static SideBarFragment newInstance() {
        return new SideBarFragment();
    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hh_home_layout_fragment_side_bar, container, false);

        presenter.loadHomeData();
        HomeTracker.trackSidebarPageShow(HomeTracker.getPageName(this));

        initViews();
        return rootView;
    }

    private void initViews() {
        // banner
        banner = rootView.findViewById(R.id.iv_banner);
        // driver layout
        driverPhoneContainer = rootView.findViewById(R.id.driver_phone_num_view); // 司机电话view
        driverPhoneNum = rootView.findViewById(R.id.driver_phone_num); // 司机电话
        driverNameView = rootView.findViewById(R.id.diver_name); // 司机名称
        driverPhoneImage = rootView.findViewById(R.id.driver_phone_num_image); // 电话图标
        bgColorView = rootView.findViewById(R.id.driver_bg_color_view); // 司机信息背景色

        // medals recycler view
        medalsRecycler = rootView.findViewById(R.id.side_bar_medals_recycler_view);
        // tools recycler view
        RecyclerView recyclerView = rootView.findViewById(R.id.side_bar_recycler_view);

        // tools adapter
        toolsAdapter = new HomeSidebarAdapter();
        // Tool rows report their clicks to this fragment, and onClick reads a ToolInfo from the
        // clicked view's tag.
        toolsAdapter.setClickListener(SideBarFragment.this);

        // layout
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(toolsAdapter);
        setupBanner(banner);
    }

    public void setupBanner(Banner banner) {
        banner.addBannerLifecycleObserver(getActivity());
        // The adapter is given the banners field itself, which updateBanners refills in place
        // before notifying the adapter.
        SideBarBannerAdapter bannerAdapter = new SideBarBannerAdapter(banners);
        banner.setAdapter(bannerAdapter);
    }

    /**
     * @param driverName 司机名称
     * @param phoneUrl   如果为空，则没有电话按钮
     * @param phoneNum   如果为空，则显示 hh_home_driver_info
     */
    public void updateDriverInfo(String driverName, String phoneUrl, String phoneNum) {
        // The phone row is made visible first and is hidden only when both the URL and the number
        // are empty. With a URL but no number, the text falls back to hh_home_driver_info. For
        // example, phoneUrl "" with phoneNum "123" keeps the row visible showing 123. The phone
        // icon is hidden, though, and both click listeners are removed, so the row cannot be
        // tapped.
        driverPhoneContainer.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(phoneUrl) && TextUtils.isEmpty(phoneNum)) {
            driverPhoneContainer.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(phoneNum)) {
            phoneNum = AppRuntime.getInstance().getAppContext().getResources().getString(R.string.hh_home_driver_info);
        }

        if (TextUtils.isEmpty(phoneUrl)) {
            driverPhoneImage.setVisibility(View.GONE);
            driverNameView.setOnClickListener(null);
            driverPhoneContainer.setOnClickListener(null);
        } else {
            driverPhoneImage.setVisibility(View.VISIBLE);
            driverNameView.setOnClickListener(this);
            driverPhoneContainer.setOnClickListener(this);
        }
        driverPhoneNum.setText(phoneNum);
        // The URL goes into both tags because onClick opens whatever the clicked view carries; it
        // is stored even when empty, but then no listener is attached.
        driverPhoneContainer.setTag(phoneUrl);
        driverNameView.setVisibility(TextUtils.isEmpty(driverName) ? View.GONE : View.VISIBLE);
        driverNameView.setText(driverName);
        driverNameView.setTag(phoneUrl);

        // 判断是否开启主题换肤
        if (ThemeManager.getInstance().isThemeRefreshEnabled()) {
            applyThemeColors();
        }
    }

    public final void applyThemeColors() {
        // Danlaile gets a gradient background, white text and its own phone icon; taxi changes
        // only the icon and the name colour; any other theme keeps the inflated look.
        if (ThemeManager.getInstance().isDanlaileTheme()) {
            ButtonStyler.applyGradientBackground(
                    bgColorView,
                    R.drawable.hh_home_bg_person_center,
                    false,
                    0,
                    "#2D3B46",
                    "#1F2330");
            driverPhoneNum.setTextColor(getResources().getColor(R.color.color_white));
            driverNameView.setTextColor(getResources().getColor(R.color.color_white));
            driverPhoneImage.loadResource(R.drawable.hh_danlaile_home_ic_sidebar_driver_num);
        } else if (ThemeManager.getInstance().isTaxiTheme()) {
            driverPhoneImage.loadResource(R.drawable.hh_taxi_home_ic_sidebar_driver_num);
            driverNameView.setTextColor(getResources().getColor(R.color.color_000000));
        }
    }

    public void updateTools(List<HomeDInfoResponse.ToolInfo> toolInfoList) {
        toolsAdapter.setItems(toolInfoList);
    }

    public void updateMedals(List<String> medalsUrlList, String jumpUrl) {
        // A null or empty list hides the medal row and leaves the previous adapter in place.
        if (medalsUrlList == null || medalsUrlList.size() == 0) {
            medalsRecycler.setVisibility(View.GONE);
            return;
        }

        medalsRecycler.setVisibility(View.VISIBLE);

        // 至多显示 4 个
        int minimum = Math.min(4, medalsUrlList.size());
        List<String> list = medalsUrlList.subList(0, minimum);

        // 横向排列
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        medalsRecycler.setLayoutManager(layoutManager);

        // 适配器设置点击监听器
        MedalAdapter medalAdapter = new MedalAdapter(getContext(), list);
        medalsRecycler.setAdapter(medalAdapter);
        medalAdapter.setOnItemClickListener(new MedalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every medal opens the same jumpUrl whatever position was tapped, and the click
                // is tracked only when that URL is non-empty.
                if (jumpUrl != null && !TextUtil.isEmpty(jumpUrl)) {
                    HomePageNameResolver.getInstance().openUrl(getContext(), jumpUrl);
                    AnalyticsHub.getInstance().trackEvent("hh_sidebar_medal_ck");
                }
            }
        });
    }

    @Override
    public HomeDriverPresenter createPresenter() {
        return new HomeDriverPresenter(getContext(), null);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateBanners(List<HomeDInfoResponse.BannerInfo> bannerInfoList) {
        // Returns if initViews has not yet assigned the banner. A null list keeps the current
        // banners but still refreshes the adapter.
        if (banner == null) return;
        if (bannerInfoList != null) {
            banners.clear();
            banners.addAll(bannerInfoList);
        }
        banner.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before either branch runs.
        if (DetectCallback.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.diver_name || id == R.id.driver_phone_num_view) {
            // jump
            HomePageNameResolver.getInstance().openUrl(v.getContext(), (String) v.getTag());
            return;
        }

        // 工具区域的点击事件
        HomeDInfoResponse.ToolInfo tool = (HomeDInfoResponse.ToolInfo) v.getTag();
        if (tool != null) {
            // The type stays -1 when mToolType is null or not a number: "12" gives 12, while "abc"
            // throws, is caught and leaves -1.
            int toolType = -1;
            try {
                if (tool.mToolType != null) {
                    toolType = Integer.parseInt(tool.mToolType);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // The presenter hears of the click only for a tool whose utilShowLittleRedDot is 1 and
            // whose utilClickLittleRedDot is non-empty.
            if (tool.utilShowLittleRedDot != null && tool.utilShowLittleRedDot == 1 && tool.utilClickLittleRedDot != null && !tool.utilClickLittleRedDot.isEmpty()) {
                presenter.onToolClicked(tool);
            }

            // Without a URL there is no jump, but the click is still tracked; a null H5 name or
            // tool name is passed as an empty string.
            if (tool.mToolUrl != null) {
                JumpRouter.getInstance().jump(tool.mToolUrl, toolType, tool.mToolH5Name == null ? "" : tool.mToolH5Name);
            }
            HomeTracker.trackSidebarItemClick(tool.mToolName != null ? tool.mToolName : "");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pairs with showSideBar's show and hide: showing reloads data and records a page view,
        // and hiding cancels the presenter's request.
        if (!hidden) {
            presenter.loadHomeData();
            HomeTracker.trackSidebarPageShow(HomeTracker.getPageName(this));
        } else {
            presenter.cancelRequest();
        }
    }

    /**
     * 内部的adapter
     */
    public static class SideBarBannerAdapter extends BannerImageAdapter<HomeDInfoResponse.BannerInfo> {

        public SideBarBannerAdapter(List<HomeDInfoResponse.BannerInfo> datas) {
            super(datas);
        }

        @Override
        public void onBindView(BannerImageHolder holder, HomeDInfoResponse.BannerInfo data, int position, int size) {
            // FIT_XY stretches each image to the banner's bounds; the same default drawable serves
            // as both placeholder and error image, and both load callbacks return false.
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.loadImage(holder.imageView.getContext(), holder.imageView, data.icon, R.drawable.hh_home_banner_reward_default, R.drawable.hh_home_banner_reward_default, new ImageLoader.LoadListener() {
                @Override
                public boolean onSuccess() {
                    return false;
                }

                @Override
                public boolean onFailed(@Nullable Drawable errDrawable) {
                    return false;
                }
            });
            // The listener is set or cleared on every bind, so a reused holder does not keep an
            // earlier banner's click when the new banner has no icon.
            if (!TextUtil.isEmpty(data.icon)) {
                holder.imageView.setOnClickListener(v -> onBannerClick(data, v));
            } else {
                holder.imageView.setOnClickListener(null);
            }
        }

        public final void onBannerClick(HomeDInfoResponse.BannerInfo data, View v) {
            if (DetectCallback.isFastClick()) return;
            trackAndJump(v.getContext(), data, data.url);
        }

        /**
         * Reports the click with the banner's log data and its click-track list, then opens the
         * URL.
         */
        public final void trackAndJump(Context context, HomeDInfoResponse.BannerInfo b, String url) {
            HomeTracker.trackMktResourceClick(b.logData, "", 1);
            HomeAdTrackHelper.trackClick(b.clickTracks);
            HomePageNameResolver.getInstance().openUrl(context, url);
        }
    }
}
