/*
 * Lets the user pick a date range and a diary book, asks ExportPresenter for the matching
 * articles, and turns them into one PDF in the app's pdf cache directory. Article results come
 * back through the BookExportModelCallback methods: exportArticle inflates one read-only
 * RichEditor page per article into llContainer. Two seconds later each page's WebView is printed
 * to its own PDF by PdfGenerator. pdfPaths fills as each page finishes; when it matches pageViews,
 * mergePdfFiles joins the pages and deletes the page files. The bottom list, fed by getAllPDFs,
 * shows the files in that directory and can open or delete them.
 */
package com.renrevik.app.diary.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.adapter.BooksAdapter;
import com.renrevik.app.diary.adapter.PdfAdapter;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.ArticleBean;
import com.renrevik.app.diary.bean.BookArticleBean;
import com.renrevik.app.diary.bean.BookCatBean;
import com.renrevik.app.diary.bean.BooksBean;
import com.renrevik.app.diary.bean.PDFBean;
import com.renrevik.app.diary.widget.MostHeightRecyclerView;
import com.renrevik.app.diary.widget.richeditor.RichEditor;

import app.callback.BookExportCallback;
import app.callback2.BookListBinder;
import app.callback2.BookListListener;
import app.callback2.IndexedCallback;
import app.callback2.StringPairCallback;
import app.diary.presenter.ExportPresenter;
import app.util.CommonUtils;
import app.util.TimeUtils;
import app.dialog.BottomDialog;
import app.dialog.DialogFactory;
import app.dialog.ToastHelper;
import app.dialog.statusbar.StatusBarUtils;
import app.pdf.PdfGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.PDFMergerUtility;

/**
 * 文章导出界面
 */
public class ExportActivity extends BaseActivity<ExportPresenter> implements BookExportCallback.BookExportModelCallback {


  @BindView(R.id.tv_top)
  public AppCompatImageView tvTop;
  @BindView(R.id.iv_right_arrow)
  public AppCompatImageView ivRightArrow;
  @BindView(R.id.rl_time_start)
  public RelativeLayout rlTimeStart;
  @BindView(R.id.v_half_line)
  public View vHalfLine;
  @BindView(R.id.iv_right_end_arrow)
  public AppCompatImageView ivRightEndArrow;
  @BindView(R.id.rl_end_time)
  public RelativeLayout rlEndTime;
  @BindView(R.id.v_time_line)
  public View vTimeLine;
  @BindView(R.id.iv_cate_arrow)
  public AppCompatImageView ivCateArrow;
  @BindView(R.id.rl_cate)
  public RelativeLayout rlCate;
  @BindView(R.id.iv_save)
  public AppCompatImageView ivSave;
  @BindView(R.id.rl_send)
  public RelativeLayout rlSend;
  @BindView(R.id.iv_write)
  public AppCompatImageView ivWrite;
  @BindView(R.id.iv_share)
  public AppCompatImageView ivShare;
  @BindView(R.id.iv_close)
  public AppCompatImageView ivClose;
  @BindView(R.id.ll_function_container)
  public LinearLayout llFunctionContainer;
  @BindView(R.id.ll_diary_container)
  public RelativeLayout llDiaryContainer;
  @BindView(R.id.tv_start_time)
  public AppCompatTextView tvStartTime;
  @BindView(R.id.tv_end_time)
  public AppCompatTextView tvEndTime;
  @BindView(R.id.tv_cate)
  public AppCompatTextView tvCate;
  @BindView(R.id.ll_re_container)
  public LinearLayout llContainer;
  @BindView(R.id.recyclerView)
  public MostHeightRecyclerView recyclerView;


