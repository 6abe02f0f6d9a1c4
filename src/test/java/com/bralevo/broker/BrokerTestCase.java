package com.bralevo.broker;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;

import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.net.api.RetrofitManager;
import com.bralevo.broker.utils.TimeUtils;
import com.bralevo.server.BrokerServer;

import com.loopj.android.http.AsyncHttpClient;

import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test starts with the server stand-in's seed data and leaves no activity on the stack.
 * Every activity a test created is destroyed afterwards, so no countdown timer of a code screen
 * keeps posting into the next test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BrokerTestCase {

    protected BrokerServer server;
    private final List<Activity> created = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Started and reset before each test, so nothing an earlier test wrote on the server is
        // seen here.
        server = BrokerServer.start();
        server.reset();
        // Static state outlives a test in the same process, so it is cleared before each test.
        TimeUtils.map = null;
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents(); // as in a new process
        // The field is replaced by reflection. The old context is wrapped, not dropped, so what it
        // already holds (the cookie store) stays readable from every request thread.
        AsyncHttpClient loopj = MyApplication.getInstance().asyncHttpClient;
        Field context = AsyncHttpClient.class.getDeclaredField("httpContext");
        context.setAccessible(true);
        context.set(loopj, new ContextPerThread(loopj.getHttpContext()));
        // A counting pool lets settle() tell when loopj has no request out.
        loopj.setThreadPool(new CountingPool());
        // This is registered anew per test and records only creations, so closeScreens() can
        // destroy every activity this test made, whether or not finishAllActivity reached it.
        Screens.app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                created.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Waits (3 s at most) until no request is out and the main looper has run their replies. */
    protected static void settle() {
        // The wait is capped at 3000 ms. A request that never ends only stops the wait; it fails
        // nothing by itself.
        long end = System.currentTimeMillis() + 3000;
        try {
            while (requestsOut() && System.currentTimeMillis() < end) {
                // Queued main-looper tasks run on each pass, so replies posted to the main thread
                // are handled while waiting.
                Screens.idle(0);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // One last pass runs after the loop, also after a timeout, so the reply that ended the
        // wait is still processed.
        Screens.idle(0);
    }

    /** Replies still on their way land within this test, not in the next one. */
    @After
    public void closeScreens() throws Exception {
        // Settle first, or a reply could land after its screen is destroyed or during the next
        // test.
        settle();
        AppManager.getAppManager().finishAllActivity();
        Instrumentation instrumentation = new Instrumentation();
        for (Activity activity : created) {
            // Activities already destroyed, for example by finishAllActivity above, are skipped so
            // onDestroy never runs twice on one activity.
            if (!activity.isDestroyed()) {
                instrumentation.callActivityOnDestroy(activity);
            }
        }
    }

    private static boolean requestsOut() throws Exception {
        // This cast holds only because startServer installed a CountingPool.
        CountingPool loopj = (CountingPool) MyApplication.getInstance().asyncHttpClient.getThreadPool();
        Field field = RetrofitManager.class.getDeclaredField("client");
        field.setAccessible(true);
        // The static client is null until the first Retrofit request, and then it counts as
        // nothing out.
        OkHttpClient okHttp = (OkHttpClient) field.get(null);
        // Queued calls count too: a call waiting for a dispatcher slot is still out.
        return loopj.out.get() > 0
                || okHttp != null && okHttp.dispatcher().runningCallsCount() + okHttp.dispatcher().queuedCallsCount() > 0;
    }

    /**
     * loopj's pool with a count of the requests from their submission to their end: a cached pool's
     * own counts miss a request while it is handed to an idle thread.
     */
    private static final class CountingPool extends ThreadPoolExecutor {

        final AtomicInteger out = new AtomicInteger();

        CountingPool() {
            // With core size 0, no upper bound and a SynchronousQueue, every task gets a thread at
            // once. Idle threads end after 60 s.
            super(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        }

        @Override
        public void execute(Runnable task) {
            // The count rises before the hand-off, so a task is never in flight uncounted.
            out.incrementAndGet();
            super.execute(() -> {
                try {
                    task.run();
                } finally {
                    // This sits in finally, so a request that throws still lowers the count.
                    // Otherwise settle() would wait the full 3 s.
                    out.decrementAndGet();
                }
            });
        }
    }

    /**
     * loopj runs all requests in one HttpContext, so a request's lookups after its reply read the
     * connection that another request stored there last, and fail ("Connection has been shut down")
     * when that one has just been released. Here each request thread keeps what it sets; what the
     * main thread sets (the cookie store) is every request's.
     */
    private static final class ContextPerThread implements HttpContext {

        private final HttpContext shared;
        /**
         * The constructing thread is taken as main, so the instance must be built on the main
         * thread, as startServer does.
         */
        private final Thread main = Thread.currentThread();
        private final ThreadLocal<HttpContext> own;

        ContextPerThread(HttpContext shared) {
            this.shared = shared;
            // A per-thread context reads through to the shared one when it lacks an attribute, but
            // keeps its own writes.
            own = ThreadLocal.withInitial(() -> new BasicHttpContext(shared));
        }

        private HttpContext current() {
            // Main-thread writes go straight to the shared context, where every request thread can
            // read them.
            return Thread.currentThread() == main ? shared : own.get();
        }

        @Override
        public Object getAttribute(String id) {
            return current().getAttribute(id);
        }

        @Override
        public void setAttribute(String id, Object obj) {
            current().setAttribute(id, obj);
        }

        @Override
        public Object removeAttribute(String id) {
            return current().removeAttribute(id);
        }
    }
}
