package com.cytabex.ui.booking

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.cytabex.R

/**
 * Shows the booking's payment link inside the app. BookingActivity checks the booking status
 * again when the user comes back from here.
 */
class PaymentWebViewActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_webview)

        val url = intent.getStringExtra("paymentUrl")
        if (url.isNullOrBlank()) { finish(); return }

        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Keeps the payment pages and their redirects in this WebView instead of a browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(url)
    }
}
