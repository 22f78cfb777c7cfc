package com.igaworks.adpopcorn.plugin.unity;

import com.igaworks.adpopcorn.OfferwallReset;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.renewal.ApRewardWebOfferWallActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The Unity plugin entry (job 7): calls a Unity game makes run on the game's activity through the SDK. */
@RunWith(RobolectricTestRunner.class)
public class UnityPluginTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OfferwallReset.freshManager(app).putConfig("adpopcorn_app_key", "media-key-1");
    }

    @After
    public void tearDown() {
        UnityPlayer.currentActivity = null;
    }

    @Test
    public void gameSetsItsUserAndOpensTheOfferwallFromItsActivity() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = game;

        AdPopcornUnityPlugin.setUserId("player-7");
        AdPopcornUnityPlugin.openOfferwall();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("player-7", OfferwallManager.getInstance(game).getSettings().getUsn());
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(ApRewardWebOfferWallActivity.class.getName(), started.getComponent().getClassName());
    }
}
