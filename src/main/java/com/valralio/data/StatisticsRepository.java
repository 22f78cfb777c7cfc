/*
 * Keeps attribution parameters in a Room table, mirrors them into an in-memory query string, and
 * forwards changes to a bound service in the client package. getInstance builds the single
 * instance, loads the stored rows and fixes which sender name is reported. saveDatabase stores a
 * batch with one shared timestamp, sends the same batch over a Messenger, and returns a resetter
 * that can later wipe both the table and the service's copy. Inserts, wipes and the 30-minute
 * expiry sweep run as AsyncTasks and, when rows changed, rebuild the string through
 * setStatDecoded.
 */
package com.valralio.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;

import com.valralio.api.common.CcsClock;
import com.valralio.data.roomdatabase.StatisticDatabase;
import com.valralio.data.roomdatabase.dao.StatisticParamsDao;
import com.valralio.data.roomdatabase.entity.StatisticParam;
import com.valralio.data.util.SenderStatistics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@SenderStatistics
public class StatisticsRepository extends Statistics {

    private static final String LOG_TAG = "CCS_STAT_Repository";

    /**
     * Set in getInstance and replaced on each saveDatabase call; while it is null, the session
     * check and clearAll do no database work.
     */
    private StatisticParamsDao mStatisticParamsDao;
    private StatisticsClientSender mStatisticsClientSender;
    /**
     * Static and only ever set to OSC by setSender; while it is null, no sender name is added to
     * outgoing messages.
     */
    private static Sender sSender;

    /**
     * The DAO is still null here, so this call starts no sweep; the first real sweep happens
     * during the first saveDatabase.
     */
    private StatisticsRepository() {
        checkSessionExpired();
    }

    /**
     * Double-checked lazy singleton: later calls return the stored instance and ignore their
     * context and clientPkgName. The instance is fully set up, including the background load of
     * stored rows into the query string, before it is assigned to sInstance.
     */
    static Statistics getInstance(Context context, String clientPkgName) {
        if (sInstance == null) {
            synchronized (StatisticsRepository.class) {
                if (sInstance == null) {
                    StatisticsRepository statistics = new StatisticsRepository();
                    statistics.setSender(context.getPackageName());
                    statistics.setClientPkgName(clientPkgName);
                    statistics.mStatisticParamsDao = StatisticDatabase.getDatabase(context).statisticParamsDao();
                    new StatSetterAsyncTask(statistics.mStatisticParamsDao).execute();
                    sInstance = statistics;
                }
            }
        }

        return sInstance;
    }

    /**
     * Maps the host application id to a sender name; ids other than the five listed leave sSender
     * unchanged.
     */
    @SenderStatistics
    private void setSender(String applicationId) {
        switch (applicationId) {
            case "com.skt.skaf.A000Z00040":
            case "com.kt.olleh.storefront":
            case "com.kt.olleh.istore":
            case "android.lgt.appstore":
            case "com.lguplus.appstore":
                sSender = Sender.OSC;
                break;
            default:
                break;
        }
    }

    /**
     * Every code in the batch gets the same timestamp, so the whole batch expires together 30
     * minutes later. An empty list writes nothing and sends nothing, but a resetter is still
     * returned. Its listener goes to the client sender, so once the service connection delivers a
     * MessegeSender, the resetter's execute can also tell the service to clear.
     */
    @Nullable
    AllStatisticsCodeResetter saveDatabase(ArrayList<StatisticsCode> codeList, Context context) {
        int size = codeList.size();
        if (size > 0) {
            long timeMillis = CcsClock.currentTimeMillis();
            StatisticParam[] statisticParams = new StatisticParam[size];
            for (int i = 0; i < size; i++) {
                StatisticsCode code = codeList.get(i);
                statisticParams[i] = StatisticParam.newInstance(code.keyDecoded, code.valueDecoded, timeMillis, code.group);
            }

            // The DAO is fetched again from the given context instead of reusing the one set in
            // getInstance.
            mStatisticParamsDao = StatisticDatabase.getDatabase(context).statisticParamsDao();
            if (mStatisticParamsDao != null) {
                // 저장
                new InsertOrUpdateAsyncTask(mStatisticParamsDao).execute(statisticParams);
            }
        }

        AllStatisticsCodeResetter resetter = new AllStatisticsCodeResetter(mStatisticParamsDao);

        // client-서비스 통신
        if(mStatisticsClientSender != null) {
            mStatisticsClientSender.requestSave(codeList, context, resetter.onConnectionListener);
        }

        // 세션 체크
        checkSessionExpired();

        return resetter;
    }

