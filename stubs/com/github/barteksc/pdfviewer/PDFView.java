// Stand-in for android-pdf-viewer's PDFView (not the real library: its pdfium part is native
// Android code that can't load under Robolectric). A plain text view: fromFile(file)...load() opens
// the file with PDFBox and shows the page it opens on and the page count ("1 / 3"); a file that
// can't be read shows nothing. Pages are not drawn and there is no swiping.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;

public class PDFView extends TextView {

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public void load() {
            try (PDDocument document = PDDocument.load(file)) {
                int pages = document.getNumberOfPages();
                setText(Math.min(defaultPage + 1, pages) + " / " + pages);
            } catch (IOException e) {
                setText("");
            }
        }
    }
}
