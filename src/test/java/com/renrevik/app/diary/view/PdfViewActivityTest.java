/*
 * Robolectric tests of PdfViewActivity. open() writes a three-page PDF with PDFBox into the app's
 * pdf cache folder and starts the viewer on it through getStartIntent. tap() clicks a view and
 * then drains the main looper, so the click's work has run before the assertions. The share test
 * keeps one activity while the same user is switched from non-VIP to VIP. The first share tap must
 * therefore give the VIP dialog, and the second must give a share intent whose content URI serves
 * the PDF itself.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.TextView;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class PdfViewActivityTest extends AppTestCase {

    /** A three-page PDF where the export puts its files, opened as the export list does. */
    private static PdfViewActivity open() throws Exception {
        // The file sits in the app's pdf cache folder, which the share test later resolves through
        // the file provider.
        File pdf = new File(CommonUtils.getAppCacheDir(RuntimeEnvironment.getApplication(), "pdf"), "2024-05-01 10:00:00-a.pdf");
        // mkdirs because the pdf subfolder may not exist yet in a fresh test environment.
        pdf.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < 3; i++) {
                document.addPage(new PDPage());
            }
            // try-with-resources closes the document after saving, so the file is complete before
            // the viewer opens it.
            document.save(pdf);
        }
        PdfViewActivity activity = Robolectric.buildActivity(PdfViewActivity.class,
                PdfViewActivity.getStartIntent(RuntimeEnvironment.getApplication(), pdf.getPath())).setup().get();
        // Loading is posted to the main looper; idling makes the page label ready before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tap(PdfViewActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** PV1: the viewer opens the file on its first page and shows the page count. */
    @Test
    public void pv1ReadsPdf() throws Exception {
        // The label shows the current page over the total: 1 / 3 for the three pages written.
        assertEquals("1 / 3", open().pdfView.getText().toString());
    }

    /** PV2: others get the VIP dialog; a VIP user sends the file itself through the system share. */
    @Test
    public void pv2SharesPdfForVipOnly() throws Exception {
        // A fresh account is not VIP, so the first share tap shows the VIP dialog, which is
        // recognised by its title text.
        TestServer.signIn("pv2@example.com");
        PdfViewActivity activity = open();
        tap(activity, R.id.iv_share);
        Dialog vip = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.txt_vip_title), ((TextView) vip.findViewById(R.id.tv_title)).getText().toString());
        vip.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VIPCenterActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // buyVip upgrades the same account on the server; the same activity is reused, and the
        // next tap goes to the system share.
        TestServer.buyVip("pv2@example.com");
        tap(activity, R.id.iv_share);
        Intent share = nextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share carries a content URI from the app's file provider, not a path. Querying that
        // URI must report the same name and byte length as the PDF on disk.
        assertEquals("application/octet-stream", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.renrevik.app.diary.fileprovider", stream.getAuthority());
        File pdf = new File(activity.pdfPath);
        try (Cursor file = activity.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(pdf.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(pdf.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /** PV3: the close button closes the viewer. */
    @Test
    public void pv3Closes() throws Exception {
        PdfViewActivity activity = open();
        tap(activity, R.id.iv_close);
        assertTrue(activity.isFinishing());
    }
}
