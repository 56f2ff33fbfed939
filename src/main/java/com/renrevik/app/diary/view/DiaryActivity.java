/*
 * Shows one DiaryFragment per book in a tabbed pager, led by an "All" tab built locally, and
 * offers a bottom sheet for adding or deleting books. onCreate attaches DiaryPresenter and
 * requests the book list; initData builds the pager with the "All" tab alone. Every book answer,
 * whether from loading, adding or deleting, goes through dealWithDataCome. That method rebuilds
 * the books and fragments lists the activity shares with its pager adapter and then refreshes
 * every page.
 */
package com.renrevik.app.diary.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.adapter.BooksAdapter;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.BookCatBean;
import com.renrevik.app.diary.bean.BooksBean;
import com.renrevik.app.diary.view.fragment.DiaryFragment;
import com.renrevik.app.diary.widget.CustomViewPager;

import app.callback.BookCatCallback;
import app.callback2.BookListBinder;
import app.callback2.BookListListener;
import app.callback2.StringPairCallback;
import app.diary.presenter.DiaryPresenter;
import app.dialog.BottomDialog;
import app.dialog.CircularRevealHelper;
import app.dialog.DialogFactory;
import app.dialog.ToastHelper;
import app.util.AppPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiaryActivity extends BaseActivity<DiaryPresenter> implements BookCatCallback.BookCatModelCallback {

	private DiaryPresenter diaryPresenter;
	@BindView(R.id.tab_indicator)
	TabLayout tabIndicator;
	@BindView(R.id.view_pager)
	CustomViewPager viewPager;
	@BindView(R.id.iv_write)
	AppCompatImageView ivWrite;
	@BindView(R.id.iv_add)
	AppCompatImageView ivAdd;
	@BindView(R.id.iv_close)
	AppCompatImageView ivClose;
	@BindView(R.id.ll_function_container)
	LinearLayout llFunctionContainer;
	@BindView(R.id.ll_diary_container)
	RelativeLayout llDiaryContainer;
	private CircularRevealHelper revealHelper;

	/**
	 * Shared with pagerAdapter through setData and read directly by its getCount and getPageTitle.
	 * Index 0 always holds the local "All" entry.
	 */
	private List<BooksBean> books = new ArrayList<>();
	private DiaryPagerAdapter pagerAdapter;
	/**
	 * Shared with pagerAdapter through setFragments while the list is non-empty. Position i holds
	 * the fragment for books.get(i).
	 */
	private List<DiaryFragment> fragments = new ArrayList<>();
	/**
	 * Created on the first tap of the add button and reused afterwards.
	 */
	private BottomDialog bookBottomDialog;
	private BooksAdapter bookAdapter;
	private BookListBinder bookSheetFactory;
	private BookListListener bookActionListener;

	@Override
	public void initViews() {

	}

	@OnClick({R.id.iv_write, R.id.iv_add, R.id.iv_close})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_write:
				startActivity(WritingActivity.getStartIntent(DiaryActivity.this, null));
				break;
			case R.id.iv_add:
				// Opens the book sheet with the current list, including the "All" entry at index
				// 0.
				initDiaryBookList(books);
				break;
			case R.id.iv_close:
				revealHelper.exitReveal();
				break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary);
		Intent intent = getIntent();
		revealHelper = new CircularRevealHelper(llDiaryContainer, intent, DiaryActivity.this);

		diaryPresenter = new DiaryPresenter();
		diaryPresenter.attachView(this);
		// The reply arrives in loadBooks or loadBookFail.
		diaryPresenter.requestBooks(this);


	}


	// Creates one fragment per book.
	private void addBookFragments() {
		// Appends one fragment per book, starting with "All", without clearing first. Callers must
		// empty fragments beforehand, or the tabs would get duplicate pages.
		if (books.size() > 0) {

			for (int i = 0; i < books.size(); i++) {

				DiaryFragment fragment = DiaryFragment.newInstance(books.get(i).id);
				fragments.add(fragment);
			}
		}
	}

	@Override
	public void initData() {

		books.clear();
		// Until the server answers, the pager shows only this tab, with a count of 0.
		books.add(new BooksBean("1", "All", "#9ED9F7", "", "", "", 0));
		pagerAdapter = new DiaryPagerAdapter(getSupportFragmentManager());
		bookSheetFactory = new BookListBinder();
		pagerAdapter.setData(books);
		addBookFragments();
		// fragments has one entry at this point, so setFragments keeps this same list rather than
		// making a fresh one; dealWithDataCome relies on that sharing.
		pagerAdapter.setFragments(fragments);
		// The limit equals the tab count, so every book's fragment stays created while the user
		// switches tabs.
		viewPager.setOffscreenPageLimit(books.size());
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setupWithViewPager(viewPager);
		bookActionListener = new BookListListener() {
			@Override
			public void onAddClick() {
				// The add dialog returns a name and a color. The sheet closes as the request
				// starts, and addBooks or addBookFail closes the progress dialog.
				new DialogFactory(DiaryActivity.this).showAddBookDialog(new StringPairCallback() {
					@Override
					public void onStringPair(String bookName, String bookColor) {
						showProgressDialog();
						diaryPresenter.requestAddBook(DiaryActivity.this, bookName, bookColor);
						bookBottomDialog.dismiss();
					}
				});
			}

			@Override
			public void onBookSelected(String bookId, Serializable book) {
				showProgressDialog();
				diaryPresenter.requestDeleteBook(DiaryActivity.this, bookId);
				bookBottomDialog.dismiss();
			}

			@Override
			public void onBookClick(int pos) {

			}


		};

		if (DiaryApplication.getInstance().isCanShowArticleTip()) {
			new DialogFactory(DiaryActivity.this).showWriteTipsDialog(DiaryApplication.getInstance().getAppConfig
					().articleUrl);

			// Remember when the tip was shown
			AppPrefs.saveLong(DiaryActivity.this, "pres_article_writing_tip", System.currentTimeMillis());
		}
	}

	@Override
	public void addBookFail(boolean isNetError, String errMsg) {
		if (!isFinishing()) {
			dismissProgressDialog();
			ToastHelper.getInstance(this).showShort(errMsg);
		}

	}

	@Override
	public void loadBooks(BookCatBean.DataBean bookBean) {
		dealWithDataCome(bookBean);
	}

	@Override
	public void addBooks(BookCatBean.DataBean bookBean) {
		// Returns without touching dialogs or views when the activity is closing.
		if (isFinishing()) {
			return;
		} else
			dismissProgressDialog();
		dealWithDataCome(bookBean);
	}

	@Override
	public void deleteBooks(BookCatBean.DataBean bookBean) {
		if (isFinishing()) {
			return;
		} else
			dismissProgressDialog();
		dealWithDataCome(bookBean);
		// The removed tab may be the one on screen, so the pager goes back to the "All" tab.
		viewPager.setCurrentItem(0);
	}

	public void dealWithDataCome(BookCatBean.DataBean bookBean) {
		// An empty book list from the server leaves only the "All" tab.
		if (bookBean.list != null) {
			books.clear();
			// setData and setFragments keep the passed lists, so clearAll also empties this
			// activity's books and fragments. It has to run before addBookFragments appends
			// the new fragments.
			pagerAdapter.clearAll();
			books.add(new BooksBean("1", "All", "#9ED9F7", "", "", "", bookBean.totalCount));
			books.addAll(bookBean.list);

			addBookFragments();
			// Because getItemPosition returns POSITION_NONE, this call discards every existing
			// page and calls getItem again for each position.
			pagerAdapter.notifyDataSetChanged();
			viewPager.setOffscreenPageLimit(books.size());
		}
	}

	@Override
	public void loadBookFail(boolean isNetError, String errMsg) {
		ToastHelper.getInstance(this).showShort(errMsg);
	}

	@Override
	public void deleteBookFail(boolean isNetError, String errMsg) {
		if (!isFinishing()) {
			dismissProgressDialog();
			ToastHelper.getInstance(this).showShort(errMsg);

		}

	}

	public void initDiaryBookList(List<BooksBean> books) {
		// The sheet and its adapter are built only once; later calls just pass the new list and
		// show the sheet again.
		if (bookAdapter == null) {
			View view = LayoutInflater.from(context).inflate(R.layout.book_bottom_add_view, null);
			bookBottomDialog = new DialogFactory(this).createBottomSheet(view);
			bookAdapter = bookSheetFactory.createBookListView(
					view,
					true,
					DiaryActivity.this,
					bookBottomDialog,
					bookActionListener);

		}
		bookAdapter.setBooks(books);
		bookBottomDialog.showWithAnimation();

		// Each call sets a new dismiss listener, replacing the previous one. Dismissing the sheet
		// cancels any edit mode it was in.
		bookBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {

				bookAdapter.cancelEditMode();
			}
		});
	}

	/**
	 * Pager over the diary tabs. getCount and getPageTitle read the activity's books, not
	 * this.books. A rebuild replaces every page, so each tab shows the fragment of its own book.
	 */
	public class DiaryPagerAdapter extends FragmentStatePagerAdapter {
		private List<DiaryFragment> fragments = new ArrayList<>();
		private List<BooksBean> books = new ArrayList<>();

		public DiaryPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns null when there are no fragments. Otherwise position must be below
			// fragments.size(), which dealWithDataCome keeps equal to books.size().
			if (fragments != null && fragments.size() > 0) {
				return fragments.get(position);
			} else
				return null;
		}

		@Override
		public int getCount() {
			return DiaryActivity.this.books.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells the pager that no page keeps its place, so notifyDataSetChanged
			// rebuilds all of them.
			return POSITION_NONE;
		}


		public void setFragments(List<DiaryFragment> fragments) {
			// A non-empty list is kept by reference, so later changes by the activity show up
			// here. A null or empty one is replaced by a private empty list.
			if (fragments != null && fragments.size() > 0) {
				this.fragments = fragments;
			} else {
				this.fragments = new ArrayList<>();
			}
		}

		public void setData(List<BooksBean> lists) {
			this.books = lists;
		}


		@Override
		public String getPageTitle(int position) {
			return DiaryActivity.this.books.get(position).book_name;
		}

		/**
		 * Empties the shared lists themselves, not copies, so the activity's books and fragments
		 * are cleared too.
		 */
		public void clearAll() {
			fragments.clear();
			books.clear();

		}
	}
}
