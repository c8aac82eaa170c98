/*
 * Three tests on login, with the company database opened first. The default security manager logs
 * sa in with its password and reports the user and a right. A LoginWorker that is cancelled tells
 * its listener, and a wrong password makes login throw.
 */
package com.galdenix.bee.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.ui.myswing.LoginProcessListener;
import com.galdenix.bee.ui.myswing.LoginWorker;
import com.galdenix.lib.security.BAuthMgr;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.BeforeClass;
import org.junit.Test;

/** The login job: a user of the company database logs in with the program's security manager. */
public class LoginTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
    }

    @Test
    public void administratorLogsInAndGetsTheRights() throws Exception {
        BAuthMgr auth = BAuthMgr.getDefault();
        auth.login("sa", "sa".toCharArray());
        assertEquals("sa", auth.getUserID());
        // getAuth is asked for the given code and NEW, with null as the third argument, and must
        // answer true for sa.
        assertTrue(auth.getAuth("215001", "NEW", null));
    }

    @Test
    public void cancelledLoginWorkerTellsItsListeners() throws Exception {
        CountDownLatch cancelled = new CountDownLatch(1);
        LoginWorker worker = new LoginWorker("sa", "sa".toCharArray());
        worker.addLoginProcessListener(new LoginProcessListener() {
            public void notifyProcessSucceed() {
            }

            public void notifyProcessFailed() {
            }

            public void notifyProcessCanceled() {
                cancelled.countDown();
            }
        });
        // The worker is cancelled without ever being run; the latch, set at count 1, reaches zero
        // only through notifyProcessCanceled.
        worker.cancel(true);
        // await waits at most 5 seconds and returns false if the listener was never called, which
        // fails the assertion with its message.
        assertTrue("the listener heard of the cancel", cancelled.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void wrongPasswordIsRefused() {
        try {
            // Any exception counts as a refusal; reaching fail means login returned normally.
            BAuthMgr.getDefault().login("sa", "nope".toCharArray());
            fail("logged in with a wrong password");
        } catch (Exception expected) {
        }
    }
}
