package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import click.DialogTheme;
import click.LayoutIds;
import click.ViewIds;

import java.util.Stack;

public class WebViewDialog extends Dialog {

    public interface OnCloseListener {
        void onClose();
    }

    private View closeButton;
    private RelativeLayout container;
    protected OnCloseListener closeListener = null;
    private Stack webViews = new Stack();

    public WebViewDialog(Context context, WebView webView) {
        super(context, DialogTheme.webViewDialog);
        this.webViews.push(webView);
    }

    private void destroyWebView(WebView webView) {
        webView.destroyDrawingCache();
        webView.destroy();
    }

    public void addWebView(WebView webView) {
        this.container.addView(webView);
        this.webViews.push(webView);
    }

    public void removeWebView(WebView webView) {
        this.container.removeView(webView);
        this.webViews.remove(webView);
        destroyWebView(webView);
        if (this.webViews.size() == 0) {
            OnCloseListener onCloseListener = this.closeListener;
            if (onCloseListener != null) {
                onCloseListener.onClose();
            }
            dismiss();
        }
    }

    public void setCloseListener(OnCloseListener onCloseListener) {
        this.closeListener = onCloseListener;
    }

    @Override
    public void dismiss() {
        while (this.webViews.size() > 0) {
            destroyWebView((WebView) this.webViews.pop());
        }
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        if (this.webViews.size() == 0) {
            super.onBackPressed();
            return;
        }
        WebView webView = (WebView) this.webViews.lastElement();
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (this.webViews.size() == 1) {
            OnCloseListener onCloseListener = this.closeListener;
            if (onCloseListener != null) {
                onCloseListener.onClose();
            }
            destroyWebView(webView);
            super.onBackPressed();
        } else {
            this.webViews.pop();
            this.container.removeView(webView);
            destroyWebView(webView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(18);
        setContentView(LayoutIds.webViewDialog);
        getWindow().setLayout(-1, -1);
        this.container = (RelativeLayout) findViewById(ViewIds.webViewContainer);
        this.container.addView((View) this.webViews.firstElement());
        View findViewById = findViewById(ViewIds.closeButton);
        this.closeButton = findViewById;
        findViewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WebViewDialog.this.closeListener != null) {
                    WebViewDialog.this.closeListener.onClose();
                }
                WebViewDialog.this.dismiss();
            }
        });
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        while (this.webViews.size() > 0) {
            destroyWebView((WebView) this.webViews.pop());
        }
    }
}
