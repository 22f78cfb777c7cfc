package com.skplanet.android.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * The integrity rule the store API client rests on (ApiCommon's verified GET/POST): an answer passes only when its
 * x-planet-verification-info header is the CRC32 of the body; a failed check empties the body.
 */
@RunWith(RobolectricTestRunner.class)
public class SkpHttpResponseTest {

    private static SkpHttpResponse response(String body, String verification) {
        Map<String, List<String>> headers = new HashMap<>();
        if (verification != null) {
            headers.put("x-planet-verification-info", Collections.singletonList(verification));
        }
        return new SkpHttpResponse(headers, body.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void bodyWithItsOwnCrcPasses() {
        String body = "<profiles><action identifier=\"0\"/></profiles>";
        SkpHttpResponse response = response(body, StubServer.verificationInfo(body).toUpperCase());

        assertTrue(response.getVerification());
        assertEquals(body, response.getBodyAsString());
    }

    @Test
    public void alteredBodyFailsAndIsEmptied() {
        String sent = "<profiles><action identifier=\"0\"/></profiles>";
        SkpHttpResponse response = response(sent.replace("0", "1"), StubServer.verificationInfo(sent));

        assertFalse(response.getVerification());
        assertEquals(0, response.getBody().length);
    }

    @Test
    public void answerWithoutHeaderFailsButKeepsItsBody() {
        SkpHttpResponse response = response("<profiles/>", null);

        assertFalse(response.getVerification());
        assertEquals("<profiles/>", response.getBodyAsString());
    }
}
