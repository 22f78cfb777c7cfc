package com.valralio.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.valralio.data.roomdatabase.StatisticDatabase;
import com.valralio.data.roomdatabase.dao.StatisticParamsDao;
import com.valralio.data.roomdatabase.entity.StatisticParam;
import com.valralio.data.service.StatisticsClientService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The statistics Messenger service as a store client binds it: codes sent over the binder are kept for one session. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsClientServiceTest {
    private static final String PARAMS = "referrer=store_home&utm_source=banner";

    private Context app;

    @Before
    public void setUp() throws Exception {
        resetStatistics();
        app = RuntimeEnvironment.getApplication();
        Statistics.initClientService(app, Statistics.Sender.OSC);
    }

    @After
    public void tearDown() {
        resetStatistics();
    }

    private static void resetStatistics() {
        // the statistics instance is per process; each test starts as a new process would
        Statistics.sInstance = null;
        Statistics.forceClearRequestTime = 0;
        Statistics.setStatDecoded("");
    }

    private IBinder bind() {
        Intent intent = new Intent().setComponent(new ComponentName(app.getPackageName(),
                "com.valralio.data.service.StatisticsClientService"));
        StatisticsClientService service = Robolectric.buildService(StatisticsClientService.class, intent).create().get();
        return service.onBind(intent);
    }

    private void send(IBinder binder, String sender, String params) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString(ClientRepository.KEY_ENCODED_PARAMS, params);
        bundle.putString(StatisticsClientService.KEY_SENDER_POC, sender);
        new Messenger(binder).send(Message.obtain(null, StatisticsClientService.MSG_UPDATE_STATISTIC, bundle));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void codesSentByTheClientAreKeptAndEncodedForRequests() throws Exception {
        assertFalse(Statistics.hasCodes());

        send(bind(), "OSC", PARAMS);

        assertTrue(Statistics.hasCodes());
        assertEquals(URLEncoder.encode(PARAMS, "UTF-8"), Statistics.getStatEncoded());
    }

    @Test
    public void codesOfAnotherSenderAreNotSaved() throws Exception {
        send(bind(), "SOMEONE_ELSE", PARAMS);

        assertFalse(Statistics.hasCodes());
        assertEquals("", Statistics.getStatEncoded());
    }

    @Test
    public void theSessionEndsThirtyMinutesAfterTheLastCode() throws Exception {
        IBinder binder = bind();
        send(binder, "OSC", PARAMS);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        Statistics.checkSessions();
        assertTrue(Statistics.hasCodes());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Statistics.checkSessions();
        assertFalse(Statistics.hasCodes());
    }

    @Test
    public void aClearDropsTheSavedCodesAndIgnoresCodesOfThatMoment() throws Exception {
        IBinder binder = bind();
        send(binder, "OSC", PARAMS);

        Statistics.clearStatInMemory();
        assertFalse(Statistics.hasCodes());
        send(binder, "OSC", "one_ref=same_moment");
        assertFalse(Statistics.hasCodes());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        send(binder, "OSC", "one_ref=later");
        assertEquals(URLEncoder.encode("one_ref=later", "UTF-8"), Statistics.getStatEncoded());
    }

    @Test
    public void theStoreSavesADecodedCodeAsItCame() throws Exception {
        Statistics.sInstance = null;
        StatisticsRepository repository = (StatisticsRepository) StatisticsRepository.getInstance(app, app.getPackageName());
        ArrayList<StatisticsCode> codes = new ArrayList<>();
        codes.add(new StatisticsCode("utm_content", "a+b"));

        repository.saveDatabase(codes, app);

        StatisticParamsDao dao = StatisticDatabase.getDatabase(app).statisticParamsDao();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            String saved = executor.submit(() -> {
                for (int i = 0; i < 100; i++) {
                    for (StatisticParam param : dao.getAllStatisticParams()) {
                        if (param.key.equals("utm_content")) return param.value;
                    }
                    Thread.sleep(50);
                }
                return null;
            }).get();
            assertEquals("a+b", saved);
        } finally {
            // the database is one per process, as the other tests that use it expect
            executor.submit(dao::deleteAll).get();
            executor.shutdown();
        }
    }
}
