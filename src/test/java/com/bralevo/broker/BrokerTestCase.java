package com.bralevo.broker;

import com.bralevo.broker.framework.AppManager;
import com.bralevo.server.BrokerServer;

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

    @After
    public void closeScreens() {
        AppManager.getAppManager().finishAllActivity();
    }
}
