package app.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import app.util.TaskExecutor;

/**
 * Prints what a WebView shows into a PDF file: pages as wide as the WebView and A4-shaped
 * (height = width * 297 / 210), as many as the content height needs. Each page is the WebView
 * drawn into a bitmap, written with PDFBox (the library that also merges the pages).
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
        final List<Bitmap> pages = new ArrayList<>();
        try {
            // A WebView that has not been laid out yet gets a page as wide as the screen.
            int pageWidth = webView.getWidth() > 0 ? webView.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
            int pageHeight = pageWidth * 297 / 210;
            float density = context.getResources().getDisplayMetrics().density;
            int contentHeight = Math.max(webView.getHeight(), Math.round(webView.getContentHeight() * density));
            int pageCount = Math.max(1, (contentHeight + pageHeight - 1) / pageHeight);
            for (int i = 0; i < pageCount; i++) {
                Bitmap page = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(page);
                canvas.drawColor(Color.WHITE);
                canvas.translate(0, -i * pageHeight);
                webView.draw(canvas);
                pages.add(page);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            mainHandler.post(callback::onPdfFailed);
            return;
        }

        final File file = new File(dir, name.endsWith(".pdf") ? name : name + ".pdf");
        TaskExecutor.getInstance().execute(() -> {
            boolean written = false;
            try (PDDocument document = new PDDocument()) {
                for (Bitmap page : pages) {
                    addPage(document, page);
                }
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                document.save(file);
                written = true;
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
            if (written) {
                mainHandler.post(() -> callback.onPdfGenerated(file.getAbsolutePath()));
            } else {
                mainHandler.post(callback::onPdfFailed);
            }
        });
    }

    /** Adds a page of the bitmap's size that shows the bitmap (RGB, Flate-compressed). */
    private static void addPage(PDDocument document, Bitmap bitmap) throws IOException {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] row = new int[width];
        byte[] rgb = new byte[width * 3];
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(encoded)) {
            for (int y = 0; y < height; y++) {
                bitmap.getPixels(row, 0, width, 0, y, width, 1);
                for (int x = 0; x < width; x++) {
                    rgb[x * 3] = (byte) (row[x] >> 16);
                    rgb[x * 3 + 1] = (byte) (row[x] >> 8);
                    rgb[x * 3 + 2] = (byte) row[x];
                }
                out.write(rgb);
            }
        }
        PDImageXObject image = new PDImageXObject(document, new ByteArrayInputStream(encoded.toByteArray()),
                COSName.FLATE_DECODE, width, height, 8, PDDeviceRGB.INSTANCE);
        PDPage page = new PDPage(new PDRectangle(width, height));
        document.addPage(page);
        PDResources resources = new PDResources();
        page.setResources(resources);
        COSName imageName = resources.add(image);
        // The operators are written as text: drawImage builds its matrix with java.awt, which Android lacks.
        try (PDPageContentStream content = new PDPageContentStream(document, page)) {
            content.appendRawCommands("q " + width + " 0 0 " + height + " 0 0 cm /" + imageName.getName() + " Do Q\n");
        }
    }
}