    /**
     * Lets a resetter receive the MessegeSender once a service connection produces it.
     */
    interface OnClientConnectionListener {
        void notifyConnected(StatisticsClientSender.MessegeSender sender);
    }

    private void setClientPkgName(String clientPkgName) {
        this.mStatisticsClientSender = new StatisticsClientSender(clientPkgName);
    }



    /**
     * Returns whether a sweep task was started, not whether anything had expired; the outcome is
     * only known in SessionCheckAsyncTask.onPostExecute.
     */
    @Override
    protected boolean checkSessionExpired() {
        boolean isTask = false;

        if(mStatisticParamsDao != null) {
            isTask = true;
            SessionCheckAsyncTask task = new SessionCheckAsyncTask(mStatisticParamsDao);
            // client-서비스 통신: cleared only when expired entries were deleted
            task.mClientSender = mStatisticsClientSender;
            task.execute();
        }
        return isTask;
    }

    /**
     * This resetter's listener is never handed to the client sender, so it clears only the table
     * and sends nothing to the service.
     */
    @Override
    protected void clearAll() {
        new AllStatisticsCodeResetter(mStatisticParamsDao).execute();
    }

    /**
     * Needs no instance and uses a DAO for the given context; like clearAll, it clears only the
     * table.
     */
    static void removeAllData(@NonNull Context context) {
        new AllStatisticsCodeResetter(StatisticDatabase.getDatabase(context).statisticParamsDao()).execute();
    }

    /**
     * 서비스로 변경사항 전달
     */
    private class StatisticsClientSender {

        private static final String LOG_TAG = "CCS_STAT_Sender";
        private static final String UTF_8 = "UTF-8";
        private static final String STATISTICS_DATA_CHANGED = "com.valralio.data.service.STATISTICS_DATA_CHANGED";
        private static final String STATISTIC_SERVICE_CLASS_NAME = "com.valralio.data.service.StatisticsClientService";

        /**
         * Package that hosts the statistics service; when it is null, requestBinding does nothing.
         */
        private final String mClientPkgName;
        private boolean isConnected = false; // 현재 Binding 서비스와 연결 유무
        /**
         * Latest batch as one URL-encoded string, read by sendEncodedParamsChanged, so each
         * connect or resend carries the newest batch.
         */
        private String mParamsEncoded;
        private MessegeSender mMessegeSender;
        private OnClientConnectionListener mOnConnectionListener;


        private StatisticsClientSender(String clientPkgName) {
            this.mClientPkgName = clientPkgName;
        }

        /**
         * Joins the batch as key=value pairs separated by '&', drops the trailing '&', then
         * URL-encodes the whole string, so the separators are escaped too. For example,
         * (utm_source, a) and (gclid, b) give "utm_source=a&gclid=b" and then
         * "utm_source%3Da%26gclid%3Db". An empty list keeps the previous params and listener and
         * binds nothing.
         */
        private void requestSave(@NonNull ArrayList<StatisticsCode> codeList, Context context, OnClientConnectionListener listener) {
            final StringBuilder sb = new StringBuilder();

            for (StatisticsCode code : codeList) {
                sb.append(code.keyDecoded)
                        .append('=')
                        .append(code.valueDecoded)
                        .append('&');
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
                try {
                    mParamsEncoded = URLEncoder.encode(sb.toString(), UTF_8);
                    // Set before the bind request so an already connected binding can pass the
                    // messenger on right away.
                    mOnConnectionListener = listener;
                    requestBinding(context);
                } catch (UnsupportedEncodingException e) {
                    Log.e(LOG_TAG, "StatisticsClientSender is not generated!");
                    e.printStackTrace();
                }
            }
        }

        /**
         * Binds by explicit component with the STATISTICS_DATA_CHANGED action; BIND_AUTO_CREATE
         * creates the service if it is not running.
         */
        private void requestBinding(Context context) {
            if (mClientPkgName != null) {
                Intent intent = new Intent(STATISTICS_DATA_CHANGED);
                intent.setComponent(new ComponentName(mClientPkgName, STATISTIC_SERVICE_CLASS_NAME));

                // While connected no rebind happens, so the updated params are sent on the
                // existing connection instead.
                if (!isConnected) {
                    context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
                } else if (mMessegeSender != null) {
                    mMessegeSender.sendEncodedParamsChanged();
                    if(mOnConnectionListener != null) mOnConnectionListener.notifyConnected(mMessegeSender);
                }
            }
        }

