/*
 * Shows a month calendar with a header for the selected day, a list of that day's articles, and
 * marks on days that have entries. initData attaches a CalendarPresenter, fills the header from
 * today, requests the current year's history and today's articles, then sets up the list with a
 * sticky header decoration and an adapter. Selecting a day or changing the year sends further
 * presenter requests. Results return through the loadArticle and loadArticleHistory callbacks and
 * their failure variants, which do nothing once the activity is finishing. The back key and the
 * close button both leave through the CircularRevealHelper built in onCreate.
 */
package com.renrevik.app.diary.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.ArticleBean;
import com.renrevik.app.diary.bean.BookArticleBean;
import com.renrevik.app.diary.bean.DailySignBean;
import com.renrevik.app.diary.bean.DailySignItemBean;
import com.renrevik.app.diary.widget.group.GroupRecyclerView;

import e.h.a.a.adapter.DiaryArticleAdapter;
import app.callback.BookArticleCallback;
import app.dialog.CircularRevealHelper;
import app.dialog.ToastHelper;
import app.grouped.list.StickyHeaderDecoration;
import app.diary.presenter.CalendarPresenter;
import app.util.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarActivity extends BaseActivity<CalendarPresenter>
  implements CalendarView.OnYearChangeListener, CalendarView.OnCalendarSelectListener,
  BookArticleCallback.BookArticleDailySignModelCallback {

  @BindView(R.id.tv_month_day) public TextView tvMonthDay;
  @BindView(R.id.tv_year) public TextView tvYear;
  @BindView(R.id.tv_lunar) public TextView tvLunar;
  @BindView(R.id.rl_tool) public RelativeLayout rlTool;
  @BindView(R.id.calendarView) public CalendarView calendarView;
  @BindView(R.id.recyclerView) public GroupRecyclerView recyclerView;
  @BindView(R.id.calendarLayout) public CalendarLayout calendarLayout;
  @BindView(R.id.ib_calendar) public ImageView ibCalendar;
  @BindView(R.id.tv_current_day) public TextView tvCurrentDay;
  @BindView(R.id.fl_current) public FrameLayout flCurrent;
  @BindView(R.id.ll_container) public RelativeLayout llContainer;
  @BindView(R.id.iv_close) public AppCompatImageView ivClose;
  @BindView(R.id.ll_function_container) public LinearLayout llFunctionContainer;

  /**
   * Year passed to showYearSelectLayout when the header is tapped. It is set from today in
   * initData and from each selected day; onYearChange does not change it.
   */
  public int mYear;
  public CircularRevealHelper containerHelper;
  public CalendarPresenter calendarPresenter;
  public DiaryArticleAdapter adapter;//列表adapter
  /**
   * Selected day as year, month and day joined by hyphens without zero padding. It is parsed into
   * millis before each article request.
   */
  public String selectedDate = "";
  /**
   * Sticky header decoration whose headers are rebuilt from the adapter after every article load.
   */
  public StickyHeaderDecoration<String, ArticleBean> mGroup;

  @Override
  public void initViews() {
  }

  @Override
  @SuppressLint("SetTextI18n")
  public void initData() {
    // The presenter must exist before the requests below and before any selection or year
    // callback, since onCalendarSelect and onYearChange call it without a null check.
    calendarPresenter = new CalendarPresenter();
    calendarPresenter.attachView(this);//关联

    applyStatusBarMode();

    calendarView.setOnYearChangeListener(this);
    calendarView.setOnCalendarSelectListener(this);
    tvYear.setText(String.valueOf(calendarView.getCurYear()));
    mYear = calendarView.getCurYear();
    tvMonthDay.setText(calendarView.getCurMonth() + "月" + calendarView.getCurDay() + "日");
    tvLunar.setText("今日");
    tvCurrentDay.setText(String.valueOf(calendarView.getCurDay()));
    selectedDate = calendarView.getCurYear() + "-" + calendarView.getCurMonth() + "-" + calendarView.getCurDay();

    // The history result arrives in loadArticleHistory and becomes day marks through
    // dealWithHistory.
    calendarPresenter.requestDiaryHistory(this, String.valueOf(mYear));//初始化

    // The article request, and its progress dialog, only go out when parsing yields a positive
    // value; the millis are divided by 1000 to send seconds.
    if (TimeUtils.parseDateToMillis(selectedDate) > 0) {
      showProgressDialog();
      calendarPresenter.requestArticlesByDate(this, TimeUtils.parseDateToMillis(selectedDate) / 1000);//初始化
    }

    recyclerView = findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The decoration starts empty; loadArticle fills its headers with updateHeaders once articles
    // arrive.
    mGroup = new StickyHeaderDecoration<>();
    recyclerView.addItemDecoration(mGroup);

    adapter = new DiaryArticleAdapter(this);
    recyclerView.setAdapter(adapter);
    recyclerView.refresh();
  }

  /**
   * Builds a Calendar from the given values for a day mark. dealWithHistory is the only caller.
   */
  private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
    Calendar calendar = new Calendar();
    calendar.setYear(year);
    calendar.setMonth(month);
    calendar.setDay(day);
    //设置标记的颜色
    calendar.setSchemeColor(color);
    //标记内容
    calendar.setScheme(text);
    return calendar;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_calendar);
    Intent intent = getIntent();
    // The helper gets the launching Intent with the container; exitReveal on it is the only exit
    // path used by back and close.
    containerHelper = new CircularRevealHelper(llContainer, intent, this);
  }

  @Override
  public void onBackPressed() {
    // super.onBackPressed is not called, so leaving depends on exitReveal alone.
    containerHelper.exitReveal();
  }

  @OnClick({R.id.iv_write, R.id.iv_close, R.id.fl_current, R.id.tv_month_day})
  public void onClick(View view) {
    switch (view.getId()) {
      //跳转到写文界面
      case R.id.iv_write:
        startActivity(WritingActivity.getStartIntent(this, null));
        break;
      case R.id.iv_close:
        containerHelper.exitReveal();
        break;
      case R.id.fl_current:
        calendarView.scrollToCurrent();
        break;
      case R.id.tv_month_day:
        // In one state, only calendarLayout.expand() runs and the header stays as it is. In the other,
        // calendarView.showYearSelectLayout gets mYear, the lunar and year labels are hidden, and the header shows
        // just the year.
        if (!calendarLayout.isExpand()) {
          calendarLayout.expand();
          return;
        } else {
          calendarView.showYearSelectLayout(mYear);
          tvLunar.setVisibility(View.GONE);
          tvYear.setVisibility(View.GONE);
          tvMonthDay.setText(String.valueOf(mYear));
        }
        break;
    }
  }

  @Override
  public void onCalendarOutOfRange(Calendar calendar) {

  }

  /**
   * 日期选择后
   */
  @SuppressLint("SetTextI18n")
  @Override
  public void onCalendarSelect(Calendar calendar, boolean isClick) {
    tvLunar.setVisibility(View.VISIBLE);
    tvYear.setVisibility(View.VISIBLE);
    tvMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
    tvYear.setText(String.valueOf(calendar.getYear()));
    tvLunar.setText(calendar.getLunar());
    mYear = calendar.getYear();

    selectedDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
    if (TimeUtils.parseDateToMillis(selectedDate) > 0) {
      showProgressDialog();
      calendarPresenter.requestArticlesByDate(this, TimeUtils.parseDateToMillis(selectedDate) / 1000);
    }

  }

  @Override
  public void onYearChange(int year) {
    tvMonthDay.setText(String.valueOf(year));
    calendarPresenter.requestDiaryHistory(this, String.valueOf(year));
  }

  @Override
  public void loadArticle(BookArticleBean.DataBean bookArticleBean) {
    if (isFinishing())
      return;
    dismissProgressDialog();
    adapter.setArticles(bookArticleBean.list);
    mGroup.updateHeaders(adapter);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void loadArticleFail(boolean isNetError, String msg) {
    if (isFinishing())
      return;
    dismissProgressDialog();
    ToastHelper.getInstance(this).showShort(msg);
  }

  @Override
  public void loadArticleHistory(DailySignBean.DataBean bookArticleBean) {
    if (isFinishing())
      return;
    dealWithHistory(bookArticleBean.list);
  }

  @Override
  public void loadArticleHistoryFail(boolean isNetError, String msg) {
    if (isFinishing())
      return;
    ToastHelper.getInstance(this).showShort(msg);
  }

  /**
   * A null or empty list returns before setSchemeDate, leaving the calendar's marks untouched.
   */
  public void dealWithHistory(List<DailySignItemBean> mHistoryList) {

    if (mHistoryList == null || mHistoryList.size() == 0) {
      return;
    }

    // Keys are the toString of a Calendar built from the same values. Items that give the same key
    // overwrite each other, so each key is marked once.
    Map<String, Calendar> map = new HashMap<>();
    for (int i = 0; i < mHistoryList.size(); i++) {
      DailySignItemBean item = mHistoryList.get(i);
      // create_time is split into year, month and day by TimeUtils. Every item gets the same color
      // and the text "wrote", so marks differ only by day.
      long specificMillis = item.create_time;
      map.put(getSchemeCalendar(TimeUtils.getYear(specificMillis),
        Integer.valueOf(TimeUtils.monthOf(specificMillis)), TimeUtils.getDayOfMonth(specificMillis), getResources().getColor(R.color.color_9ED9F7),
        "wrote").toString(),
        getSchemeCalendar(TimeUtils.getYear(specificMillis),
          Integer.valueOf(TimeUtils.monthOf(specificMillis)), TimeUtils.getDayOfMonth(specificMillis), getResources().getColor(R.color.color_9ED9F7),
          "wrote")
      );
    }
    // All marks are handed to the calendar in one call after the loop.
    calendarView.setSchemeDate(map);
  }

}
