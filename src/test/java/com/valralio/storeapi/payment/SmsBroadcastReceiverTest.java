package com.valralio.storeapi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valralio.component.StandInHosts;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The legacy payment screen (storeapi.payment.IapPaymentActivity on PaymentActivity) registers an SmsBroadcastReceiver on
 * its page: the auth number of an SMS it receives is handed to the page (smsAutoComplete).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPostingWebView.class})
public class SmsBroadcastReceiverTest {

    /** A GSM SMS-DELIVER PDU (no SMSC, UCS-2 text) as the radio hands it over. */
    private static byte[] deliverPdu(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);                                   // no SMSC address
        out.write(0x04);                                   // SMS-DELIVER
        out.write(10);                                     // 10 address digits
        out.write(0x81);                                   // national numbering
        byte[] digits = {0x10, 0x10, 0x32, 0x54, 0x76};    // 0101234567, nibbles swapped
        out.write(digits, 0, digits.length);
        out.write(0x00);                                   // protocol id
        out.write(0x08);                                   // UCS-2
        byte[] stamp = {0x62, 0x21, 0x41, 0x21, 0x43, 0x00, 0x00};
        out.write(stamp, 0, stamp.length);
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        out.write(body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    /** The screen with its payment page. */
    private static IapPaymentActivity paymentScreen() {
        Application app = RuntimeEnvironment.getApplication();
        String page = StandInHosts.server().url() + "/payment/page";
        return Robolectric.buildActivity(IapPaymentActivity.class,
                IapPaymentActivity.getIntent(app, "com.example.game", "OneStore-InApp", page, "prchsId=1&prodId=gem100")).setup().get();
    }

    /** The screen with its payment page, after the phone has received an SMS with [text]: what the page was last given. */
    private String receiveSms(String text) {
        Application app = RuntimeEnvironment.getApplication();
        IapPaymentActivity screen = paymentScreen();
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {deliverPdu(text)}));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen.mWebView).getLastLoadedUrl();
    }

    @Test
    public void authNumberOfTheSmsIsPassedToThePaymentPage() {
        assertEquals("javascript:smsAutoComplete('482913')", receiveSms("[원스토어] 인증번호 20 [482913]"));
    }

    @Test
    public void smsWithoutSixDigitsInARowLeavesThePageAlone() {
        assertEquals(null, receiveSms("결제 12345 완료 7"));
    }

    @Test
    public void aBroadcastThePageListensForReachesItWholeEvenWithAQuote() throws Exception {
        IapPaymentActivity screen = paymentScreen();
        IapPaymentActivity.IapJsInterface page = (IapPaymentActivity.IapJsInterface) shadowOf(screen.mWebView).getJavascriptInterface("IAPLibrary");
        String id = page.requestAction("registerReceiver", "{\"action\":[\"com.example.PAID\"]}", null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.example.PAID").putExtra("message", "it's paid"));
        shadowOf(Looper.getMainLooper()).idle();

        String script = shadowOf(screen.mWebView).getLastLoadedUrl();
        String call = "javascript:IAPWeb.onActionResult('" + id + "','0',";
        assertTrue(script, script.startsWith(call) && script.endsWith(");"));
        String result = new JSONArray("[" + script.substring(call.length(), script.length() - 2) + "]").getString(0);
        assertEquals("com.example.PAID", new JSONObject(result).getString("action"));
        assertTrue(result, result.contains("it's paid"));
    }
}
