package com.skplanet.model.bean.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.skplanet.model.bean.store.GenericDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;

@RunWith(RobolectricTestRunner.class)
public class SkpDateTest {
    private static final long JAN_1_2014_0300_UTC = 1388545200000L;

    @Test
    public void parsesStoreTimestampWithItsOffset() throws ParseException {
        SkpDate date = new SkpDate("20140101T120000+0900");
        assertEquals(JAN_1_2014_0300_UTC, date.getTime());
        assertNull(date.getServerTimeOriginal());
    }

    @Test
    public void parsesGmtServerTimeAndKeepsTheOriginalText() throws ParseException {
        SkpDate date = new SkpDate("Wed, 01 Jan 2014 03:00:00 GMT", true);
        assertEquals(JAN_1_2014_0300_UTC, date.getTime());
        assertEquals("GMT", date.getTimeZone());
        assertEquals("Wed, 01 Jan 2014 03:00:00 GMT", date.getServerTimeOriginal());
    }

    @Test
    public void aDateMadeFromMillisWithATypeKeepsTheDate() {
        GenericDate date = new GenericDate(JAN_1_2014_0300_UTC, "date/reg");
        assertEquals(JAN_1_2014_0300_UTC, date.getStartDate());
        assertEquals(GenericDate.DisplayType.date, date.getDisplayType());
    }

    @Test(expected = ParseException.class)
    public void refusesTextThatIsNoTimestamp() throws ParseException {
        new SkpDate("2014-01-01");
    }
}