  /**
   * Book choices for the picker; index 0 is always the synthetic "All" entry with id "1", followed
   * by whatever loadBooks receives.
   */
  public List<BooksBean> books = new ArrayList<>();
  /**
   * Starts at 1, the id of the "All" entry, so an export without a book choice asks for every
   * book.
   */
  public int selectedBookId = 1;
  /**
   * Seconds since the epoch at local midnight of the picked day; 0 means not picked yet, which
   * rl_send rejects.
   */
  public long startTime = 0, endTime = 0;
  public BottomDialog bottomDialog;
  public BookListListener bookPickerListener;
  public BookListBinder booksDialogHelper;
  public BooksAdapter booksAdapter;
  public ExportPresenter exportPresenter;
  /**
   * One inflated page per exported article; its size is the target count that triggers the merge.
   */
  public List<View> pageViews = new ArrayList<>();
  /**
   * Per-page PDF files written so far, in completion order rather than page order.
   */
  public List<String> pdfPaths = new ArrayList<>();
  public ArrayList<PDFBean> pdfFiles = new ArrayList<>();
  public PdfAdapter pdfAdapter;

  public String header = "<p><span style=\"font-size:24px;\">&nbsp; Author:<span "
      + "style=\"color:#00D5FF;\"></span>&nbsp; &nbsp; Date : &nbsp; &nbsp;created by : <span "
      + "style=\"color:#FF9900;\">Quill</span>&nbsp</span></p><p><span style=\"font-size:24px;"
      + "\"><br /></span></p><p><br /></p>";

  public static Intent getStartIntent(Context context) {
    Intent intent = new Intent(context, ExportActivity.class);
    Bundle bundle = new Bundle();

    intent.putExtras(bundle);

    return intent;
  }

  @Override
  public boolean isTitleBarEnabled() {
    return false;
  }

  /**
   * Merges all generated page PDFs into one file, then deletes the page files and reloads the list.
   * Returns the PDF directory.
   */
  private File mergePdfFiles() throws IOException {
    // Each source is opened as a stream and kept in streamList so every one can be closed after
    // the merge, whatever its outcome.
    PDFMergerUtility PDFmerger = new PDFMergerUtility();
    List<FileInputStream> streamList = new ArrayList<FileInputStream>();
    for (int i = 0; i < pdfPaths.size(); i++) {
      String filePath = pdfPaths.get(i);
      FileInputStream fileInputStream = new FileInputStream(filePath);
      PDFmerger.addSource(fileInputStream);
      streamList.add(fileInputStream);
    }

    String targetDir = CommonUtils.getAppCacheDir(this, "pdf");
    File fileTargetDi = new File(targetDir);
    if (!fileTargetDi.exists()) {
      fileTargetDi.mkdir();
    }
    String timestamp = TimeUtils.formatTimestamp(System.currentTimeMillis() / 1000,
        TimeUtils.isoDateTimeFormat);
    // The "-a" suffix keeps the merged name apart from page files, which use the page index
    // instead.
    String fileName = timestamp + "-a" + ".pdf";
    File mergedPDF = new File(targetDir + fileName);
    if (mergedPDF.exists()) {
      mergedPDF.delete();
    }
    FileOutputStream out = new FileOutputStream(mergedPDF);
    try {
      PDFmerger.setDestinationStream(out);
      // The temp-file-only setting makes PDFBox buffer the merge on disk instead of in heap
      // memory.
      PDFmerger.mergeDocuments(MemoryUsageSetting.setupTempFileOnly());
    } finally {
      for (int i = 0; i < streamList.size(); i++) {
        streamList.get(i).close();
      }
      streamList.clear();
      out.flush();
      out.close();

      for (int i = 0; i < pdfPaths.size(); i++) {
        File pageFile = new File(pdfPaths.get(i));
        if (pageFile.exists()) {
          pageFile.delete();
        }
      }
      pdfPaths.clear();
      pageViews.clear();
      llContainer.removeAllViews();
      // Reloads the bottom list so the new merged file appears.
      getAllPDFs();

      dismissProgressDialog();
    }

    return fileTargetDi;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_export);
    // The top bar is stretched by the status bar height and padded by the same amount, so its 50dp
    // content starts below the status bar. For a 24px status bar, the height becomes the dimen_50
    // pixel size plus 24.
    StatusBarUtils.setTransparent(this, tvTop);

