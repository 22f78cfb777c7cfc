package app.dialog;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web screens' pop-up window (BaseOssWebActivity's new windows) and its back key. */
@RunWith(RobolectricTestRunner.class)
public class WebViewDialogTest {

    @Test
    public void backOnAWindowShownAgainAfterItsDismissClosesIt() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewDialog window = new WebViewDialog(screen, new WebView(screen));
        window.show();
        window.dismiss();
        window.show();

        window.onBackPressed();
        assertFalse(window.isShowing());
    }
}
