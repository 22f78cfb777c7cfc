package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.skt.skaf.OA00018282.R;
import com.valralio.service.ui.common.CommonAnimationFullScreen;

/**
 * View binding of layout activity_payment_web (the payment web screens). The payment page's web view is
 * read as webView by PaymentWebActivity and as payBrowser by its subclasses: one view.
 */
public final class ActivityBinding implements ViewBinding {

    private final FrameLayout root;

    public final FrameLayout container;
    public final WebView payBrowser;
    public final WebView webView;
    public final CommonAnimationFullScreen layoutAnimationFrame;

    private ActivityBinding(FrameLayout root, WebView payBrowser, CommonAnimationFullScreen layoutAnimationFrame) {
        this.root = root;
        this.container = root;
        this.payBrowser = payBrowser;
        this.webView = payBrowser;
        this.layoutAnimationFrame = layoutAnimationFrame;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_payment_web, null, false));
    }

    public static ActivityBinding bind(View view) {
        int id = R.id.pay_browser;
        WebView payBrowser = view.findViewById(id);
        if (payBrowser != null) {
            id = R.id.layout_animation_frame;
            CommonAnimationFullScreen layoutAnimationFrame = view.findViewById(id);
            if (layoutAnimationFrame != null) {
                return new ActivityBinding((FrameLayout) view, payBrowser, layoutAnimationFrame);
            }
        }
        String resource = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resource));
    }
}
