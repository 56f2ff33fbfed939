/*
 * Drives AboutActivity and MWebViewActivity against the test server. The about screen's links open
 * the privacy and service texts in the web screen, rate opens the store page, and close finishes.
 * Each link's effect is read from the next activity the app starts, not from the screen it opens.
 * The web screen is built directly, so that what its WebView loaded can be checked.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.click;
import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;
import com.renrevik.app.diary.bean.AppConfigBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends AppTestCase {

    @Before
    public void setUp() {
        // The texts compared below come from appConfig, so it has to be on the application before
        // any test reads it; loadAppConfig returns only once it is there.
        TestServer.loadAppConfig();
    }

    /** As MineActivity's rl_about_diary starts it. */
    private static AboutActivity open() {
        return Robolectric.buildActivity(AboutActivity.class,
                AboutActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /**
     * Checks that the next started activity is the web screen and returns the text it was given
     * under WEB_CONTENT; nextStartedActivity fails after its ten-second wait if nothing was
     * started.
     */
    private static String openedText() {
        Intent web = nextStartedActivity();
        assertEquals(MWebViewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra(MWebViewActivity.WEB_CONTENT);
    }

    /** AB1: privacy text; AB2: service text, both from appConfig. */
    @Test
    public void ab1PrivacyAndAb2ServiceTexts() {
        AppConfigBean config = DiaryApplication.getInstance().getAppConfig();
        AboutActivity about = open();
        assertEquals("v1.7.7", about.tvCode.getText().toString());
        click(about.tvPrivacy);
        assertEquals(config.privacyContent, openedText());
        click(about.tvService);
        assertEquals(config.serviceContent, openedText());
    }

    /** AB3: rate opens the store; AB4: close. */
    @Test
    public void ab3RatesAndAb4Closes() {
        // installAppStore registers a resolver for the market URI, so the view intent the rate
        // button starts has an activity to resolve to and can be observed.
        Uri page = TestServer.installAppStore();
        AboutActivity about = open();
        click(about.btnStar);
        assertEquals(page, nextStartedActivity().getData());
        click(about.ivClose);
        assertTrue(about.isFinishing());
    }

    /** WB1: MWebViewActivity shows the HTML text it was given, zoomable, or else its address; close finishes. */
    @Test
    public void wb1ReadsHtmlText() {
        String html = DiaryApplication.getInstance().getAppConfig().serviceContent;
        // An empty address with HTML content makes the screen load the content as data; the second
        // build below passes an address and no content, and the page is loaded as a URL.
        MWebViewActivity web = Robolectric.buildActivity(MWebViewActivity.class,
                MWebViewActivity.getStartIntent(RuntimeEnvironment.getApplication(), "", html)).setup().get();
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web.webView).getLastLoadDataWithBaseURL();
        assertEquals(html, loaded.data);
        assertEquals("text/html", loaded.mimeType);
        assertTrue(web.webView.getSettings().supportZoom());
        click(web.ivClose);
        assertTrue(web.isFinishing());

        MWebViewActivity page = Robolectric.buildActivity(MWebViewActivity.class,
                MWebViewActivity.getStartIntent(RuntimeEnvironment.getApplication(), "https://app.example/privacy", null)).setup().get();
        // getLastLoadedUrl records loadUrl calls, so this checks the address path rather than the
        // data path.
        assertEquals("https://app.example/privacy", shadowOf(page.webView).getLastLoadedUrl());
    }
}
