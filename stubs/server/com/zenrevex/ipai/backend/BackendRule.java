package com.zenrevex.ipai.backend;

import java.util.Map;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Runs the backend stand-in around tests:
 * <pre>
 * &#64;Rule public final BackendRule backend = new BackendRule();
 * </pre>
 * starts it (if not running) and resets the state to the seed before each test, emptying the app's
 * GET cache (static, it would answer from the last test's state), and stops it after if it started
 * it. As a static {@code @ClassRule} it starts it once for the class; a field with both
 * {@code @ClassRule @Rule} starts it once and resets it before each test.
 * Tests read and change the data through {@link #state()} (= {@link Backend#state()}).
 */
public class BackendRule implements TestRule {

    public State state() {
        return Backend.state();
    }

    @Override
    public Statement apply(final Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                boolean started = !Backend.isRunning();
                if (started) {
                    Backend.start();
                } else {
                    Backend.state().reset();
                }
                com.lidroid.xutils.b.a.b();
                try {
                    base.evaluate();
                } finally {
                    awaitRequests();
                    if (started) {
                        Backend.stop();
                    }
                }
            }
        };
    }

    /**
     * Waits up to 3 s for the app's requests still under way (HttpUtils worker threads), so that
     * their answers reach this test's main looper and not the next test's.
     */
    private static void awaitRequests() throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        while (requestUnderWay() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    private static boolean requestUnderWay() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if ("HttpUtils".equals(thread.getKey().getName()) && frame.getClassName().startsWith("com.lidroid.xutils.HttpUtils$")) {
                    return true;
                }
            }
        }
        return false;
    }
}
