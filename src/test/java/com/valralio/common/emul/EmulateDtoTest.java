package com.valralio.common.emul;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The emulation settings the tracer app hands over, as the emulation reads them. */
@RunWith(RobolectricTestRunner.class)
public class EmulateDtoTest {

    @Test
    public void aNetworkInfoIsReadWithoutAnMdn() throws Exception {
        JSONObject json = new JSONObject("{\"model\":\"SM-G998N\",\"networkInfo\":\"LTE\"}");

        assertEquals("LTE", EmulateDto.EmulSettingDto.fromJson(json).networkInfo);
    }
}