        /**
         * Does nothing until a connection has produced a MessegeSender.
         */
        public void requestSessionExpired() {
            if(mMessegeSender != null){
                mMessegeSender.requestClearAll();
            }
        }

        /**
         * Sends the stored params as soon as the binding completes and passes the new
         * MessegeSender to the waiting resetter. On disconnect only the flag is reset, so the old
         * MessegeSender stays in place and the next requestBinding binds again.
         */
        private ServiceConnection mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                isConnected = true;
                Log.i(LOG_TAG, "onServiceConnected");
                if(service != null) {
                    mMessegeSender = new MessegeSender(new Messenger(service));
                    mMessegeSender.sendEncodedParamsChanged();
                    if(mOnConnectionListener != null) mOnConnectionListener.notifyConnected(mMessegeSender);
                } else {
                    Log.i(LOG_TAG, "Service is NULL!");
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                Log.i(LOG_TAG,"onServiceDisconnected");
                isConnected = false;
            }
        };

        /**
         * Wraps the service Messenger; both kinds of message use the same what code and differ
         * only in their bundle keys.
         */
        private class MessegeSender {

            private final Messenger messenger;

            private static final String KEY_ALL_ENCODED_PARAMS_CLEAR = "KEY_ALL_ENCODED_PARAMS_CLEAR";

            private MessegeSender(@NonNull Messenger messenger) {
                this.messenger = messenger;
            }

            /**
             * Skips sending when the encoded params are empty. Otherwise it sends them with the
             * sender name when one is set. A RemoteException is only logged, so that message is
             * lost.
             */
            private void sendEncodedParamsChanged() {
                if(mParamsEncoded.isEmpty()) return;

                Bundle bundle = new Bundle();
                bundle.putString("KEY_ALL_ENCODED_PARAMS", mParamsEncoded);
                if (sSender != null) bundle.putString("KEY_SENDER_POC", sSender.toString());
                Message msg = Message.obtain(null, 234012, 0, 0, bundle);
                try {
                    messenger.send(msg);
                } catch (RemoteException e) {
                    Log.e(LOG_TAG, "StatisticsClientSender Service throws RemoteException");
                    e.printStackTrace();
                }
            }

