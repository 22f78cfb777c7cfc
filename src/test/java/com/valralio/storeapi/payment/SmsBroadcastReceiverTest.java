package com.valralio.storeapi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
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

    private WebView receiveSms(String text) {
        Application app = RuntimeEnvironment.getApplication();
        WebView page = new WebView(app);
        app.registerReceiver(new SmsBroadcastReceiver(page), SmsBroadcastReceiver.getIntentFilter());
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {deliverPdu(text)}));
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void authNumberOfTheSmsIsPassedToThePaymentPage() {
        WebView page = receiveSms("[원스토어] 인증번호 20 [482913]");
        assertEquals("javascript:smsAutoComplete('482913')", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void smsWithoutSixDigitsInARowLeavesThePageAlone() {
        WebView page = receiveSms("결제 12345 완료 7");
        assertNull(shadowOf(page).getLastLoadedUrl());
    }
}
