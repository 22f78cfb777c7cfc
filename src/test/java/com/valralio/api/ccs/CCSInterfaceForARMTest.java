package com.valralio.api.ccs;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.valralio.ccs.host.HostManager;
import com.valralio.component.StandInHosts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * The login-token check the native ARM library calls back (CCSInterfaceForARM.checkVerifiedTokenARM) under the app as it
 * starts (OneStoreApp): SupportARM takes the use case from the application's component (AppComponent), which fetches a
 * cipher nonce and posts the encoded armtoken request to the server stand-in the app's host setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public class CCSInterfaceForARMTest {

    @Test
    public void aTokenTheServerIssuedPassesAnotherIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        StandInHosts.server().state().loginTokens.put("token-of-user1", "user1");

        ArmResultInfo ok = CCSInterfaceForARM.checkVerifiedTokenARM(0, "ID", "user1", "token-of-user1", app);
        ArmResultInfo refused = CCSInterfaceForARM.checkVerifiedTokenARM(0, "ID", "user1", "token-of-user2", app);

        assertEquals(0, ok.resultCode);
        assertEquals(2001, refused.resultCode);
        assertEquals("invalid login token", refused.resultMessage);
    }

    @Test
    public void withoutAnAnswerTheCheckFails() throws Exception {
        StubServer gone = StubServer.start();
        gone.stop();
        HostManager.INSTANCE.updateUrl(gone.url() + "/", gone.url() + "/", gone.url() + "/");

        ArmResultInfo result = CCSInterfaceForARM.checkVerifiedTokenARM(0, "ID", "user1", "token-of-user1",
                RuntimeEnvironment.getApplication());

        assertEquals(-1, result.resultCode);
        assertEquals("Unknown Error", result.resultMessage);
    }
}
