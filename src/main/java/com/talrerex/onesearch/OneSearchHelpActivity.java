/*
 * Shows a fixed help page in a WebView under the app's custom title bar. onCreate asks for the
 * custom title feature, sets the help layout and then the title layout, and writes the heading
 * text. It then fills helpContent with an HTML string and hands it to the WebView to render.
 */
package com.talrerex.onesearch;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

public class OneSearchHelpActivity extends Activity {
    private static final String TAG = "OneSearchHelpActivity";
    private String helpContent = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window feature requests before content is added, so this call has
        // to come before setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.onesearch_help);
        // The custom title layout is installed only here, after setContentView, so the header
        // TextView is looked up after this step.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.onesearch_title);
        TextView oneSearchTitle = (TextView) findViewById(R.id.oneSearchHeader);
        oneSearchTitle.setText("About oneSearch");
        WebView webView = (WebView) findViewById(R.id.webview01);
        // Forces the WebView to show whatever visibility the layout gives it.
        webView.setVisibility(View.VISIBLE);
        // helpContent starts empty, so it must be filled before it is loaded, or the page is blank.
        setHelpContent();
        // Without a URL to parse, a '#' in the HTML does not cut the page off.
        webView.loadDataWithBaseURL(null, this.helpContent, "text/html", "UTF-8", null);
    }

    /**
     * Overwrites helpContent with the whole help page as one literal. Changing the text means
     * editing this string and keeping every inner double quote escaped.
     */
    private void setHelpContent() {
        this.helpContent = "<html><head></head><body><h3>Thank you for downloading and using oneSearch.</h3><p>oneSearch is an all in one application to search the most popular search engines like Google, Yahoo, Bing, Ask, Baidu and Wikipedia. oneSearch also provides a way to filter your search results in terms of Images, Videos, News, Shopping and Maps.</p><p>The application has additional features like saving your recent searches. Clicking the menu button on your device shall allow you to explore the Recent Searches and set your Preferences for oneSearch.</p><p>We thrive to provide excellent user experience and value your feedback. Please feel free to email us your comments, suggestions or questions at: \ncontact@mail.example</p><br><b><a href=\"https://social.example/pages/app-page#\"><img src=\"http://t3.gstatic.com/images?q=tbn:ANd9GcQoT4tpZU9E8NO0VOHCzMEOg6rhxmwkhZiQsmw7H2P4h_h7LKCb\" width=\"175\" height=\"50\"></img></a></b><br><br><b>Credits:</b><br><b>UX Designer:</b><br><a href=\"mailto:designer@mail.example\">Alex Doe</a><br><br><b>Developer:</b><br><a href=\"mailto:contact@mail.example\">Sam Roe</a><br>";
    }

    private void setFacebookButton() {
        this.helpContent = "<div id=\"fb-root\"></div><script>(function(d, s, id) { var js, fjs = d.getElementsByTagName(s)[0];if (d.getElementById(id)) return;js = d.createElement(s); js.id = id;js.src = \"//connect.facebook.net/en_US/all.js#xfbml=1\";fjs.parentNode.insertBefore(js, fjs);}(document, 'script', 'facebook-jssdk'));</script><div class=\"fb-like\" data-href=\"https://social.example/pages/app-page?ref=tn_tnmn\" data-send=\"true\" data-width=\"450\" data-show-faces=\"true\"></div>";
    }
}