            /**
             * Carries only the clear flag and no params, asking the service to drop its copy.
             */
            void requestClearAll() {
                if(messenger != null){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(KEY_ALL_ENCODED_PARAMS_CLEAR, true);
                    Message msg = Message.obtain(null, 234012, 0, 0, bundle);
                    try {
                        messenger.send(msg);
                    } catch (RemoteException e) {
                        Log.e(LOG_TAG, "StatisticsClientSender Service throws RemoteException");
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the query string from every stored row. Each key and value is URL-encoded on its
     * own before joining, so '=' and '&' stay as plain separators. For example, rows (utm_source,
     * a b) and (gclid, x) give "utm_source=a+b&gclid=x", and an empty table gives an empty string.
     * A value that fails to encode is kept as it was, and the result reaches setStatDecoded on the
     * main thread.
     */
    private static class StatSetterAsyncTask extends AsyncTask<Void, Void, String> {

        private StatisticParamsDao mAsyncTaskDao;

        StatSetterAsyncTask(final StatisticParamsDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected String doInBackground(Void... params) {
            List<StatisticParam> paramList = new ArrayList<>(mAsyncTaskDao.getAllStatisticParams());

            for (StatisticParam param : paramList) {
                try {
                    param.key = URLEncoder.encode(param.key, "UTF-8");
                    param.value = URLEncoder.encode(param.value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            StringBuilder sb = new StringBuilder();
            for (StatisticParam param : paramList) {
                sb.append(param.key).append("=").append(param.value).append("&");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            return sb.toString();
        }

        @Override
        protected void onPostExecute(String statistics) {
            setStatDecoded(statistics);
        }
    }


    /**
     * Clears the stored rows, and also the service's copy once its listener has learned a
     * MessegeSender. That sender arrives only after saveDatabase's bind or resend completes, so an
     * earlier execute clears only the table.
     */
    public static class AllStatisticsCodeResetter {

        private final StatisticParamsDao dao;
        private StatisticsClientSender.MessegeSender messenger;
        private OnClientConnectionListener onConnectionListener;

        private AllStatisticsCodeResetter(StatisticParamsDao dao) {
            this.dao = dao;
            this.onConnectionListener = new OnClientConnectionListener() {
                @Override
                public void notifyConnected(StatisticsClientSender.MessegeSender sender) {
                    messenger = sender;
                }
            };
        }

        public void execute() {

            if (dao != null) {
                clearDatabase();
            }

            if(messenger != null){
                messenger.requestClearAll();
            }
        }

        private void clearDatabase() {
            Log.i(LOG_TAG, "delete All Data ");
            if (dao != null) {
                new ClearAllDataAsyncTask(dao).execute();
            }
        }

        private static class ClearAllDataAsyncTask extends AsyncTask<Void, Void, Boolean> {

            private final StatisticParamsDao mAsyncTaskDao;

            public ClearAllDataAsyncTask(StatisticParamsDao dao) {
                mAsyncTaskDao = dao;
            }

            @Override
            protected Boolean doInBackground(Void... voids) {

                boolean isCleared = false;
                if(mAsyncTaskDao != null) {
                    mAsyncTaskDao.deleteAll();
                    isCleared = true;
                }
                return isCleared;
            }

            @Override
            protected void onPostExecute(Boolean isCleared) {
                // After a wipe the rebuild reads no rows, leaving the query string empty.
                if(isCleared) {
                    new StatSetterAsyncTask(mAsyncTaskDao).execute();
                }
            }
        }


    }


    /**
     * Deletes rows older than 30 minutes one at a time. A row stored at time 0 is removed once the
     * clock passes 1,800,000 ms; at exactly 1,800,000 it stays, since the test is strict. When
     * anything was deleted, the string is rebuilt and the service is asked to clear everything,
     * not just the expired pairs.
     */
    private static class SessionCheckAsyncTask extends AsyncTask<Void, Void, Boolean> {

        private StatisticParamsDao mAsyncTaskDao;
        private StatisticsClientSender mClientSender;

        SessionCheckAsyncTask(StatisticParamsDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Boolean doInBackground(final Void... params) {
            boolean isDeleted = false;
            List<StatisticParam> paramList = mAsyncTaskDao.getAllStatisticParams();
            long currentTime = CcsClock.currentTimeMillis();

            for (int i = 0; i < paramList.size(); i++) {
                StatisticParam entity = paramList.get(i);
                // 30분 지난 항목 삭제
                if (entity.initTimeMillis + 1800000L < currentTime) {
                    mAsyncTaskDao.delete(entity);
                    isDeleted = true;
                }
            }
            return isDeleted;
        }

        @Override
        protected void onPostExecute(Boolean isDeleted) {
            if (isDeleted) {
                new StatSetterAsyncTask(mAsyncTaskDao).execute();
                if (mClientSender != null) {
                    mClientSender.requestSessionExpired();
                }
            }
        }

    }

    private static class InsertOrUpdateAsyncTask extends AsyncTask<StatisticParam, Void, Boolean> {

        private static final String LOG_TAG = "CCS_STAT_Repository";
        private StatisticParamsDao mAsyncTaskDao;

        InsertOrUpdateAsyncTask(final StatisticParamsDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Boolean doInBackground(StatisticParam... params) {

            boolean isUTM = false;

            // A batch holding any utm_ key first calls deleteGroupGoogle, the group StatisticsCode
            // gives to utm_ keys, so a new utm_ set replaces the old one instead of mixing with
            // it.
            for (StatisticParam param : params) {
                if (param.key.startsWith("utm_")) {
                    isUTM = true;
                    break;
                }
            }

            if (isUTM) {
                mAsyncTaskDao.deleteGroupGoogle();
            }

            // The codes come decoded (StatisticsCode.keyDecoded, valueDecoded) and are stored as given.
            mAsyncTaskDao.insert(params);
            // Always reports success, so the query string is rebuilt after every insert.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isInserted) {
            if (isInserted) {
                new StatSetterAsyncTask(mAsyncTaskDao).execute();
            }
        }

    }
}
