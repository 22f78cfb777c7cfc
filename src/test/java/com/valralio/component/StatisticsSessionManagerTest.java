package com.valralio.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The properties reported with the statistics: a product that differs from the last one starts a new search session. */
public class StatisticsSessionManagerTest {

    @Test
    public void anotherProductEndsTheSearchSessionAndIsReportedFromThenOn() {
        StatisticsSessionManager manager = new StatisticsSessionManager();
        manager.setProperty(StatisticsSessionManager.Property.SEARCH_KEYWORD, "game");
        manager.setProperty(StatisticsSessionManager.Property.PID, "0000111111");

        manager.setProperty(StatisticsSessionManager.Property.PID, "0000222222");

        assertEquals("0000222222", manager.getProperty(StatisticsSessionManager.Property.PID));
        assertNull(manager.getProperty(StatisticsSessionManager.Property.SEARCH_KEYWORD));
        assertEquals("", manager.getSearchSessionIdAsString());
    }
}
