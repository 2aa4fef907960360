/*
 * WebView screen that loads bundled asset pages by name and talks to them in both directions. The
 * first time a page reaches full progress, it calls the page's vm.setToken with 2 and initMsg.
 * Messages the page posts arrive as JSON text and are routed by their path field.
 */
package com.seldato.task.peilianteacher.network;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class LocalWebViewActivity extends WebViewActivity {
    /**
     * Must be set before loading finishes, because it is sent only once.
     */
    public String initMsg = "";

    @Override
    public void loadUrl(String url) {
        webView.loadUrl("file:///android_asset/www/" + url + ".html");
    }

    @JavascriptInterface
    public void postMessage(String message) {
        // The message must be JSON object text with a string path field, or parsing throws.
        JsonObject jMsg = new JsonParser().parse(message).getAsJsonObject();
        OnBackHandle(jMsg);
    }

    boolean isSet = false;

    @Override
    public void myOnProgressChanged(WebView view, int newProgress) {
        // isSet makes the call run once per activity, even if progress reaches 100 again on a
        // later page load.
        if (newProgress == 100 && !isSet) {
            webView.evaluateJavascript("vm.setToken(" + 2 + ",'" + initMsg + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
            isSet = true;
        }
    }

    public void OnBackHandle(JsonObject obj) {
        String eventType = obj.get("path").getAsString();
        switch (eventType) {
            // onBack is accepted but does nothing, and unknown paths are ignored as well.
            case "onBack":
                break;
            case "onBackNavi":
                // the bridge calls in on its own thread; back is handled on the main one
                runOnUiThread(() -> onBackPressed());
                break;
            case "log":
                Log.e("=-=", obj.toString());
                break;
            default:
                break;
        }
    }
}
