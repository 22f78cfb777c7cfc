package com.skt.helper;

import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ShopClientHelper bound as a shop client binds it: from API 29 ROProvider registers nothing, so no binder is given. */
@RunWith(RobolectricTestRunner.class)
public class ShopClientHelperTest {
    @Test
    public void withoutRegistrationNoBinder() {
        Intent intent = new Intent("com.skt.helper.IShopClientHelper");
        assertNull(Robolectric.buildService(ShopClientHelper.class, intent).create().get().onBind(intent));
    }
}
