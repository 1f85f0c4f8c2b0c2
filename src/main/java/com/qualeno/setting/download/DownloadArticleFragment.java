/*
 * Lists saved offline articles and runs a download that reports progress in a bottom popup.
 * doInitData loads the articles on an io thread through the presenter, then fills the adapter and
 * the last-download date on the main thread. responseToDownload builds the popup and its progress
 * views before starting the download. The presenter then calls back through DownloadView:
 * updateProgress, updateProgressText, onDownloadFinished, showMessage and refreshList. The
 * progress callbacks touch views that only responseToDownload assigns, so they depend on it having
 * run first.
 */
package com.qualeno.setting.download;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.analytics.aop.annotation.TrackEvent;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.helper.utils.DateUtils;
import com.qualeno.helper.utils.PrefUtils;
import com.qualeno.helper.utils.rx.DelayedRunner;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.setting.R;
import com.qualeno.setting.R2;
import com.qualeno.setting.config.DownloadConfig;
import com.qualeno.setting.download.adapter.DownloadAdapter;
import com.qualeno.setting.download.presenter.DownloadPresenter;
import com.qualeno.setting.download.view.DownloadView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DownloadArticleFragment extends BaseFragment implements DownloadView {
    @BindView(R2.id.rv_download_list)
    PullToRefreshCustomRecyclerView rvDownloadList;
    private DownloadAdapter adapter = new DownloadAdapter();


    @BindView(R2.id.tv_last_download_date)
    TextView tvLastDownloadDate;
    private PopupWindow popupWindow;
    private ProgressBar progressBar;
    private TextView percentText;
    private Button laterButton;

    @Override
    protected BasePresenter doGetPresenter() {
        // Every presenter cast in this class relies on createPresenter returning a
        // DownloadPresenter or a subclass.
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.set_fragment_download_article;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @TrackEvent(event = "me_download")
    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // Binding must happen before rvDownloadList is used on the next lines, since the field is
        // null until then.
        ButterKnife.bind(this, view);
        // Endless loading and pull-to-refresh are both off, so the list shows only what doInitData
        // loads.
        rvDownloadList.getCustomRecycleView().setIsEndless(false);
        rvDownloadList.setCanRefresh(false);
    }


    @Override
    public void doInitData() {
        CustomRecycleView customRecycleView = rvDownloadList.getCustomRecycleView();
        customRecycleView.addItemDecoration(new DividerItemDecoration(1, 1, ContextCompat.getColor(getActivity(), R.color.day_mode_divider_color), 0));
        customRecycleView.setAdapter(adapter);
        DelayedRunner.create()
                .map(s -> ((DownloadPresenter) presenter).loadArticles())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(offlineArticles -> {
                    // A null result becomes an empty list, so the adapter always gets a list and
                    // the date line is still shown.
                    if (offlineArticles == null) {
                        offlineArticles = new ArrayList<>();
                    }
                    adapter.setData(offlineArticles);
                    adapter.notifyDataSetChanged();
                    showLastDownloadDate();
                }, Throwable::printStackTrace);
    }

    @TrackEvent(event = "me_download_successful")
    public void responseToDownload() {

        try {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View vPopupWindow = inflater.inflate(R.layout.set_popupwindow_download, null, false);
            popupWindow = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true); //定义PopoupWindow
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.anim_menu_main);// 设置动效
            // A background drawable with a null bitmap gives the window a non-null but empty
            // background, which lets outside touches dismiss the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            popupWindow.update();
            progressBar = popupWindow.getContentView().findViewById(R.id.download_bar);
            percentText = popupWindow.getContentView().findViewById(R.id.download_percent);
            laterButton = popupWindow.getContentView().findViewById(R.id.download_later_btn);
            // The bar's maximum and the starting 0/total text both use DownloadConfig.totalCount,
            // so later updateProgress values are counts on the same scale.
            progressBar.setMax(DownloadConfig.totalCount);
            percentText.setText("正在进行全球频道下载" + "0" + "/" + DownloadConfig.totalCount);
            laterButton.setText("取消下载");
            ((DownloadPresenter) presenter).startDownload();
            laterButton.setOnClickListener(p -> {
                ((DownloadPresenter) presenter).cancelDownload();
                popupWindow.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected DownloadPresenter createPresenter() {
        return new DownloadPresenter();
    }

    @Override
    public void onDownloadFinished() {
        ToastUtils.show("下载完成");
        // The check covers a finish callback arriving when responseToDownload never built a popup.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void updateProgress(int p) {
        // progressBar is assigned only in responseToDownload, so this callback must come after it.
        progressBar.setProgress(p);
    }

    @Override
    public void updateProgressText(String text) {
        percentText.setText(text);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showLastDownloadDate() {
        // With no stored "time" the default is the current time, so the line shows today's date
        // instead of staying blank.
        long time = PrefUtils.getLong("time", System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String format = sdf.format(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The text reads as year.month.day, a slash, and the weekday name that DateUtils derives
        // from the same instant.
        tvLastDownloadDate.setText(format + " / " + DateUtils.getWeekDay(calendar));
    }

    @Override
    public void refreshList() {
        adapter.refreshData();
    }
}
