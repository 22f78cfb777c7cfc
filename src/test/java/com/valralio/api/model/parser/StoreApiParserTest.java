package com.valralio.api.model.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.valralio.api.common.CCSErrorCode;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.model.bean.store.Announcement;
import com.skplanet.model.bean.store.CipherNonce;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The store API's XML answers, as the API classes hand them to their parsers (parse(SkpHttpResponse)),
 * turned into the beans the callers read, and the error answers into the exceptions they catch.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreApiParserTest {

    private static SkpHttpResponse answer(String contentType, String body) {
        Map<String, List<String>> headers = new HashMap<>();
        headers.put("Content-Type", Collections.singletonList(contentType));
        return new SkpHttpResponse(headers, body.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void cipherNonceAnswerIsParsedIntoTheBean() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<profiles base=\"/tsc\" range=\"1-2/7\">"
                + "<action identifier=\"0\">"
                + "<cipher algorithm=\"AES/CBC\" nonce=\"n-123\" iv=\"iv-456\"/>"
                + "<router><url name=\"base\">http://127.0.0.1:1/tsc</url>"
                + "<url name=\"purchase\">http://127.0.0.1:1/purchasepoc</url></router>"
                + "</action></profiles>";

        CipherNonce nonce = (CipherNonce) new CipherNonceParser().parse(answer("application/xml; charset=utf-8", xml));

        assertEquals(0, nonce.resultCode);
        assertEquals(7, nonce.profiles.totalCount);
        assertEquals(1, nonce.profiles.startRange);
        assertEquals(2, nonce.profiles.endRange);
        assertEquals("AES/CBC", nonce.action.cipher.algorithm);
        assertEquals("n-123", nonce.action.cipher.nonce);
        assertEquals("iv-456", nonce.action.cipher.iv);
        assertEquals(2, nonce.action.router.urls.size());
        assertEquals("base", nonce.action.router.urls.get(0).name);
        assertEquals("http://127.0.0.1:1/purchasepoc", nonce.action.router.urls.get(1).content);
    }

    @Test
    public void emergencyAnnouncementAnswerThrowsWithTheAnnouncement() throws Exception {
        String xml = "<profiles><action identifier=\"" + CCSErrorCode.EMERGENCY_ANNOUNCEMENT.getCode() + "\">"
                + "<announcement identifier=\"a1\" type=\"notice\"><title>점검 안내</title></announcement>"
                + "</action></profiles>";
        try {
            new CipherNonceParser().parse(answer("application/xml", xml));
            fail("an emergency announcement must throw");
        } catch (CommonBusinessLogicError e) {
            assertEquals(String.valueOf(CCSErrorCode.EMERGENCY_ANNOUNCEMENT.getCode()), e.getErrCode());
            Announcement announcement = ElementXMLParser.parseAnnouncement(e.getMessage());
            assertNotNull(announcement);
            assertEquals("notice", announcement.type);
            assertEquals("점검 안내", announcement.title);
        }
    }

    @Test
    public void expiredSessionAnswerThrowsWithoutMessage() throws Exception {
        String xml = "<profiles><action identifier=\"" + CCSErrorCode.EXPIRE_COOKIE.getCode() + "\"/></profiles>";
        try {
            new CipherNonceParser().parse(answer("application/xml", xml));
            fail("an expired session must throw");
        } catch (CommonBusinessLogicError e) {
            assertEquals(String.valueOf(CCSErrorCode.EXPIRE_COOKIE.getCode()), e.getErrCode());
            assertNull(e.getMessage());
        }
    }

    @Test
    public void htmlErrorPageWithDirectAnnouncementThrowsItsFirstDescription() throws Exception {
        String html = "<profiles><action identifier=\"" + CCSErrorCode.EMERGENCY_ANNOUNCEMENT_DIRECT.getCode() + "\">"
                + "<description name=\"msg\">서비스 점검 중</description></action></profiles>";
        try {
            new CipherNonceParser().parse(answer("text/html", html));
            fail("a direct announcement in an HTML answer must throw");
        } catch (CommonBusinessLogicError e) {
            assertEquals(String.valueOf(CCSErrorCode.EMERGENCY_ANNOUNCEMENT_DIRECT.getCode()), e.getErrCode());
            assertEquals("서비스 점검 중", e.getMessage());
        }
    }

    @Test(expected = MalformedResponseException.class)
    public void brokenXmlIsMalformed() throws Exception {
        new CipherNonceParser().parse(answer("application/xml", "<profiles><action identifier=\"0\"><cipher"));
    }
}