    int topHeight = getResources().getDimensionPixelSize(R.dimen.dimen_50);
    int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) tvTop.getLayoutParams();
    layoutParams.height = topHeight + statusBarHeight;
    tvTop.setPadding(0, statusBarHeight, 0, 0);
    tvTop.setLayoutParams(layoutParams);
  }

  /**
   * Builds the page heading placed before the article body. The author is HTML-escaped, with null
   * turned into the text "null" by String.valueOf, while the date string is inserted as given.
   */
  public String createHeader(String author, String date) {
    return "<p><span style=\"font-size:24px;\"><img src=\"https://cdn"
        + ".example/ic_launcher_round.png\" width=\"70\" height=\"70\" align=\"left\" alt=\"\" />&nbsp;"
        + " Author:<span style=\"color:#00D5FF;\">" + TextUtils.htmlEncode(String.valueOf(author))
        + "</span>&nbsp; " + "&nbsp; Date : "
        + date + "<br />&nbsp; " + "Created by : <span style=\"color:#FF9900;\">Quill"
        + "</span>&nbsp;</span> </p><p><span style=\"font-size:24px;\"></span></p><hr "
        + "style=\"height:1px;border:none;border-top:1px solid #555555;\" /><br /> ";
  }

  public void dealWithSinglePDF(WebView view, int i) {
    String targetDir = CommonUtils.getAppCacheDir(this, "pdf");
    File fileTargetDi = new File(targetDir);
    if (!fileTargetDi.exists()) {
      fileTargetDi.mkdir();
    }
    // Names are timestamp plus page index, so pages rendered in the same second still get distinct
    // files, for example "...-0.pdf" and "...-1.pdf".
    String timestamp = TimeUtils.formatTimestamp(System.currentTimeMillis() / 1000,
        TimeUtils.isoDateTimeFormat);
    PdfGenerator.generatePdf(this, view, fileTargetDi, timestamp + "-" + i + ".pdf",
        new PdfGenerator.PdfGenerateCallback() {
          @Override
          public void onPdfGenerated(String pdfPath) {
            pdfPaths.add(pdfPath);
            // merge once every page has been rendered
            if (pdfPaths.size() == pageViews.size()) {
              try {
                mergePdfs(ExportActivity.this);
              } catch (IOException e) {
                e.printStackTrace();
                ToastHelper.getInstance(ExportActivity.this).showShort(String.valueOf(e.getMessage()));
                dismissProgressDialog();
              }
            }
          }

          @Override
          public void onPdfFailed() {
            dismissProgressDialog();
          }
        });
  }

  @Override
  public void initData() {
    // Limits the PDF list's height to 300, so a long list scrolls inside the card.
    recyclerView.setMaxHeight(300);
    exportPresenter = new ExportPresenter();
    exportPresenter.attachView2(this);
    exportPresenter.requestBooks(this);
    booksDialogHelper = new BookListBinder();
    books.clear();
    // Placeholder list until loadBooks delivers real books; its count is 0 here.
    books.add(new BooksBean("1", "All", "#9ED9F7", "", "", "", 0));

    bookPickerListener = new BookListListener() {
      @Override
      public void onAddClick() {
        DialogFactory dialogFactory = new DialogFactory(ExportActivity.this);
        dialogFactory.showAddBookDialog(new StringPairCallback() {
          @Override
          public void onStringPair(String type, String text) {
            getBottomDialog(ExportActivity.this).dismiss();
          }
        });
      }

      @Override
      public void onBookClick(int position) {
        // book.id must be numeric text, since it is parsed with Integer.valueOf.
        BooksBean book = (BooksBean) getBooks(ExportActivity.this).get(position);
        selectedBookId = Integer.valueOf(book.id);
        tvCate.setText(book.book_name);

        getBottomDialog(ExportActivity.this).dismiss();
      }

      @Override
      public void onBookSelected(String tag, Serializable data) {
      }
    };

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    pdfAdapter = new PdfAdapter(this);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(pdfAdapter);
    pdfAdapter.setListener(new IndexedCallback() {
      @Override
      public void onIndexed(int type, Serializable serializable) {
        PDFBean pdfBean = (PDFBean) serializable;
        // -1 means delete, anything else opens the file
        if (type == -1) {
          if (pdfBean == null) {
            return;
          }
          File pageFile = new File(pdfBean.path);
          if (pageFile.exists()) {
            pageFile.delete();
          }
          getPdfAdapter(ExportActivity.this).getPdfs().remove(pdfBean);
          getPdfAdapter(ExportActivity.this).notifyDataSetChanged();
        } else {
          if (pdfBean != null) {
            startActivity(PdfViewActivity.getStartIntent(ExportActivity.this, pdfBean.path));
          }
        }
      }
    });

    getAllPDFs();
  }

  /**
   * Rebuilds pdfFiles from the regular files in the pdf cache directory, skipping subdirectories,
   * and hides the list when nothing is found. Paths are built by appending the name to the
   * directory string, the same way mergePdfFiles names its output.
   */
  public void getAllPDFs() {
    try {
      pdfFiles.clear();
      String targetDir = CommonUtils.getAppCacheDir(this, "pdf");
      File fileTargetDi = new File(targetDir);
      if (fileTargetDi.isDirectory()) {
        File files[] = fileTargetDi.listFiles();
        if (files.length > 0) {
          for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
              continue;
            } else {
              String title = files[i].getName();
              String size = CommonUtils.formatFileSize(getFileSize(files[i]));
              String path = targetDir + title;
              PDFBean pdfBean = new PDFBean(title, size, path);
              pdfFiles.add(pdfBean);
            }
          }
        }
      }

      pdfAdapter.replacePdfs(pdfFiles);

      recyclerView.setVisibility(pdfFiles.size() == 0 ? View.GONE : View.VISIBLE);
      pdfAdapter.notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reports the size as the stream's available() count. A missing file is created empty and
   * reported as 0.
   */
  public static long getFileSize(File f) throws Exception {
    long size = 0;
    if (f.exists()) {
      try (FileInputStream fis = new FileInputStream(f)) {
        size = fis.available();
      }
    } else {
      f.createNewFile();
    }
    return size;
  }

  public static BottomDialog getBottomDialog(ExportActivity bookDetailActivity) {
    return bookDetailActivity.bottomDialog;
  }

  public static List getBooks(ExportActivity bookDetailActivity) {
    return bookDetailActivity.books;
  }

  public static PdfAdapter getPdfAdapter(ExportActivity exportActivity) {
    return exportActivity.pdfAdapter;
  }

  @Override
  public void initViews() {

  }

  /**
   * The bottom sheet and its adapter are built on the first call only; later calls just refresh
   * the books and show the same dialog again.
   */
  public void initDiaryBookList() {
    if (booksAdapter == null) {
      View bookViewDialog = LayoutInflater.from(context).inflate(R.layout.book_bottom_add_view,
          null);
      bottomDialog = new DialogFactory(this).createBottomSheet(bookViewDialog);
      booksAdapter =
          booksDialogHelper.createBookListView(bookViewDialog, false, this, bottomDialog,
              bookPickerListener);
    }
    booksAdapter.setBooks(books);
    bottomDialog.showWithAnimation();
  }

  @Override
  public void loadBooks(BookCatBean.DataBean bean) {
    if (isFinishing()) {
      return;
    }
    if (bean != null && bean.list != null && bean.list.size() > 0) {
      books.clear();
      books.add(new BooksBean("1", "All", "#9ED9F7", "", "", "", bean.totalCount));
      books.addAll(bean.list);
    }
  }

  @Override
  public void loadBookFail(boolean isNetError, String msg) {
  }

  @Override
  public void exportArticle(BookArticleBean.DataBean bean) {
    if (isFinishing()) {
      return;
    }
    // An empty result stops here and closes the progress dialog, since no page would ever trigger
    // the merge.
    if (bean.list == null || bean.list.size() <= 0) {
      dismissProgressDialog();
      return;
    }

    // Leftover pages and paths from an earlier export are dropped first, so the merge count
    // compares only this run's pages.
    pdfPaths.clear();
    pageViews.clear();
    llContainer.removeAllViews();

    for (int i = 0; i < bean.list.size(); i++) {
      addArticlePage(bean.list.get(i));
    }

    // give the editors time to render before printing them
    tvTop.postDelayed(new Runnable() {
      @Override
      public void run() {
        for (int i = 0; i < pageViews.size(); i++) {
          WebView view = pageViews.get(i).findViewById(R.id.re_text);
          dealWithSinglePDF(view, i);
        }
      }
    }, 2000);
  }

  @Override
  public void exportArticleFail(boolean isNetError, String msg) {
    if (isFinishing()) {
      return;
    }
    ToastHelper.getInstance(this).showShort(msg);
    dismissProgressDialog();
  }

  public void addArticlePage(ArticleBean articleBean) {
    // Null articles are skipped without adding a page, so pageViews counts only real articles.
    if (articleBean == null) {
      return;

    }
    View view2 = LayoutInflater.from(this).inflate(R.layout.view_pdf_t, null);
    RichEditor reTextView = view2.findViewById(R.id.re_text);
    // getDiary_time is parsed as a long and formatted as the heading date, followed by the stored
    // article HTML.
    reTextView.setHtml(createHeader(articleBean.user_nickname,
        TimeUtils.formatIsoDate(Long.valueOf(articleBean.getDiary_time()))) + articleBean.article_content);
    reTextView.setInputEnabled(false);
    llContainer.addView(view2);

    pageViews.add(view2);
  }

  /**
   * Opens a date picker starting on the first of January of the current year, with future days
   * blocked by setMaxDate. The chosen day is stored as seconds in startTime or endTime.
   */
  public void pickDate(boolean isStart) {
    try {
      Calendar calendar = Calendar.getInstance();
      int year = calendar.get(Calendar.YEAR);
      DatePickerDialog dialog = new DatePickerDialog(
          this,
          DatePickerDialog.THEME_HOLO_LIGHT,
          new DatePickerDialog.OnDateSetListener() {
            public long timeStamp;

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
              // Month is zero-based and padded, so monthOfYear 2 and dayOfMonth 5 become "-03-05".
              String date =
                  year + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + ((dayOfMonth < 10) ?
                      "0" + dayOfMonth :
                      dayOfMonth);
              try {
                // Parsing "yyyy-MM-dd" gives local midnight of that day. If parsing fails,
                // timeStamp keeps the value from an earlier pick on this listener, or 0.
                Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
                if (d != null) {
                  timeStamp = d.getTime() / 1000;
                }
              } catch (ParseException e) {
                e.printStackTrace();
              }
              if (isStart) {
                tvStartTime.setText(date);
                setStartTime(ExportActivity.this, timeStamp);
              } else {
                tvEndTime.setText(date);
                setEndTime(ExportActivity.this, timeStamp);
              }
            }
          },
          year,
          0,
          1);
      long now = TimeUtils.nowMillis();
      dialog.getDatePicker().setMaxDate(now);
      dialog.show();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Static helpers set a field on the given activity and return the value just stored.
   */
  public static int setSelectedBookId(ExportActivity exportActivity, int bookId) {
    exportActivity.selectedBookId = bookId;

    return exportActivity.selectedBookId;
  }

  public static long setEndTime(ExportActivity exportActivity, long timeStamp) {
    exportActivity.endTime = timeStamp;

    return exportActivity.endTime;
  }

  public static long setStartTime(ExportActivity exportActivity, long timeStamp) {
    exportActivity.startTime = timeStamp;

    return exportActivity.startTime;
  }

  public static File mergePdfs(ExportActivity exportActivity) throws IOException {
    return exportActivity.mergePdfFiles();
  }

  @OnClick({R.id.rl_time_start, R.id.rl_end_time, R.id.rl_cate, R.id.rl_send, R.id.iv_close})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_time_start:
        pickDate(true);
        break;
      case R.id.rl_end_time:
        pickDate(false);
        break;
      case R.id.rl_cate:
        initDiaryBookList();
        break;
      case R.id.rl_send:
        // Both dates must be picked. Equal values are accepted, which exports a single day because
        // both hold the same midnight.
        if (endTime == 0 || startTime == 0) {
          ToastHelper.getInstance(this).showShort(R.string.txt_time_frame);
          return;
        }

        if (endTime < startTime) {
          ToastHelper.getInstance(this).showShort(R.string.txt_time_error);
          return;
        }
        if (exportPresenter != null) {
          showProgressDialog();
          exportPresenter.requestExportArticle(startTime, endTime, selectedBookId);
        }

        break;
      case R.id.iv_close:
        finish();
        break;
      default:
        break;
    }
  }


}
