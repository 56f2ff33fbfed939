package app.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.TaskExecutor;

/**
 * Prints what a WebView shows into a PDF file: pages as wide as the WebView and A4-shaped
 * (height = width * 297 / 210), as many as the content height needs.
 */
public class PdfGenerator {

    public interface PdfGenerateCallback {
        void onPdfGenerated(String path);

        void onPdfFailed();
    }

    /**
     * Call on the main thread. The pages are drawn at once; the file dir/name (".pdf" is added
     * when name lacks it) is written on a worker thread, and the callback runs on the main thread.
     */
    public static void generatePdf(Context context, WebView webView, File dir, String name, PdfGenerateCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        final PdfDocument document = new PdfDocument();
        try {
            // A WebView that has not been laid out yet gets a page as wide as the screen.
            int pageWidth = webView.getWidth() > 0 ? webView.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
            int pageHeight = pageWidth * 297 / 210;
            float density = context.getResources().getDisplayMetrics().density;
            int contentHeight = Math.max(webView.getHeight(), Math.round(webView.getContentHeight() * density));
            int pageCount = Math.max(1, (contentHeight + pageHeight - 1) / pageHeight);
            for (int i = 0; i < pageCount; i++) {
                PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i + 1).create());
                Canvas canvas = page.getCanvas();
                canvas.translate(0, -i * pageHeight);
                webView.draw(canvas);
                document.finishPage(page);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            document.close();
            mainHandler.post(callback::onPdfFailed);
            return;
        }

        final File file = new File(dir, name.endsWith(".pdf") ? name : name + ".pdf");
        TaskExecutor.getInstance().execute(() -> {
            boolean written = false;
            try {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    document.writeTo(out);
                }
                written = true;
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            } finally {
                document.close();
            }
            if (written) {
                mainHandler.post(() -> callback.onPdfGenerated(file.getAbsolutePath()));
            } else {
                mainHandler.post(callback::onPdfFailed);
            }
        });
    }
}
