/*
 * Builds the teacher home screen. On creation it binds views, sets up the title bar,
 * pull-to-refresh and ad banner, then fetches the user profile. When that request finishes, it
 * starts five separate requests (balance, menu grid, notices, banner ads and unread count), each
 * filling its own part of the page. Callbacks that touch views first check getView(), because
 * answers can arrive after onDestroyView has unbound them. Menu taps pass through a shared gate
 * that rejects unopened items, sends H5 items to a web page and otherwise runs an action chosen by
 * item code.
 */
package com.company.lepay.ui.fragment.teacher;

import okhttp3.Headers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Ad;
import com.company.lepay.model.entity.HomeNoticeListRep;
import com.company.lepay.model.entity.MainTitleModel;
import com.company.lepay.model.entity.Notice;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.User;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.model.support.BannerImageLoader;
import com.company.lepay.ui.activity.CardDetailActivity;
import com.company.lepay.ui.activity.EducationInformationActivity;
import com.company.lepay.ui.activity.NoticeActivity;
import com.company.lepay.ui.activity.NotificationActivity;
import com.company.lepay.ui.activity.StudentStyleActivity;
import com.company.lepay.ui.activity.TeacherNotificationActivity;
import com.company.lepay.ui.activity.WebViewActivity;
import com.company.lepay.ui.activity.teacher.ClassroomActivity;
import com.company.lepay.ui.activity.teacher.ConversationListActivity;
import com.company.lepay.ui.activity.teacher.HomeworkActivity;
import com.company.lepay.ui.activity.teacher.LeaveActivity;
import com.company.lepay.ui.adapter.MainTitleAdapter;
import com.company.lepay.ui.adapter.ViewPagerAdapter;
import com.company.lepay.ui.util.Logger;
import com.company.lepay.util.Navigator;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.listener.CallCancelListener;
import com.company.lepay.ui.listener.ViewClickListener;
import com.company.lepay.util.FormatUtils;
import com.igexin.sdk.PushManager;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class HomePageFragment extends Fragment implements MainTitleAdapter.OnTitleClickListener {
    /**
     * Set in onCreateView and released in onDestroyView; releasing it nulls the bound view fields
     * below.
     */
    Unbinder unbinder;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;
    @BindView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_notice_count)
    TextView tvNoticeCount;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_title_nav)
    protected TextView tv_title_nav;
    @BindView(R.id.vp_icon_nav)
    protected ViewPager vp_icon_nav;
    @BindView(R.id.ll_icon_nav_dot)
    protected LinearLayout ll_icon_nav_dot;

    /**
     * Created in initViews, which must run before loadData, because every loader attaches its call
     * to this dialog and shows it.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept aligned with bannerImages by loadAds, because the banner click handler indexes this
     * list by banner position.
     */
    private List<Ad> ads;
    private List<String> bannerImages;
    /**
     * Number of menu icons on each grid page of the navigation pager.
     */
    private int pageSize = 8;
    private List<View> pageViews;
    /**
     * Number of grid pages, rounded up from the menu count; only a value above 1 makes page dots
     * appear.
     */
    private int pageCount;
    /**
     * Index of the page whose dot is marked selected; reset to 0 whenever the dots are rebuilt.
     */
    private int currentPage = 0;
    /**
     * Formatted balance written by loadBalance and handed to the card detail screen; it stays null
     * until a load succeeds, and a failed later load leaves the last value.
     */
    private String balance;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        // Binding must come first, because initTitleBar and initViews use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initTitleBar();
        initViews();
        // False marks the first load, which is the only one that turns on push.
        loadData(false);
        return view;
    }

    private void initTitleBar() {
        tvTitleMid.setVisibility(View.VISIBLE);
        tvTitleMid.setText(R.string.teacher_homePage);
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setImageResource(R.drawable.teacher_chat_icon);
        ivTitleRight.setContentDescription(getString(R.string.teacher_chat));
        // The chat icon on the right opens the conversation list.
        ivTitleRight.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                startActivity(new Intent(getActivity(), ConversationListActivity.class));
            }
        });

    }

    /**
     * Fetches the user profile keyed by the push client id, then starts every other loader from
     * onFinish rather than from handleSuccess.
     */
    private void loadData(final boolean isRefresh) {
        Call<Result<User>> call = ApiClient.ApiService.getUserInfo(PushManager.getInstance().getClientid(getActivity()));
        Logger.log("PushManager Clientid=========>" + PushManager.getInstance().getClientid(getActivity()));
        // Cancelling the dialog cancels this call through CallCancelListener.
        progressDialog.setOnCancelListener(new CallCancelListener(call));
        progressDialog.show();
        call.enqueue(new AlertCallback<Result<User>>(getActivity()) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<User> result) {
                // For a logged-in session the stored user is replaced with the fresh profile,
                // tagged with local type 2; otherwise the profile is used to log in.
                if (UserSession.getInstance(getContext()).isLoggedIn()) {
                    User user = result.getDetail();
                    user.setLocalType(2);
                    UserSession.getInstance(getContext()).saveUser(user);
                    UserSession.getInstance(getContext()).saveUser(result.getDetail());
                } else {
                    UserSession.getInstance(getContext()).login(result.getDetail());
                }
                return super.handleSuccess(code, response, result);
            }

            @Override
            public boolean showErrorMessage(int code, Headers response, Result.Error error) {
                return super.showErrorMessage(code, response, error);
            }

            @Override
            public void onFinish() {
                loadBalance();
                loadMenuTitles();
                loadNotices();
                loadAds();
                loadUnreadCount();
                // Swipe refresh passes true, so a refresh never turns push on again.
                if (!isRefresh) {
                    PushManager.getInstance().turnOnPush(getContext());
                }
                // Runs right after the five loaders are enqueued, so it hides the dialog they each
                // showed again without waiting for their answers.
                progressDialog.dismiss();
            }
        });

    }

    private void initViews() {
        progressDialog = ProgressDialog.create(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.logining));

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once; the progress dialog that loadData shows takes
                // its place during the reload.
                srl.setRefreshing(false);
                loadData(true);
            }
        });
        srl.setColorSchemeResources(R.color.red_light, R.color.green_light, R.color.blue_light, R.color.orange_light);


        banner.setVisibility(View.VISIBLE);
        bannerImages = new ArrayList<String>();
        ads = new ArrayList<Ad>();
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        // Pages switch every 3000 ms with a depth transition.
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.setDelayTime(3000);
        //设置点击监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Example: ads A (with picture), B (without) and C (with) give banner positions 0
                // and 1 for A and C, so tapping position 1 opens C's url in the web view with its
                // title shown.
                Ad ad = ads.get(position);
                Intent intent = new Intent();
                intent.putExtra("EXTRAS_IS_SHOW_TITLE", true);
                intent.putExtra("EXTRAS_TITLE", ad.getTitle());
                intent.putExtra("EXTRAS_URL", ad.getUrl());
                startActivity(intent.setClass(getActivity(), WebViewActivity.class));

            }
        });
    }


    private void loadAds() {
        // Banner ads are requested with a fixed position key and the session's student id.
        Call<Result<List<Ad>>> call = ApiClient.ApiService.getTeacherBanners("ads_index_top", UserSession.getInstance(getActivity()).getStudentId());
        progressDialog.setOnCancelListener(new CallCancelListener(call));
        progressDialog.show();
        call.enqueue(new AlertCallback<Result<List<Ad>>>(getActivity()) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<List<Ad>> result) {
                // An answer that comes after the page's views are gone (unbound) has nothing to fill.
                if (result.isSuccess() && result.getDetail() != null && getView() != null) {
                    List<Ad> adsRep = result.getDetail();
                    // Cleared before refilling, so a refresh replaces the images instead of
                    // appending to them.
                    bannerImages.clear();
                    for (Ad ad : adsRep) {
                        if (!TextUtils.isEmpty(ad.getPic())) {
                            bannerImages.add(ad.getPic());
                        }
                    }
                    // When no ad has a picture, the static image ivBanner replaces the banner, as
                    // it also does on error.
                    if (bannerImages.size() == 0) {
                        banner.setVisibility(View.GONE);
                        ivBanner.setVisibility(View.VISIBLE);
                    } else {
                        banner.setVisibility(View.VISIBLE);
                        ivBanner.setVisibility(View.GONE);
                    }
                    // Only the ads shown (those with a picture) are kept, so a tap's position finds its own ad.
                    ads.clear();
                    for (Ad ad : adsRep) {
                        if (!TextUtils.isEmpty(ad.getPic())) {
                            ads.add(ad);
                        }
                    }
                    banner.setImages(bannerImages);
                    banner.start();
                }
                return super.handleSuccess(code, response, result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Detaches the finished call from the dialog so a later cancel does not reach it.
                progressDialog.setOnCancelListener(null);

            }

            @Override
            public boolean showErrorMessage(int code, Headers response, Result.Error error) {
                // On error the static image replaces the banner, but only if the views still
                // exist.
                if (getView() != null) {
                    banner.setVisibility(View.GONE);
                    ivBanner.setVisibility(View.VISIBLE);
                }
                return super.showErrorMessage(code, response, error);

            }
        });
    }

    private void loadUnreadCount() {
        // Skipped when no one is logged in, which leaves the badge as it was.
        if (UserSession.getInstance(getActivity()).isLoggedIn()) {
            ApiClient.ApiService.teacherMessageCount(0).enqueue(new AlertCallback<Result<String>>(getActivity()) {
                @Override
                public boolean handleSuccess(int code, Headers response, Result<String> result) {
                    int count = 0;
                    // A missing or non-numeric detail leaves count at 0, which hides the badge.
                    try {
                        count = Integer.parseInt(result.getDetail());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (getView() != null) {
                        showNoticeCount(count);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Shows the badge only for positive counts and caps the text: 5 shows "5", 150 shows "99+",
     * and zero or a negative count hides it. Callers must make sure the views are still bound.
     */
    public void showNoticeCount(int count) {
        if (count > 0) {
            tvNoticeCount.setVisibility(View.VISIBLE);
            tvNoticeCount.setText(String.valueOf(count));
            if (count > 99) {
                tvNoticeCount.setText("99+");
            }
        } else {
            tvNoticeCount.setVisibility(View.GONE);
        }
    }

    private void loadBalance() {
        // Requests the balance for the session's student id with type 3. The result is only stored
        // until the menu item with code b07 passes it on.
        Call<Result<String>> call = ApiClient.ApiService.getBalance(UserSession.getInstance(getActivity()).getStudentId(), 3);
        progressDialog.setOnCancelListener(new CallCancelListener(call));
        progressDialog.show();
        call.enqueue(new AlertCallback<Result<String>>(getActivity()) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<String> result) {
                if (result.isSuccess() && result.getDetail() != null) {
                    balance = FormatUtils.formatNumberDefault(result.getDetail());
                }
                return super.handleSuccess(code, response, result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.setOnCancelListener(null);

            }

            @Override
            public boolean showErrorMessage(int code, Headers response, Result.Error error) {
                return super.showErrorMessage(code, response, error);
            }
        });
    }


    private void loadNotices() {
        // Notices are fetched for the school id held in the session.
        Call<Result<HomeNoticeListRep>> call = ApiClient.ApiService.getTeacherNoticeList(UserSession.getInstance(getActivity()).getSchoolId());
        progressDialog.setOnCancelListener(new CallCancelListener(call));
        progressDialog.show();
        call.enqueue(new AlertCallback<Result<HomeNoticeListRep>>(getActivity()) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<HomeNoticeListRep> result) {
                if (result.isSuccess() && result.getDetail() != null && getView() != null) {
                    HomeNoticeListRep homeNoticeListRep = result.getDetail();
                    // Clearing first makes a refresh replace the list. The school notice row goes
                    // above the article header and the article rows.
                    ll_notice.removeAllViews();
                    addSchoolNotice(homeNoticeListRep.getNoticeList());
                    addArticleNotices(homeNoticeListRep.getArticleList());
                }
                return super.handleSuccess(code, response, result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.setOnCancelListener(null);

            }

            @Override
            public boolean showErrorMessage(int code, Headers response, Result.Error error) {
                return super.showErrorMessage(code, response, error);
            }
        });

    }

    private void loadMenuTitles() {
        Call<Result<List<MainTitleModel>>> call = ApiClient.ApiService.getTeacherNavigation("leary");
        progressDialog.setOnCancelListener(new CallCancelListener(call));
        progressDialog.show();
        call.enqueue(new AlertCallback<Result<List<MainTitleModel>>>(getActivity()) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<List<MainTitleModel>> result) {

                if (result.isSuccess() && result.getDetail() != null && getView() != null) {
                    List<MainTitleModel> menus = result.getDetail();
                    // An empty menu list shows tv_title_nav instead of the pager.
                    if (menus != null && menus.size() != 0) {
                        tv_title_nav.setVisibility(View.GONE);
                        // Example: 10 menus with pageSize 8 give ceil(10.0 / 8) = 2 pages;
                        // multiplying by 1.0 keeps the division from truncating to 1.
                        pageCount = (int) Math.ceil(menus.size() * 1.0 / pageSize);
                        pageViews = new ArrayList<View>();
                        for (int i = 0; i < pageCount; i++) {
                            GridView gridView = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.view_main_title_gridview, vp_icon_nav, false);
                            // Each adapter receives the whole menu list plus its page index and
                            // page size, and reports taps back to onItemSelected.
                            MainTitleAdapter mainTitleAdapter = new MainTitleAdapter(getContext(), menus, i, pageSize);
                            mainTitleAdapter.setOnTitleClickListener(HomePageFragment.this);
                            gridView.setAdapter(mainTitleAdapter);
                            pageViews.add(gridView);
                        }
                        // The pager and its dots are rebuilt from scratch on each successful load.
                        vp_icon_nav.setAdapter(new ViewPagerAdapter(pageViews));
                        setupPageDots();

                    } else {
                        tv_title_nav.setVisibility(View.VISIBLE);
                    }
                }

                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.setOnCancelListener(null);

            }

            @Override
            public boolean showErrorMessage(int code, Headers response, Result.Error error) {
                return super.showErrorMessage(code, response, error);
            }
        });
    }


    /**
     * Adds a header row that opens the education information list, then one row per article
     * showing title, intro, click count, date and picture. A null list adds only the header.
     */
    private void addArticleNotices(List<Notice> noticeList) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_education_notice_title, null);
        view.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                Intent intent = new Intent(getActivity(), EducationInformationActivity.class);
                startActivity(intent);

            }
        });
        ll_notice.addView(view);

        for (int i = 0; noticeList != null && i < noticeList.size(); i++) {
            final Notice notice = noticeList.get(i);
            View item_layout = LayoutInflater.from(getActivity()).inflate(R.layout.item_education_notice, null);
            TextView tv_notice_title = item_layout.findViewById(R.id.tv_notice_title);
            tv_notice_title.setText(notice.getTitle());

            TextView tv_notice_content = item_layout.findViewById(R.id.tv_notice_content);
            tv_notice_content.setText(notice.getIntro());

            TextView tv_view_count = item_layout.findViewById(R.id.tv_view_count);
            tv_view_count.setText(FormatUtils.formatTenThousand(notice.getClicks(), null));

            TextView tv_view_time = item_layout.findViewById(R.id.tv_view_time);
            tv_view_time.setText(formatTime(notice.getTime()));

            ImageView iv_banner = item_layout.findViewById(R.id.iv_banner_bg);

            // Shows the default home image while the article picture loads and if loading fails.
            Glide.with(this)
                    .load(notice.getPic())
                    .placeholder(R.drawable.homepage_default)
                    .error(R.drawable.homepage_default)
                    .into(iv_banner);


            item_layout.setOnClickListener(new ViewClickListener() {
                @Override
                protected void onViewClick(View v) {
                    // Opens the article through Navigator as an information item, while school
                    // notices open as the notice type.
                    Navigator.NoticeNavigator.open(getActivity(), notice.getId(), Navigator.NoticeNavigator.TYPE_INFORMATION);
                }
            });
            ll_notice.addView(item_layout);
        }
    }

    private void addSchoolNotice(List<Notice> noticeList) {
        if (noticeList == null) {
            return;
        }
        // Only the latest school notice is shown on the home page.
        for (final Notice notice : noticeList) {
            // Each row is inflated without a parent and only gets layout params when ll_notice
            // adds it.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_school_notice, null);
            TextView tv_notice_title = view.findViewById(R.id.tv_notice_title);
            tv_notice_title.setText(notice.getTitle());

            TextView tv_notice_content = view.findViewById(R.id.tv_notice_content);
            tv_notice_content.setText(notice.getIntro());

            TextView tv_view_count = view.findViewById(R.id.tv_view_count);
            tv_view_count.setText(FormatUtils.formatTenThousand(notice.getClicks(), null));

            TextView tv_view_time = view.findViewById(R.id.tv_view_time);
            tv_view_time.setText(formatTime(notice.getTime()));
            view.setOnClickListener(new ViewClickListener() {
                @Override
                protected void onViewClick(View v) {
                    Navigator.NoticeNavigator.open(getActivity(), notice.getId(), Navigator.NoticeNavigator.TYPE_NOTICE);
                }
            });
            ll_notice.addView(view);
            // Leaving the loop after its first pass adds a row for the list's first element only;
            // an empty list adds nothing.
            break;
        }


    }

    /**
     * Turns a Unix time in seconds, given as a decimal string, into a yyyy.MM.dd date in the
     * device's default time zone. A null or non-numeric string makes parseInt throw.
     */
    public String formatTime(String seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        // Multiplying by 1000L widens the value to long first; 2,000,000,000 seconds times 1000
        // would overflow an int.
        return sdf.format(new Date(Integer.parseInt(seconds) * 1000L));
    }

    private void setupPageDots() {
        // Reset so that the first onPageSelected unmarks dot 0, which is marked below.
        currentPage = 0;

        if (ll_icon_nav_dot != null) {
            ll_icon_nav_dot.removeAllViews();
        }

        // A single page gets no dots at all.
        if (pageCount > 1) {
            for (int i = 0; i < pageCount; i++) {
                ll_icon_nav_dot.addView(LayoutInflater.from(getActivity()).inflate(R.layout.view_main_title_dot, null));
            }
            ll_icon_nav_dot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
            // Clearing keeps listeners from earlier loads from piling up and touching dots that
            // were removed.
            vp_icon_nav.clearOnPageChangeListeners();
            vp_icon_nav.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Example: moving from page 0 to page 1 unmarks dot 0, marks dot 1 and records
                    // 1 as the current page.
                    ll_icon_nav_dot.getChildAt(currentPage).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                    ll_icon_nav_dot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                    currentPage = position;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public void onItemSelected(final MainTitleModel item) {
        // Each known code is paired with a native screen, but handleMenuClick decides whether that
        // screen opens. Unknown codes pass no action, so they open only as H5 pages.
        switch (item.getCode()) {
            case "b02":
                handleMenuClick(item, new ActionCallback() {
                    @Override
                    public void perform() {
                        startActivity(new Intent(getActivity(), HomeworkActivity.class));
                    }
                });

                break;
            case "b05":
                handleMenuClick(item, new ActionCallback() {
                    @Override
                    public void perform() {
                        Intent intent = new Intent();
                        intent.putExtra("KEY_NOTICE_TYPE", 2);
                        intent.setClass(getActivity(), NoticeActivity.class);
                        startActivity(intent);
                    }
                });

                break;
            case "b03":
                handleMenuClick(item, new ActionCallback() {
                    @Override
                    public void perform() {
                        startActivity(new Intent(getActivity(), LeaveActivity.class));
                    }
                });
                break;
            case "b04":
                handleMenuClick(item, new ActionCallback() {
                    @Override
                    public void perform() {
                        startActivity(new Intent(getActivity(), ClassroomActivity.class));
                    }
                });
                break;
            case "b01":
                handleMenuClick(item, new ActionCallback() {
                    @Override
                    public void perform() {
                        Intent intent = new Intent();
                        intent.putExtra("title", item.getName());
                        startActivity(intent.setClass(getActivity(), StudentStyleActivity.class));
                    }
                });
                break;
            case "b06":
                handleMenuClick(item, new ActionCallback() {
                    @Override
                    public void perform() {
                        Intent intent = new Intent();
                        intent.putExtra("title", item.getName());
                        startActivity(intent.setClass(getActivity(), TeacherNotificationActivity.class));
                    }
                });
                break;
            case "b07":
                handleMenuClick(item, new ActionCallback() {
                    @Override
                    public void perform() {
                        Intent intent = new Intent();
                        // balance is still null if loadBalance has not succeeded yet.
                        intent.putExtra("balance", balance);
                        intent.putExtra("title", item.getName());
                        startActivity(intent.setClass(getActivity(), CardDetailActivity.class));
                    }
                });

                break;
            default:
                handleMenuClick(item, null);
                break;
        }

    }


    @OnClick(R.id.rl_notice_message)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), NotificationActivity.class));
    }

    //处理菜单项的点击
    private void handleMenuClick(MainTitleModel item, ActionCallback action) {
        // The checks run in order. An empty status or status "2" shows the not-open toast even for
        // H5 items. Next, isH5 == 1 opens the web page if a url exists. Only then does the native
        // action run, and a null action also gives the toast.
        if ((TextUtils.isEmpty(item.getStatus()) || "2".equals(item.getStatus()))) {
            ToastHelper.getInstance(getActivity()).show(getResources().getString(R.string.common_no_open));
        } else if (item.getIsH5() == 1) {
            if (TextUtils.isEmpty(item.getH5url())) {
                ToastHelper.getInstance(getActivity()).show(getResources().getString(R.string.common_no_open));
            } else {
                Intent intent = new Intent();
                intent.putExtra("EXTRAS_TITLE", item.getName());
                intent.putExtra("EXTRAS_URL", item.getH5url());
                intent.setClass(getActivity(), WebViewActivity.class);
                startActivity(intent);
            }
        } else {
            if (action != null) {
                action.perform();
            } else {
                ToastHelper.getInstance(getActivity()).show(getResources().getString(R.string.common_no_open));
            }
        }
    }


    /**
     * Holds off a menu item's native navigation until handleMenuClick has passed its checks.
     */
    private interface ActionCallback {
        void perform();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is why the network callbacks check getView() before
        // touching them.
        unbinder.unbind();
    }
}
