/*
 * Shows one emergency-plan entry. onCreate reads the extras "pdf", "IsDocumenent" and "name",
 * paints the toolbar in the stored colour, shows the name, and loads the address into a WebView
 * with JavaScript on, either directly or URL-encoded as the viewer's url parameter, depending on
 * the flag.
 */
package com.brirarix.Activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brirarix.R;

/**
 * Shows an emergency-plan entry: the extra "pdf" is a web page when "IsDocumenent" is "1", and
 * otherwise a PDF document, which the WebView shows through an online viewer.
 */
public class PDFActivity extends AppCompatActivity {

    Toolbar mToolbar;
    ImageView back;
    TextView txtName;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        // The starting Intent must carry extras, since bundle is used without a null check.
        Bundle bundle = getIntent().getExtras();
        String link = bundle.getString("pdf");
        String isDocument = bundle.getString("IsDocumenent");

        mToolbar = findViewById(R.id.toolbar_pdf);
        mToolbar.setBackgroundColor(Color.parseColor(HomeActivity.homesetting.getString("coloradmin", "")));
        txtName = findViewById(R.id.txt_pdf_name);
        txtName.setText(bundle.getString("name"));
        back = mToolbar.findViewById(R.id.img_back_pdf);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        webView = findViewById(R.id.web_pdf);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks and redirects inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        // The literal comes first, so a missing flag (null) compares as not "1" and takes the
        // viewer branch.
        if ("1".equals(isDocument)) {
            webView.loadUrl(link);
        } else {
            // Uri.encode escapes the address's reserved characters, so its own query stays inside
            // the url parameter; for example a=1&b=2 becomes a%3D1%26b%3D2.
            webView.loadUrl("https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(link));
        }
    }
}
