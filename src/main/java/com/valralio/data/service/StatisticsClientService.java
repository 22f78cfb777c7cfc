/*
 * Accepts statistics updates from other processes over a Messenger binding and hands them to
 * Statistics for saving. onBind gives a binder backed by a new IncomingHandler only when
 * ClientRepository.isKnowingSender() is true; otherwise it returns null and the client gets no
 * channel. Each MSG_UPDATE_STATISTIC message whose obj is a Bundle has its encoded parameter
 * string and sender value passed to Statistics.saveStatisticsCode, and other codes are only
 * logged.
 */
package com.valralio.data.service;

import android.app.Service;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.valralio.data.ClientRepository;
import com.valralio.data.ClientStatistics;
import com.valralio.data.Statistics;

import log.Logger;

@ClientStatistics
public class StatisticsClientService extends Service {
    private static final String TAG = "CCS_STAT_Service";
    public static final String KEY_SENDER_POC = "KEY_SENDER_POC";

    public static final int MSG_UPDATE_STATISTIC = 234012;

    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                Logger.error(TAG, "msg == null");
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_STATISTIC:
                    // A message with the update code but a null or non-Bundle obj is dropped
                    // without any log.
                    if (msg.obj instanceof Bundle) {
                        BaseBundle bundle = (Bundle) msg.obj;
                        String saveParams = bundle.getString("KEY_ALL_ENCODED_PARAMS", null);
                        // A missing sender entry becomes "", while a missing params entry stays
                        // null and is still passed on.
                        String sender_poc = bundle.getString(KEY_SENDER_POC, "");
                        Logger.info(TAG, "saveParams = " + saveParams);
                        Statistics.saveStatisticsCode(saveParams, sender_poc);
                    }
                    break;
                default:
                    Logger.error(TAG, msg.what + ", " + msg.obj);
                    break;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only senders known to the repository may bind
        if(ClientRepository.isKnowingSender()){
            return new Messenger(new IncomingHandler()).getBinder();
        } else {
            return null;
        }

    }
}
