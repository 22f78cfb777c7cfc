package com.valralio.storeapi.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valralio.utils.OssLog;

import java.io.File;

public class DownloadBroadcastReceiver extends BroadcastReceiver {
    private final String TAG = DownloadBroadcastReceiver.class.getSimpleName();

    private static final String ACTION_ADDED = "com.valralio.downloader.action.ADDED";
    private static final String ACTION_PROGRESS = "com.valralio.downloader.action.PROGRESS";
    private static final String ACTION_STOPPED = "com.valralio.downloader.action.STOPPED";
    private static final String ACTION_COMPLETE = "com.valralio.downloader.action.COMPLETE";
    private static final String ACTION_ERROR = "com.valralio.downloader.action.ERROR";
    private static final String ACTION_INSTALLED = "com.valralio.downloader.action.INSTALLED";
    private static final String ACTION_ADDED_LEGACY = "com.skt.skaf.Z0000OMPDL.ADDED";
    private static final String ACTION_PROGRESS_LEGACY = "com.skt.skaf.Z0000OMPDL.PROGRESS";
    private static final String ACTION_STOPPED_LEGACY = "com.skt.skaf.Z0000OMPDL.STOPPED";
    private static final String ACTION_COMPLETE_LEGACY = "com.skt.skaf.Z0000OMPDL.COMPLETE";
    private static final String ACTION_ERROR_LEGACY = "com.skt.skaf.Z0000OMPDL.ERROR";
    private static final String ACTION_INSTALLED_LEGACY = "com.skt.skaf.Z0000OMPDL.INSTALLED";

    private static final String ACTION_INSTALL_SUCCESS = "com.valralio.installer.action.INSTALL_SUCCESS";
    private static final String ACTION_INSTALL_FAIL = "com.valralio.installer.action.INSTALL_FAILED";

    private DownloadCallback mDownloadCallback;
    private String mPid = "";

    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ADDED_LEGACY);
        filter.addAction(ACTION_PROGRESS_LEGACY);
        filter.addAction(ACTION_STOPPED_LEGACY);
        filter.addAction(ACTION_COMPLETE_LEGACY);
        filter.addAction(ACTION_ERROR_LEGACY);
        filter.addAction(ACTION_INSTALLED_LEGACY);

        filter.addAction(ACTION_ADDED);
        filter.addAction(ACTION_PROGRESS);
        filter.addAction(ACTION_STOPPED);
        filter.addAction(ACTION_COMPLETE);
        filter.addAction(ACTION_ERROR);
        filter.addAction(ACTION_INSTALLED);

        filter.addAction(ACTION_INSTALL_SUCCESS);
        filter.addAction(ACTION_INSTALL_FAIL);
        return filter;
    }

    public interface DownloadCallback {
        void onStardInstall();
        void onProgressDownload(int progress);
        void onSuccess();
        void onFail();
    }

    public void setCallback(String pid, DownloadCallback callback) {
        mPid = pid;
        mDownloadCallback = callback;
    }

    private void clearCallback() {
        mPid = "";
        mDownloadCallback = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        OssLog.d(TAG, action);
        if(ACTION_ADDED.equals(action) || ACTION_ADDED_LEGACY.equals(action))  {
            String id = intent.getStringExtra("pid");
        }
        else if(ACTION_PROGRESS.equals(action) || ACTION_PROGRESS_LEGACY.equals(action)) {
            String id = intent.getStringExtra("pid");
            long total = intent.getLongExtra("total", -1);
            String path = intent.getStringExtra("path");
            long progressPrecent = 0;
            if (null != path) {
                File totalFile = new File(path);
                if (totalFile.exists() && total > 0) {
                    progressPrecent = totalFile.length() * 100L / total;
                }
            }

            if (mDownloadCallback != null && mPid.equals(id)) {
                mDownloadCallback.onProgressDownload((int)progressPrecent);
            }
        }
        else if(ACTION_STOPPED.equals(action) || ACTION_STOPPED_LEGACY.equals(action)) {
            String id = intent.getStringExtra("pid");
            long total = intent.getLongExtra("total", -1);
            String path = intent.getStringExtra("path");
            if(null != path) {
                File file = new File(path);
                if(file.exists() && total > 0) {
                    long progressPrecent = file.length() * 100 / total;
                }
            }
        }
        else if(ACTION_COMPLETE.equals(action) || ACTION_COMPLETE_LEGACY.equals(action)) { // 다운로드 성공
            String id = intent.getStringExtra("pid");
            if (mDownloadCallback != null && mPid.equals(id)) {
                mDownloadCallback.onStardInstall();
            }
        }
        else if(ACTION_ERROR.equals(action) || ACTION_ERROR_LEGACY.equals(action)) { // 다운로드 에러
            String id = intent.getStringExtra("pid");
            if (mDownloadCallback != null && mPid.equals(id)) {
                mDownloadCallback.onFail();
                clearCallback();
            }
        }
        else if (ACTION_INSTALLED.equals(action) || ACTION_INSTALLED_LEGACY.equals(action)) { // 설치 성공(레거시)
            String id = intent.getStringExtra("pid");
            if(ACTION_INSTALLED_LEGACY.equals(action)) {
                if (mDownloadCallback != null && mPid.equals(id)) {
                    mDownloadCallback.onSuccess();
                    clearCallback();
                }
            }
        }
        else if(ACTION_INSTALL_SUCCESS.equals(action)) { // 원스토어 서비스 앱 Broadcast설치 성공
            String id = intent.getStringExtra("pid");
            if (mDownloadCallback != null && mPid.equals(id)) {
                mDownloadCallback.onSuccess();
                clearCallback();
            }
        }
        else if (ACTION_INSTALL_FAIL.equals(action)) { // 원스토어 서비스 앱 Broadcast설치 실패
            String id = intent.getStringExtra("pid");
            if (mDownloadCallback != null && mPid.equals(id)) {
                mDownloadCallback.onFail();
                clearCallback();
            }
        }
    }
}
