package com.valralio.storeapi.common.dto;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.valralio.storeapi.common.StoreUrlInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The nonce result handed between the store's components: cipher values and router URLs survive a Parcel in order. */
@RunWith(RobolectricTestRunner.class)
public class NonceResultTest {

    @Test
    public void cipherAndRouterUrlsSurviveAParcel() {
        NonceResult result = new NonceResult();
        result.setCipherNonce("nonce");
        result.setCipherIv("iv");
        result.setCipherAlgorithm("AES-CTR");
        result.getRouterUrls().add(url("iap", "https://iap.example/"));
        result.getRouterUrls().add(url("iap", "https://iap2.example/"));

        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        NonceResult copy = NonceResult.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("nonce", copy.getCipherNonce());
        assertEquals("iv", copy.getCipherIv());
        assertEquals("AES-CTR", copy.getCipherAlgorithm());
        assertEquals(2, copy.getRouterUrls().size());
        assertEquals("https://iap.example/", copy.getRouterUrls().get(0).content);
        assertEquals("https://iap2.example/", copy.getRouterUrls().get(1).content);
        assertEquals("iap", copy.getRouterUrls().get(1).name);
    }

    private static StoreUrlInfo url(String name, String content) {
        StoreUrlInfo info = new StoreUrlInfo();
        info.name = name;
        info.content = content;
        return info;
    }
}
