package com.valralio.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.valralio.common.Constant;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.assist.AppAssist;

/**
 * Debounces broadcasts: each request cancels any pending one, so only the last request within the
 * 2000 ms window is sent.
 */
public class DelayedBroadcaster {
    private static final String BUNDLE_ACTION = "BUNDLE_ACTION";
    private static final String BUNDLE_SENDER = "BUNDLE_SENDER";

    private static final int MSG_SEND_BROADCAST = 0;
    /** 2초 딜레이 (ms) */
    private static final int DELAYED_TIME_FOR_BOARDCAST = 2000;

    /**
     * Holds the context from the latest request; the broadcast is sent with whichever context was
     * stored last.
     */
    private static Context mContext;
    private static HandlerThread mHandlerThread = new HandlerThread("DelayedBroadcastHandler");
    private static final BroadcastHandler mHandler;

    static {
        // The thread is started here because getLooper() on the next line needs a running thread
        // to return a looper.
        mHandlerThread.start(); // static 영역에서 메시지 핸들러 구동
        mHandler = new BroadcastHandler(mHandlerThread.getLooper());
    }

    /**
     * 딜레이를 가진 BR 전송 요청
     * 2초 후에 메시지 핸들러를 통한 메시지가 실행 되면서 BR이 전송 된다
     */
    public static void sendDelayedBroadcast(Context context, String action, String sender) {
        if (context == null) return;
        // Stored before queuing so the handler thread uses this context when the delayed message
        // fires.
        mContext = context;
        // Removing first keeps at most one pending broadcast; a burst of calls yields one send
        // with the last action and sender.
        removeDelayMessageInQueue();
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SEND_BROADCAST;

        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_ACTION, action);
        bundle.putString(BUNDLE_SENDER, sender);
        msg.setData(bundle);

        mHandler.sendMessageDelayed(msg, DELAYED_TIME_FOR_BOARDCAST);
    }

    /**
     * 메시지 핸들러 안에 예약 된 메시지를 제거함
     * 메시지 핸들러는 전역으로 하나 사용하지만 메시지 식별자가 유일하므로, BR 전송시 마다 호출하여 딜레이 중인 메시지를 제거한다
     */
    public static void removeDelayMessageInQueue() {
        // 처리할 메시지가 없음
        if (!mHandler.hasMessages(MSG_SEND_BROADCAST)) return;

        // 이전에 딜레이 활성화된 메시지 제거
        OssLog.d("ONESTORE_SERVICE", "[BR-ignore] removed delayed message in queue");
        // Removes every queued message with this what, whatever action or sender it carried.
        mHandler.removeMessages(MSG_SEND_BROADCAST);
    }

    static class BroadcastHandler extends Handler {
        public BroadcastHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_SEND_BROADCAST) {
                Bundle data = msg.getData();
                if (data != null) {
                    // 복수 포털에 전송 하는 부분을 버전 분기 한다
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // OS 26~
                        // From Android 8.0 (API 26) the intent is sent once per listed package
                        // with setPackage. The first entry comes from AppAssist and may be empty;
                        // sendBroadcast then sends it without a package.
                        String[] requiredPkgs = {AppAssist.getInstance().getInstalledMainStoreClientPkgName(), "com.skt.skaf.OA00050017",
                                "com.skt.skaf.A000VODBOX", Constant.ONESTORE_SERVICE_PKG};
                        for (String pkg : requiredPkgs) {
                            sendBroadcast(data.getString(BUNDLE_ACTION), data.getString(BUNDLE_SENDER), pkg);
                        }
                    } else {
                        // 하위 버전의 경우 명시적인 유니 캐스트가 필요 하지 않다
                        sendBroadcast(data.getString(BUNDLE_ACTION), data.getString(BUNDLE_SENDER), null);
                    }
                }
            }
        }

        private void sendBroadcast(String action, String sender, String targetPkgName) {
            OssLog.d("ONESTORE_SERVICE", "[BR] action : " + action + ", sender : " + sender + ", packageName : " + targetPkgName);
            Intent i = new Intent(action);
            if (!TextUtils.isEmpty(targetPkgName)) i.setPackage(targetPkgName);
            i.putExtra("br_src", sender);
            // Runs on the handler thread, not the caller's thread.
            mContext.sendBroadcast(i);
        }
    }
}
