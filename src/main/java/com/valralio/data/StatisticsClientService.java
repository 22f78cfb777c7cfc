/*
 * Bound service that takes statistics updates over a Messenger. onBind hands out a Messenger
 * binder only when ClientRepository.isKnowingSender() is true. The handler accepts
 * MSG_UPDATE_STATISTIC messages that carry a Bundle and passes the Bundle's encoded parameter
 * string and sender value to Statistics.saveStatisticsCode.
 */
package com.valralio.data;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

@ClientStatistics
public class StatisticsClientService extends Service {
    private static final String TAG = "CCS_STAT_Service";

    public static final String KEY_SENDER_POC = "KEY_SENDER_POC";
    public static final int MSG_UPDATE_STATISTIC = 234012;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives the binding client no binder, so it cannot send messages to this
        // service.
        if (ClientRepository.isKnowingSender()) {
            // A new handler and Messenger are made on each bind. The no-argument Handler
            // constructor ties the handler to the looper of the thread running onBind.
            Messenger msgr = new Messenger(new IncomingHandler());
            return msgr.getBinder();
        } else {
            return null;
        }
    }

    class IncomingHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                Log.e(TAG, "msg == null");
            } else if (msg.what != MSG_UPDATE_STATISTIC) {
                Log.e(TAG, msg.what + ", " + msg.obj);
            } else if (msg.obj instanceof Bundle) {
                Bundle bundle = (Bundle) msg.obj;
                // saveParams is null when the key is absent, but the sender defaults to an empty
                // string, so Statistics always receives a non-null sender.
                String saveParams = bundle.getString("KEY_ALL_ENCODED_PARAMS", null);
                String senderPoc = bundle.getString(KEY_SENDER_POC, "");
                Log.i(TAG, "saveParams = " + saveParams);
                Statistics.saveStatisticsCode(saveParams, senderPoc);
            }
        }
    }
}
