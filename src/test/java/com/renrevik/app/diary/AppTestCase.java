package com.renrevik.app.diary;

import org.junit.After;
import org.junit.Before;

/**
 * What every test of the app needs around it: before, the replacement server and the state a new
 * process starts with; after, the app's calls and background tasks finished, so that none of its
 * work reaches the next test.
 */
public abstract class AppTestCase {

    @Before
    public void startAsNewProcess() {
        TestServer.get();
        TestServer.freshProcess();
    }

    @After
    public void settleApp() {
        TestServer.settle();
    }
}
