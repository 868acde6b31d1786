/*
 * Shows bundled HTML help in a WebView with JavaScript enabled, loading the help index page from
 * the app assets on every onStart. The back key first steps back through the WebView history. It
 * is passed to BaseActivity only when there is no page to go back to. The toolbar back button and
 * a long press on the title are handed to separate listener classes constructed with this
 * activity.
 */
package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.BaseActivity;

import java.util.Locale;

public class HelpActivity extends BaseActivity {
    static boolean sdkLogEnabled = false;
    private WebView webView = null;

    // Returns to the settings screen.
    static void backToSysConfig(HelpActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SysConfigActivity.class);
        activity.launchActivity(intent, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        webView = (WebView) this.findViewById(R.id.help_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        
        super.setTitle(R.string.kHelp);
        super.setToolbarContainerVisible(false);
        super.setUnderbarVisible(false);
        leftButton.setBackgroundResource(R.drawable.navigationbar_back_button_selector);
        super.setRightButtonVisibility(View.INVISIBLE);
        leftButton.setOnClickListener(new HelpButtonListener(this));

        titleView.setOnLongClickListener(new HelpLongClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed only while the WebView has history; returning true keeps BaseActivity
        // from handling the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            result = true;

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;

    }

    @Override
    protected void onStart() {
        super.onStart();

        String langString = Locale.getDefault().toString();

        // The same English asset page is loaded for every locale.
        String htmlUrl = "file:///android_asset/help/index_en.html";

        // Runs on every onStart, so coming back to this screen reloads the index page.
        webView.loadUrl(htmlUrl);
    }
}
