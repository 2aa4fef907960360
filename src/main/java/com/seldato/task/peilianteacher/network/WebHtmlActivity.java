/*
 * Extends the generic WebView screen so it can host the app's own web pages and talk to them in
 * both directions. Before loading, loadUrl limits the script bridge and file-origin access to app
 * pages, builds a JSON start message and appends any query string passed in the intent. When a
 * page finishes loading, that message is handed once to the page's vm.setToken. The page then
 * calls postMessage with JSON whose path field picks an action, such as closing with a result code
 * or opening another instance of this screen. isAppPage and sameOrigin decide which URLs count as
 * app pages, and opensInView keeps navigation inside the view to those.
 */
package com.seldato.task.peilianteacher.network;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.seldato.task.peilianteacher.Config.Config;
import com.seldato.task.peilianteacher.PLFragmentsActivity;
import com.seldato.task.peilianteacher.store.UserDefault;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class WebHtmlActivity extends WebViewActivity {
    /**
     * JSON text built in loadUrl and sent to the page in myOnProgressChanged.
     */
    String initMsg;
    /**
     * Intent extra key; its value, for example ?TextBookID=..&LessonID=.., is appended verbatim to
     * the page URL.
     */
    public static String urlParams = "urlParams";
    public String urlParam;
    /**
     * Becomes true once the start message has been sent and is never reset, so later loads
     * finishing at 100 do not send it again.
     */
    boolean isSet = false;

    /**
     * Empty here; loadUrl calls it with the final URL just before the load starts.
     */
    void setCookie(String url){
    }
    /**
     * Called from WebViewActivity.initData with the intent's url extra, replacing the base
     * behaviour of loading the URL unchanged.
     */
    public void loadUrl(String url){
        // the bridge only for the app's own pages; of file URLs only the bundled pages load, and
        // they alone may ask the API host from their file origin
        if (isAppPage(url)) webView.addJavascriptInterface(this, "AppModel");
        webView.getSettings().setAllowFileAccess(false);
        // The origin rule is decided on the URL as passed in, before the urlParam suffix is added.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(url.startsWith(LocalHtml._htmlHost));
        // Start message for the page; TeacherID and OpToken come from whatever UserDefault holds
        // at this moment.
        JsonObject m = new JsonObject();

        m.addProperty("ApplnVersion", Config.Version);
        m.addProperty("ApplnCategory", "Android");
        m.addProperty("AccessChannel", Config.Channel);
        m.addProperty("TeacherID", UserDefault.def(this).getUid());
        m.addProperty("OpToken", UserDefault.def(this).getToken());
        m.addProperty("url", NetWork.host);
        setInitMsg(m.toString());
        // The suffix is appended with no separator, so it must begin with "?" itself, as the
        // textbookdetail case does.
        urlParam = getIntent().getStringExtra(urlParams);
        if (urlParam!=null){
            url+=urlParam;
        }
        setCookie(url);
        webView.loadUrl(url);
    }

    /**
     * Reachable from scripts as AppModel.postMessage, but only on a screen whose loadUrl found an
     * app page. It runs on a WebView background thread. Input must be a JSON object with a string
     * path; otherwise the parse or the get("path") call throws.
     */
    @JavascriptInterface
    public void postMessage(String jsonString){
        JsonObject message = new JsonParser().parse(jsonString).getAsJsonObject();
        OnBackHandle(message);
    }


    public void setInitMsg(String initMsg) {
        this.initMsg = initMsg;
    }


    @Override
    public void myOnProgressChanged(WebView view, int newProgress) {
        // Progress reaches 100 when a load finishes. Checking view.getUrl() rather than the
        // starting URL keeps the token away from a page reached by a redirect to another origin.
        if (newProgress == 100 && !isSet && isAppPage(view.getUrl())){
            // The message is placed inside a single-quoted script argument. The page must define
            // vm, and the returned value is ignored.
            webView.evaluateJavascript("vm.setToken(2,'"+initMsg+"')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
            isSet = true;
        }
    }
    @Override
    public boolean opensInView(String url) {
        // http://close/ is no page: loading it closes the screen (onLoadResource)
        return isAppPage(url) || url.equals("http://close/");
    }

    private boolean isAppPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        if ("file".equalsIgnoreCase(page.getScheme())) {
            return pageUrl.startsWith(LocalHtml._htmlHost);
        }
        return sameOrigin(page, NetWork.host) || sameOrigin(page, NetWork._htmlHost);
    }

    private static boolean sameOrigin(Uri page, String base) {
        Uri b = Uri.parse(base);
        return b.getScheme() != null && b.getScheme().equalsIgnoreCase(page.getScheme())
                && b.getHost() != null && b.getHost().equalsIgnoreCase(page.getHost())
                && b.getPort() == page.getPort();
    }

    /**
     * Dispatches on the message's path field; a path not listed here is ignored.
     */
    public void OnBackHandle(JsonObject message){
        String path = message.get("path").getAsString();
        switch (path){
            // Both close the screen with result code 102 for the activity that started it.
            case "onBackWithRefesh":
            case "onBackNavi":
                setResult(102);
                finish();
                break;
            // Opens another instance of this screen with an optional title. That instance runs
            // isAppPage again on the new URL before exposing the bridge.
            case "openurl":{
                String url = message.get("url").getAsString();
                Intent intent = new Intent(this, WebHtmlActivity.class);
                if(message.has("title"))intent.putExtra("title", message.get("title").getAsString());
                intent.putExtra("url", url);
                startActivity(intent);
                return;
            }
            // Deliberately does nothing, so the page stays open.
            case "onBack":
                return;
            // Closes with PLFragmentsActivity.RESULT_LOGOUT as the result for the caller.
            case "cancelAccount":
                setResult(PLFragmentsActivity.RESULT_LOGOUT);
                finish();
                return;
            case "toselectschedule":{
                Intent intent = new Intent(this, WebHtmlActivity.class);
                intent.putExtra("title", "选择");
                intent.putExtra("url",LocalHtml.getUrl(LocalHtml.LocalHtmlType.selectschedule));
                startActivity(intent);
                return;
            }
            case "textbookdetail":{
                // Both IDs must be present: a missing key makes get return null, and getAsString
                // then throws.
                String text = message.get("TextBookID").getAsString();
                String LessonID = message.get("LessonID").getAsString();

                Intent intent = new Intent(this, WebHtmlActivity.class);
                intent.putExtra("url",LocalHtml.getUrl(LocalHtml.LocalHtmlType.textbookdetail));
                intent.putExtra(urlParams, "?TextBookID="+text+"&LessonID="+LessonID);
                startActivity(intent);
                return;
            }
            // The last case, with nothing after it; it only writes the whole message to the error
            // log.
            case "log":{
                Log.e("=-=",message.toString());
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView after the activity teardown so it releases its resources.
        webView.destroy();
    }

    /**
     * Same launch pattern as openurl and textbookdetail: a URL, plus a query suffix passed through
     * urlParams.
     */
    private void toAnotherWeb(String url,String arg){
        Intent intent = new Intent(this, WebHtmlActivity.class);
        intent.putExtra("url", url);
        intent.putExtra(urlParams, arg);
        startActivity(intent);
    }
}
