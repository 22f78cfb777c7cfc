/*
 * Listens for incoming SMS broadcasts and joins the bodies of all message parts. It extracts the
 * first run of six consecutive digits and passes it to a WebView page by loading a javascript: URL
 * that calls smsAutoComplete. The WebView is held weakly, so a view that is already gone is
 * skipped rather than kept alive. getIntentFilter supplies the matching filter for registering the
 * receiver.
 */
package com.valralio.storeapi.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.webkit.WebView;

import com.valralio.utils.OssLog;

import java.lang.ref.WeakReference;

class SmsBroadcastReceiver extends BroadcastReceiver
{
    private final String TAG = SmsBroadcastReceiver.class.getSimpleName();

    private WeakReference<WebView> webView;

    public SmsBroadcastReceiver(WebView webView)
    {
        this.webView = new WeakReference<WebView>(webView);
    }

    public static IntentFilter getIntentFilter()
    {
        IntentFilter intentFilter = new IntentFilter();
        // Matches only the system action for a newly received SMS.
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        OssLog.d(TAG, "++ SmsBroadcastReceiver.onReceive()");

        if (intent == null) {
            OssLog.d(TAG, "-- intent is null!!");
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            OssLog.d(TAG, "-- bundle is null!!");
            return;
        }

        // Each pdus element holds the raw bytes of one message part. A long SMS arrives as several
        // parts, which the loop below joins in order.
        Object[] objs = (Object[]) bundle.get("pdus");
        SmsMessage msgArr[] = new SmsMessage[objs.length];

        StringBuilder sbSender = new StringBuilder();
        StringBuilder sbContent = new StringBuilder();

        for (int idx = 0; idx < msgArr.length; idx++) {
            msgArr[idx] = SmsMessage.createFromPdu((byte[]) objs[idx]);
            sbSender.append(msgArr[idx].getOriginatingAddress());
            sbContent.append(msgArr[idx].getMessageBody());
        }

        String contents = sbContent.toString();
        {
            // find the first run of nNumberCount consecutive digits in the message body
            String strOTP;
            StringBuilder builder = new StringBuilder();

            int nDigit;
            int nFoundLength = 0;
            final int nNumberCount = 6;

            // Trace for the body "code 12 3456789": the digits 1 and 2 are reset by the space.
            // Then 3 through 8 fill six slots, and the check at the top of the next pass stops the
            // loop, giving 345678.
            for (int idx= 0; idx<contents.length(); idx++)
            {
                nDigit = Character.digit(contents.charAt(idx), 10);
                // The length check runs before the current character is used, so a run longer than
                // six keeps only its first six digits.
                if (nFoundLength >= nNumberCount) break;

                if (nDigit != -1)
                {
                    nFoundLength++;
                    builder.append(nDigit);
                }
                else
                {
                    // A non-digit discards a partial run, so a short number such as 12 never joins
                    // with later digits.
                    builder.setLength(0);
                    nFoundLength = 0;
                }
            }

            strOTP = builder.toString();
            // If the body ends in a run shorter than six, or has no digits, builder holds fewer
            // than six and nothing is sent.
            if (nNumberCount <= strOTP.length())
            {
                // builder holds only the characters 0 to 9, because it appends the numeric value
                // of each digit even when the digit character is not ASCII.
                String jsCallback = "javascript:smsAutoComplete('" + strOTP + "')";

                WebView webView = this.webView.get();
                if (webView != null)
                {
                    webView.loadUrl(jsCallback);
                }
            }
        }
    }
}
