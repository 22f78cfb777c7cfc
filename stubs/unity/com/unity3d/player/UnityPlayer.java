package com.unity3d.player;

import android.app.Activity;

/**
 * A plain stand-in of the Unity player (the Unity runtime can't be had here): the activity the Unity game runs in,
 * which the host sets, as the Unity runtime does.
 */
public class UnityPlayer {
    public static Activity currentActivity;
}
