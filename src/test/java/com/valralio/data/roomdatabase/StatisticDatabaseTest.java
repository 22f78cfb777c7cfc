package com.valralio.data.roomdatabase;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.valralio.data.roomdatabase.dao.StatisticParamsDao;
import com.valralio.data.roomdatabase.entity.StatisticParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class StatisticDatabaseTest {

    /**
     * The rules StatisticsRepository rests on: a saved key replaces its row, and a utm_ save
     * clears only the "google" group.
     */
    @Test
    public void sameKeyReplacesRowAndGoogleGroupDeleteKeepsOnestore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final StatisticParamsDao dao = StatisticDatabase.getDatabase(context).statisticParamsDao();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            List<StatisticParam> rows = executor.submit(() -> {
                dao.insert(StatisticParam.newInstance("utm_source", "a", 1L, StatisticParam.Group.GOOGLE),
                        StatisticParam.newInstance("referrer", "r1", 1L, StatisticParam.Group.ONESTORE));
                dao.insert(StatisticParam.newInstance("referrer", "r2", 2L, StatisticParam.Group.ONESTORE));
                assertEquals(2, dao.getAllStatisticParams().size());
                dao.deleteGroupGoogle();
                return dao.getAllStatisticParams();
            }).get();
            assertEquals(1, rows.size());
            assertEquals("referrer", rows.get(0).key);
            assertEquals("r2", rows.get(0).value);
            assertEquals(2L, rows.get(0).initTimeMillis);
        } finally {
            executor.shutdown();
        }
    }
}
