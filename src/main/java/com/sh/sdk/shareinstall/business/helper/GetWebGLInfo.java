/*
 * A LinearLayout that inflates a layout holding a WebView, loads a bundled HTML asset with
 * JavaScript on, and receives the page's result through a bridge exposed as "android". When the
 * page calls jsToApp, the result string is parsed into a bean whose two values are saved under
 * "webgl_gv" and "webgl_gr" through d.a and then passed to the listener. The constructor reports
 * its tag to a_2.a(): b(tag) when setup fails and a(tag) in every case.
 */
package com.sh.sdk.shareinstall.business.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.sh.sdk.shareinstall.R;
import com.sh.sdk.shareinstall.a.b;
import com.sh.sdk.shareinstall.business.b.a_2;
import com.sh.sdk.shareinstall.business.c.d;
import com.sh.sdk.shareinstall.business.c.o;
import com.sh.sdk.shareinstall.business.c.r;
import com.sh.sdk.shareinstall.listener.WebGListener;

public class GetWebGLInfo extends LinearLayout {

    /**
     * WebView calls JavascriptInterface methods on a background thread, not the UI thread, so the
     * listener is called on that thread too.
     */
    public class JSBridge {
        @JavascriptInterface   // 在java中暴露方法给js使用,在4.2以后要加的标识
        public void jsToApp(String result) {
            try {
                b mReturnBean = m.a().a(result);

                // An empty value is not saved, so an earlier saved one stays; the listener still
                // receives the values as parsed, empty ones included.
                if (!r.b(mReturnBean.a())) {
                    d.a(appContext, "webgl_gv", mReturnBean.a());
                }

                if (!r.b(mReturnBean.b())) {
                    d.a(appContext, "webgl_gr", mReturnBean.b());
                }

                notifyFinish(mReturnBean.a(), mReturnBean.b());
            } catch (Exception exception) {
                // Any failure, such as a parse error, still calls the listener with two empty
                // strings, so it hears back either way.
                o.a(exception);
                notifyFinish("", "");
            }
        }
    }

    private Context appContext;
    private WebView webView;
    private WebGListener listener;

    public GetWebGLInfo(Context context, String tag) {
        this(context, null, tag);
    }

    public GetWebGLInfo(Context context, AttributeSet attrs, String tag) {
        this(context, attrs, 0, tag);
    }

    public GetWebGLInfo(Context context, AttributeSet attrs, int defStyleAttr, String tag) {
        super(context, attrs, defStyleAttr);

        // The application context is kept for the bridge's d.a writes.
        appContext = context.getApplicationContext();
        try {
            LayoutInflater.from(context).inflate(R.layout.si_activity_translucent, this, true);
            initWebView();
        } catch (Exception exception) {
            o.a(exception);
            // On failure b(tag) runs first, then the finally block runs a(tag), which also runs on
            // success.
            a_2.a().b(tag);
        } finally {
            a_2.a().a(tag);
        }
    }

    private void initWebView() {
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load read the asset afresh.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The bridge is added before loadUrl so the page can see the "android" object on its first
        // load.
        webView.addJavascriptInterface(new JSBridge(), "android");
        webView.loadUrl("file:///android_asset/webgl_info.html");
    }

    /**
     * Loading starts in the constructor, so results that arrive before this call are dropped by
     * notifyFinish.
     */
    public void setWebGListener(WebGListener listener) {
        this.listener = listener;
    }

    private void notifyFinish(String gv, String gr) {
        if (listener != null) listener.onGetWebFinish(gv, gr);
    }
}
