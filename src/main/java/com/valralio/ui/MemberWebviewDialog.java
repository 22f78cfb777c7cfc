/*
 * Full-screen dialog that hosts a stack of WebViews. The constructor pushes the initial WebView,
 * onCreate adds that bottom entry to the container, and addWebView and removeWebView add and
 * remove child views in both the container and the stack. Back first goes back through the top
 * view's history, then pops child views, and finally closes the dialog. dismiss and
 * onDetachedFromWindow each pop and destroy every WebView still on the stack. The optional
 * listener is told through onClose.
 */
package com.valralio.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.skt.skaf.OA00018282.R;

import java.util.Stack;

public class MemberWebviewDialog extends Dialog {

    public interface UserActionListener {
        public void onClose();
    }
    
    protected UserActionListener mUserActionListener = null;
    private RelativeLayout mContainer;
    private View mBtnClose;
    /**
     * Index 0 is the WebView given to the constructor; later entries are children, and the last
     * one is the view back navigation acts on.
     */
    private Stack<WebView> mStack = new Stack<WebView>();

    public MemberWebviewDialog(Context context, WebView webview) {
        super(context, R.style.DialogNoWindowFrame);
        mStack.push(webview); //맨아래 스택....
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard hidden when the dialog opens and resizes the window when the keyboard
        // does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.member_webview_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mContainer = (RelativeLayout) findViewById(R.id.webview_container);
        mContainer.addView(mStack.firstElement()); //맨아래 스택....
        mBtnClose = findViewById(R.id.btn_close);
        // The close button notifies the listener before dismiss, which destroys the WebViews.
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserActionListener != null) {
                    mUserActionListener.onClose();
                }
                dismiss();
            }
        });
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        // Pops and destroys each WebView before the dialog closes. The stack ends empty, so the
        // loop in onDetachedFromWindow then has nothing left to do.
        while(!(mStack.size() <= 0)){
            WebView top = mStack.pop();
            destoryWebview(top);
        }

        super.dismiss();
    }

//    webview 가 새창을 띄울 수 있도록한다.
    public void addWebView(WebView childView) { // 컨테이너, 스택에 추가하기.
        mContainer.addView(childView);
        mStack.push(childView);
    }

    /**
     * Removing the last WebView, whether a child or the root, also reports onClose and dismisses
     * the dialog.
     */
    public void removeWebView(WebView childView){

        mContainer.removeView(childView);
        mStack.remove(childView);
        destoryWebview(childView);
        //모든 뷰가 다 지워지는 경우 다이얼로그를 닫는다.
        if(mStack.size() == 0){
            if (mUserActionListener != null) {
                mUserActionListener.onClose();
            }
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if(mStack.size() == 0){
            super.onBackPressed();
            return;
        }
        WebView view = mStack.lastElement();
        // Example with two views where the top one has no history: the top is popped, removed from
        // the container and destroyed, leaving one. The next back press with no history closes the
        // dialog.
        if (view.canGoBack()) {
            view.goBack();
        }  else if(mStack.size() == 1){
            //스택과 컨테이너에 webview가 하나만 남았다면, 그것은 webview자신이다.
            //그렇기에 그 뷰를 없애고, dismiss를 해주면 된다.
            if (mUserActionListener != null) {
                mUserActionListener.onClose();
            }
            this.destoryWebview(view);
            super.onBackPressed();
        } else {
        	/*
        	* 스택을 pop하고, 컨테이너로부터 맨위의 view를 제거하고 지운다.
        	*/
            mStack.pop();
            mContainer.removeView(view);
            destoryWebview(view);

        }
    }

    private void destoryWebview(WebView view) {
        view.destroyDrawingCache();
        view.destroy();
    }

    /**
     * 다이얼로그가 윈도우에서 사라질때의 이벤트
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        //남은 webview를 모두 없애도록 한다.
        while(mStack.size() > 0){
            WebView top = mStack.pop();
            destoryWebview(top);
        }
    }

    public void setUserActionListener(UserActionListener l) {
        mUserActionListener = l;
    }
}
