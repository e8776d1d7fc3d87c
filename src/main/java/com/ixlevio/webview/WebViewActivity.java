/*
 * Registers on the default EventBus, then asks DeeplinkRouter to route its launch intent. It loads
 * the url query parameter of a "web_view" DeeplinkEvent into its WebView and unregisters in
 * onDestroy.
 */
package com.ixlevio.webview;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.THANGJING1.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.deeplink.DeeplinkEvent;
import app.deeplink.DeeplinkRouter;

/** Shows the page named by the "url" parameter of the deep link it is opened with. */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Registering before routing means an event posted synchronously during routeWebView still
        // reaches this activity.
        EventBus.getDefault().register(this);
        DeeplinkRouter.INSTANCE.routeWebView(getIntent());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeeplinkEvent(DeeplinkEvent event) {
        // Events with other messages or with no data are ignored; the data is cast to Uri, so it
        // must be one.
        if ("web_view".equals(event.getMessage()) && event.getData() != null) {
            String url = ((Uri) event.getData()).getQueryParameter("url");
            if (url != null) {
                ((WebView) findViewById(R.id.web_view)).loadUrl(url);
            }
        }
    }
}
