package com.company.lepay.ui.fragment.parent;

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
import com.company.lepay.contract.HomePresenter;
import com.company.lepay.model.entity.Ad;
import com.company.lepay.model.entity.HomeNoticeListRep;
import com.company.lepay.model.entity.MainTitleModel;
import com.company.lepay.model.entity.Notice;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.Student;
import com.company.lepay.model.entity.User;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.model.support.BannerImageLoader;
import com.company.lepay.presenter.impl.HomePresenterImpl;
import com.company.lepay.ui.activity.EducationInformationActivity;
import com.company.lepay.ui.activity.IdentityCardInformation;
import com.company.lepay.ui.activity.KeChengActivity;
import com.company.lepay.ui.activity.NotificationActivity;
import com.company.lepay.ui.activity.WebViewActivity;
import com.company.lepay.ui.adapter.MainTitleAdapter;
import com.company.lepay.ui.adapter.ViewPagerAdapter;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.base.BaseActivity;
import com.company.lepay.ui.view.HomeView;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.listener.CallCancelListener;
import com.company.lepay.ui.listener.ViewClickListener;
import com.company.lepay.util.FormatUtils;
import com.company.lepay.util.Navigator;
import com.igexin.sdk.PushManager;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class ParentHomePageFragment extends Fragment implements MainTitleAdapter.OnTitleClickListener, HomeView {
    @BindView(R.id.tv_title_mid)
    TextView tvTitleMid;
    Unbinder binder;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_notice_count)
    TextView tvNoticeCount;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.banner)
    Banner banner;
    private List<String> bannerUrls;
    @BindView(R.id.tv_title_nav)
    TextView tv_title_nav;
    @BindView(R.id.vp_icon_nav)
    ViewPager vp_icon_nav;
    @BindView(R.id.ll_icon_nav_dot)
    LinearLayout ll_icon_nav_dot;
    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    private ProgressDialog progressDialog;
    private Call<Result<User>> request;
    private HomePresenter presenter;
    private List<Ad> ads;
    private String balance;
    private int pageSize = 8;
    private int currentPage = 0;
    private int pageCount;
    private List<View> pageViews;
    private boolean hasError = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parent_home_page, container, false);
        // Binding must happen before setupTitle and setupViews, which use the bound fields; the
        // Unbinder is kept so onDestroyView can release them.
        binder = ButterKnife.bind(this, view);
        setupTitle();
        setupViews();
        return view;
    }

    private void setupViews() {
        progressDialog = ProgressDialog.create(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.common_loading));

        presenter = new HomePresenterImpl(getActivity(), this);
        // First load, not a pull: setUserCall and onHomeLoaded then drive the progress dialog
        // instead of the swipe spinner.
        presenter.loadHome(false, true);

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh load passes fromPull = true, so the request is kept for
                // cancelling and only the spinner is stopped when it ends.
                presenter.loadHome(true, false);
            }
        });
        srl.setColorSchemeResources(R.color.red_light, R.color.green_light,
                R.color.blue_light, R.color.orange_light);

        banner.setVisibility(View.VISIBLE);
        bannerUrls = new ArrayList<>();
        ads = new ArrayList<>();
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.setDelayTime(3000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes this.ads, which showAds keeps in the same order as the
                // banner pictures.
                Ad ad = ads.get(position);
                Intent intent = new Intent();
                intent.putExtra("EXTRAS_IS_SHOW_TITLE", true);
                intent.putExtra("EXTRAS_TITLE", ad.getTitle());
                intent.putExtra("EXTRAS_URL", ad.getUrl());
                startActivity(intent.setClass(getActivity(), WebViewActivity.class));
            }
        });
    }

    private void setupTitle() {
        tvTitleMid.setVisibility(View.VISIBLE);
        tvTitleMid.setText(R.string.teacher_homePage);
        ivTitleRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is why the callbacks check getView() first.
        binder.unbind();
    }

    @OnClick(R.id.rl_notice_message)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), NotificationActivity.class));
    }

    @Override
    public void showUser(User u) {

    }

    /**
     * On a pull the call is held so onHomeLoaded can cancel it; otherwise the call is tied to the
     * progress dialog's cancel listener and the dialog is shown.
     */
    @Override
    public void setUserCall(Call<Result<User>> request, boolean fromPull) {
        if (fromPull) {
            this.request = request;
        } else {
            progressDialog.setOnCancelListener(new CallCancelListener(request));
            progressDialog.show();
        }
    }

    @Override
    public void onHomeLoaded(boolean fromPull, boolean studentChanged) {
        // The pull branch cancels a still-pending call and drops the reference; srl is checked
        // because the view may already be unbound.
        if (fromPull) {
            if (this.request != null && !this.request.isCanceled()) {
                this.request.cancel();
            }
            this.request = null;
            if (srl != null) {
                srl.setRefreshing(false);
            }
        } else {
            // Push is turned on only after a non-pull load, that is, the first load from
            // setupViews.
            PushManager.getInstance().turnOnPush(getActivity());
            // The listener is cleared so the dialog no longer holds the finished call, and the
            // message is reset for the next show.
            progressDialog.setOnCancelListener(null);
            progressDialog.setMessage(getResources().getString(R.string.common_loading));
            progressDialog.dismiss();
        }
    }

    @Override
    public void showBalance(String balance) {
        // The formatted balance is what the a03 entry passes on as "balance".
        this.balance = FormatUtils.formatNumberDefault(balance);
        hasError = false;
    }

    @Override
    public void showBalanceError(String errorMessage) {
        ToastHelper.getInstance(getActivity()).show(errorMessage);
        hasError = true;
    }

    @Override
    public void showNotices(HomeNoticeListRep homeNoticeListRep) {
        // An answer that comes after the page's views are gone (unbound) has nothing to fill.
        if (getView() == null) {
            return;
        }

        ll_notice.removeAllViews();
        addSchoolNotices(homeNoticeListRep.getNoticeList());
        addEducationNotices(homeNoticeListRep.getArticleList());
    }

    @Override
    public void showAds(List<Ad> ads) {
        if (getView() == null) {
            return;
        }
        bannerUrls.clear();
        for (Ad ad : ads) {
            if (!TextUtils.isEmpty(ad.getPic())) {
                bannerUrls.add(ad.getPic());
            }
        }

        // If no ad has a picture, the static image replaces the banner.
        if (bannerUrls.size() == 0) {
            onAdsError();
        } else {
            banner.setVisibility(View.VISIBLE);
            ivBanner.setVisibility(View.GONE);
        }

        // Only the ads shown (those with a picture) are kept, so a tap's position finds its own ad.
        this.ads.clear();
        for (Ad ad : ads) {
            if (!TextUtils.isEmpty(ad.getPic())) {
                this.ads.add(ad);
            }
        }

        //设置图片集合
        banner.setImages(bannerUrls);
        banner.start();
    }

    @Override
    public void onAdsError() {
        if (getView() == null) {
            return;
        }
        banner.setVisibility(View.GONE);
        ivBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTitles(List<MainTitleModel> mainTitles) {
        if (getView() == null) {
            return;
        }
        if (mainTitles == null || mainTitles.size() == 0) {
            tv_title_nav.setVisibility(View.VISIBLE);
            return;
        } else {
            tv_title_nav.setVisibility(View.GONE);
        }

        // Number of icon pages, rounded up: for example 17 titles with pageSize 8 give 3 pages,
        // the last holding one title.
        pageCount = (int) Math.ceil(mainTitles.size() * 1.0 / pageSize);
        pageViews = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.view_main_title_gridview, vp_icon_nav, false);
            // Each page's adapter gets the whole list together with its page index and the page
            // size.
            final MainTitleAdapter adapter = new MainTitleAdapter(getActivity(), mainTitles, i, pageSize);
            adapter.setOnTitleClickListener(this);
            gridView.setAdapter(adapter);
            pageViews.add(gridView);
        }
        vp_icon_nav.setAdapter(new ViewPagerAdapter(pageViews));
        // The dots are rebuilt on every showTitles because the page count may have changed.
        updatePageDots();
    }

    @Override
    public void showCount(int noticeCount) {
        if (getView() == null) {
            return;
        }
        showNoticeCount(noticeCount);
    }

    /**
     * Codes that open a screen by class name cast the host to BaseActivity, so this fragment must
     * sit in a BaseActivity for those entries.
     */
    @Override
    public void onItemSelected(final MainTitleModel item) {
        switch (item.getCode()) {
            case "a03":
                handleMainTitleClick(item, new ActionCallback() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("balance", balance);
                        intent.putExtra("title", item.getName());
                        ((BaseActivity) getActivity()).openActivity("com.company.lepay.ui.activity.CardDetailActivity", intent);
                    }
                });
                break;
            case "a04":
                handleMainTitleClick(item, new ActionCallback() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("KEY_NOTICE_TYPE", 2);
                        ((BaseActivity) getActivity()).openActivity("com.company.lepay.ui.activity.NoticeActivity", intent);
                    }
                });
                break;
            case "a11":
                handleMainTitleClick(item, new ActionCallback() {
                    @Override
                    public void run() {
                        openStudentIdCard(item.getName());
                    }
                });
                break;
            case "a01":
                handleMainTitleClick(item, new ActionCallback() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("title", item.getName());
                        ((BaseActivity) getActivity()).openActivity("com.company.lepay.ui.activity.GradeActivity", intent);
                    }
                });
                break;
            case "a07":
                handleMainTitleClick(item, new ActionCallback() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("title", item.getName());
                        ((BaseActivity) getActivity()).openActivity("com.company.lepay.ui.activity.ClassHomeworkActivity", intent);
                    }
                });
                break;
            case "a05":
                handleMainTitleClick(item, new ActionCallback() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("title", item.getName());
                        ((BaseActivity) getActivity()).openActivity("com.company.lepay.ui.activity.TeacherNotificationActivity", intent);
                    }
                });
                break;
            case "a02":
                handleMainTitleClick(item, new ActionCallback() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("title", item.getName());
                        ((BaseActivity) getActivity()).openActivity("com.company.lepay.ui.activity.SafetySMSActivity", intent);
                    }
                });
                break;
            case "a06":
                handleMainTitleClick(item, new ActionCallback() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("title", item.getName());
                        ((BaseActivity) getActivity()).openActivity("com.company.lepay.ui.activity.StudentStyleActivity", intent);
                    }
                });
                break;
            case "a08":
                handleMainTitleClick(item, new ActionCallback() {
                    @Override
                    public void run() {
                        Intent intent=new Intent();
                        intent.putExtra("title", item.getName());
                        intent.setClass(getActivity(), KeChengActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            // Unknown codes still open when they are H5 entries; otherwise they show the "not
            // open" toast.
            default:
                handleMainTitleClick(item, null);
                break;
        }
    }

    private void handleMainTitleClick(MainTitleModel mainTitleModel, ActionCallback callback) {
        // Order of checks: an empty status or status "2" blocks the entry first; next, an H5 entry
        // opens its web page even if a native callback exists; only then does the callback run.
        if (TextUtils.isEmpty(mainTitleModel.getStatus()) || "2".equals(mainTitleModel.getStatus())) {
            ToastHelper.getInstance(getActivity()).show(getResources().getString(R.string.common_no_open));
        } else if (mainTitleModel.getIsH5() == 1) {
            if (TextUtils.isEmpty(mainTitleModel.getH5url())) {
                ToastHelper.getInstance(getActivity()).show(getResources().getString(R.string.common_no_open));
            } else {
                Intent intent = new Intent();
                intent.putExtra("EXTRAS_TITLE", mainTitleModel.getName());
                intent.putExtra("EXTRAS_URL", mainTitleModel.getH5url());
                startActivity(intent.setClass(getActivity(), WebViewActivity.class));
            }
        } else {
            if (callback != null) {
                callback.run();
            } else {
                ToastHelper.getInstance(getActivity()).show(getResources().getString(R.string.common_no_open));
            }
        }
    }

    /**
     * Nothing happens when no current student is set.
     */
    private void openStudentIdCard(String title) {
        Intent intent = new Intent();

        Student student = UserSession.getInstance(getActivity()).getCurrentStudent();
        if (student != null) {
            intent.putExtra("type", student.getType());
            intent.putExtra("real_name", student.getName());
            intent.putExtra("school_name", student.getSchool_name());
            intent.putExtra("school_logo", student.getSchool_logo());
            intent.putExtra("id", student.getId());

            // A type that is null or not a number stays -1, so neither the class name nor the
            // number is added.
            int sType = -1;
            try {
                sType = Integer.parseInt(student.getType());
            } catch (Exception e) {
            }
            // Type 1 gets the class name and the number, type 2 gets the number only; the raw type
            // string is always passed as "type".
            if (sType == 1) {
                intent.putExtra("class_name", student.getClasses_name());
                intent.putExtra("idno", student.getNumber());
            } else if (sType == 2) {
                intent.putExtra("idno", student.getNumber());
            }
            intent.putExtra("title",title);
            intent.putExtra("isOnlyShow",true);
            intent.setClass(getActivity(), IdentityCardInformation.class);
            startActivity(intent);
        }
    }

    /**
     * 新增学校通知
     */
    private void addSchoolNotices(List<Notice> noticeList) {
        if (noticeList == null) {
            return;
        }
        for (final Notice notice : noticeList) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_school_notice, null);
            TextView tv_notice_title = view.findViewById(R.id.tv_notice_title);
            tv_notice_title.setText(notice.getTitle());
            TextView tv_notice_content = view.findViewById(R.id.tv_notice_content);
            tv_notice_content.setText(notice.getIntro());
            TextView tv_view_count = view.findViewById(R.id.tv_view_count);
            tv_view_count.setText(FormatUtils.formatTenThousand(notice.getClicks(), null));
            TextView tv_view_time = view.findViewById(R.id.tv_view_time);
            tv_view_time.setText(formatDate(notice.getTime()), null);
            view.setOnClickListener(new ViewClickListener() {
                @Override
                protected void onViewClick(View view) {
                    Navigator.NoticeNavigator.open(getActivity(), notice.getId(), Navigator.NoticeNavigator.TYPE_NOTICE);
                }
            });
            ll_notice.addView(view);
            // Only the first school notice is added; the loop ends after one item.
            break;
        }
    }

    /**
     * 新增教育知识
     */
    private void addEducationNotices(List<Notice> noticeList) {
        // The education header row is always added, even when the list is null or empty, and it
        // opens the full information screen.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_education_notice_title, null);
        view.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View view) {
                Intent intent = new Intent(getActivity(), EducationInformationActivity.class);
                startActivity(intent);
            }
        });
        ll_notice.addView(view);

        for (int i = 0; noticeList != null && i < noticeList.size(); i++) {
            final Notice notice = noticeList.get(i);
            View education_notice = LayoutInflater.from(getActivity()).inflate(R.layout.item_education_notice, null);
            TextView tv_notice_title = education_notice.findViewById(R.id.tv_notice_title);
            tv_notice_title.setText(notice.getTitle());
            TextView tv_notice_content = education_notice.findViewById(R.id.tv_notice_content);
            tv_notice_content.setText(notice.getIntro());
            TextView tv_view_count = education_notice.findViewById(R.id.tv_view_count);
            tv_view_count.setText(FormatUtils.formatTenThousand(notice.getClicks(), null));
            TextView tv_view_time = education_notice.findViewById(R.id.tv_view_time);
            tv_view_time.setText(formatDate(notice.getTime()));
            ImageView iv_banner_bg = education_notice.findViewById(R.id.iv_banner_bg);
            // The default picture shows both while loading and when the picture fails to load.
            Glide.with(this).load(notice.getPic()).placeholder(R.drawable.homepage_default).error(R.drawable.homepage_default).into(iv_banner_bg);
            education_notice.setOnClickListener(new ViewClickListener() {
                @Override
                protected void onViewClick(View education_notice) {
                    Navigator.NoticeNavigator.open(getActivity(), notice.getId(), Navigator.NoticeNavigator.TYPE_INFORMATION);
                }
            });
            ll_notice.addView(education_notice);
        }
    }

    /**
     * time must be whole seconds since the epoch as a decimal string; null or non-numeric text
     * throws NumberFormatException.
     */
    public String formatDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        // The long 1000L keeps the multiplication from overflowing int: "1500000000" becomes
        // 1500000000000 ms.
        return sdf.format(new Date(Integer.parseInt(time) * 1000L));
    }

    /**
     * 更新底部icon导航栏
     */
    private void updatePageDots() {
        // The new adapter starts on page 0, so the selected dot index starts there too.
        currentPage = 0;
        if (ll_icon_nav_dot != null) {
            ll_icon_nav_dot.removeAllViews();
        }
        // With a single page no dots are drawn and no page listener is added.
        if (pageCount > 1) {
            for (int i = 0; i < pageCount; i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_main_title_dot, null);
                ll_icon_nav_dot.addView(view);
            }
            ll_icon_nav_dot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
            // This clears listeners from earlier calls so they do not stack up and mark dots in a
            // list that has since been rebuilt.
            vp_icon_nav.clearOnPageChangeListeners();
            vp_icon_nav.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The previous dot is reset before the new one is marked; currentPage must
                    // always be a valid child index of the dot row.
                    ll_icon_nav_dot.getChildAt(currentPage).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                    ll_icon_nav_dot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    private interface ActionCallback {
        void run();
    }

    private void showNoticeCount(int noticeCount) {
        // Zero or a negative count hides the badge; above 99 it reads "99+".
        if (noticeCount > 0) {
            tvNoticeCount.setVisibility(View.VISIBLE);
            tvNoticeCount.setText(String.valueOf(noticeCount));
            if (noticeCount > 99) {
                tvNoticeCount.setText("99+");
            }
        } else {
            tvNoticeCount.setVisibility(View.GONE);
        }
    }
}
