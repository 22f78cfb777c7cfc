/*
 * Reacts to connectivity-change broadcasts by asking the system to route traffic to one fixed host
 * over the high-priority mobile network. onReceive filters the intent, and when the broadcast
 * reports connectivity with attached network info it calls onHIPRIConnected. That method converts
 * the host with ipToInt and stores the route request's outcome in bRes, which getBRes reads.
 */
package com.skt.skaf.OA00018282;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * HIPRI 네트워크 activation 감지를 위한 Instance
 */
public class ConnectivityReceiver extends BroadcastReceiver
{
    private static final String TAG = "ARMLog"; //$NON-NLS-1$

    static final String ACTION = "android.net.conn.CONNECTIVITY_CHANGE"; //$NON-NLS-1$
    
    /**
     * Result of the latest route request. It stays false until a request succeeds and keeps its
     * previous value if the request throws.
     */
    private boolean bRes = false;

    @Override
    public void onReceive(Context context, Intent intent)
    {
		Log.d(TAG, toString() + " onReceive START"); //$NON-NLS-1$
        String action = intent.getAction();
        // Broadcasts with any other action return before any work is done.
        if (ACTION == null || !ACTION.equals(action))
            return;
        boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        if (noConnectivity) 
        {
            Log.d(TAG, toString() + " onReceive [noConnectivity:" + noConnectivity + "]"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        else
        {
            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // Any non-null network info triggers the request, whatever its type or state.
            if (networkInfo != null)
            {
                onHIPRIConnected(context);
            }
            else
            {
                Log.d(TAG, toString() + " onReceive [networkInfo:" + networkInfo + "]"); //$NON-NLS-1$
            }
        }
        Log.d(TAG, toString() + " onReceive END"); //$NON-NLS-1$
    }

    private void onHIPRIConnected(Context context)
    {
        
		Log.d(TAG, toString() + " onHIPRIConnected START"); //$NON-NLS-1$
        try 
        {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // requestRouteToHost takes the IPv4 address as an int, hence the ipToInt conversion.
            bRes = manager.requestRouteToHost(ConnectivityManager.TYPE_MOBILE_HIPRI,
                    ipToInt("203.0.113.115")); //$NON-NLS-1$
            Log.d(TAG, toString() + " onHIPRIConnected [bRes:" + bRes + "]"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Log.d(TAG, toString() + " onHIPRIConnected END"); //$NON-NLS-1$
    }

    private int ipToInt(String host)
    {   

        // This -1 is what callers get when the host cannot be resolved.
        int address = -1;
        InetAddress addr = null;
        try
        {
            addr = InetAddress.getByName(host);
        }
        catch (UnknownHostException e)
        {
            return address;
        }
        byte[] addrBytes;

        addrBytes = addr.getAddress();
        address = ((addrBytes[3] & 0xff) << 24 | (addrBytes[2] & 0xff) << 16
                | (addrBytes[1] & 0xff) << 8 | (addrBytes[0] & 0xff));

        return address;
    }
    
    public boolean getBRes(){
		return bRes;
	}
}
