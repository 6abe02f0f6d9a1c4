package com.bralevo.broker;

import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.net.api.RetrofitManager;
import com.bralevo.server.BrokerServer;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test starts with the server stand-in's seed data and leaves no activity on the stack.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BrokerTestCase {

    protected BrokerServer server;

    @Before
    public void startServer() {
        server = BrokerServer.start();
        server.reset();
    }

    /** Replies still on their way land within this test, not in the next one. */
    @After
    public void closeScreens() throws Exception {
        long end = System.currentTimeMillis() + 3000;
        while (requestsOut() && System.currentTimeMillis() < end) {
            Screens.idle(0);
            Thread.sleep(20);
        }
        Screens.idle(0);
        AppManager.getAppManager().finishAllActivity();
    }

    private static boolean requestsOut() throws Exception {
        ExecutorService loopj = MyApplication.getInstance().asyncHttpClient.getThreadPool();
        Field field = RetrofitManager.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient okHttp = (OkHttpClient) field.get(null);
        return ((ThreadPoolExecutor) loopj).getActiveCount() > 0
                || okHttp != null && okHttp.dispatcher().runningCallsCount() > 0;
    }
}
