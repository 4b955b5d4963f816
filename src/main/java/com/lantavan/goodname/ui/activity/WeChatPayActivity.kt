/*
 * Opens a full-screen WebView on the "url" string from the intent's "bundle" extra, sending a
 * fixed Referer header, and finishes at once if the extra is absent or the URL is empty. The inner
 * WebClient routes each navigation. Links using a payment-app scheme are handed to an outside
 * activity through ACTION_VIEW, and the activity then finishes. A fixed return URL also ends the
 * activity. One payment host is left for the WebView to load itself, and any other URL is reloaded
 * in the same view. The loading indicator shown in onCreate is dismissed once a payment link
 * appears.
 */
package com.lantavan.goodname.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lantavan.goodname.Log.Logger
import unnamed.AppConfig

class WeChatPayActivity : BaseActivity() {

    private var webView: WebView? = null
    override fun getActivity(): Activity {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView?.layoutParams = ViewGroup.LayoutParams(AppConfig.screenWidth, AppConfig.screenHeight)
        setContentView(webView)
        val bundleExtra = intent.getBundleExtra("bundle")
        if(bundleExtra == null){
            finish()
            return
        }
        // A missing "url" key makes getString return null, and !! then throws instead of
        // finishing.
        val url = bundleExtra.getString("url")!!
        if(url.isEmpty()){
            finish()
            return
        }
        Logger.log(" url on create == $url")
        val mapHeader = HashMap<String, String>()
        // Only this first load carries the header, because the later loadUrl calls in WebClient
        // pass no headers.
        mapHeader["Referer"] = "https://www.company.example/"

        webView!!.loadUrl(url,mapHeader)
        webView!!.visibility = View.VISIBLE
        val settings = webView!!.settings
        settings.javaScriptEnabled = true
        settings.setSupportZoom(false)
        webView!!.isVerticalScrollBarEnabled = false
        webView!!.isHorizontalScrollBarEnabled = false
        settings.domStorageEnabled = true
        showLoading()
        settings.builtInZoomControls = false
        webView!!.requestFocus()

        webView!!.webViewClient = WebClient()
    }

    private inner class WebClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Logger.log("url ====== $url ")
            // A null url throws here.
            url!!.let {
                if(it.contains("https://mclient.alipay.com") || it.contains("weixin://wap/pay?")) {
                    dismissLoading()
                }

                if (url.contains("weixin://wap/pay?")) {
                    hideLoading()
                    // If no activity can open the link, the error is printed and the activity
                    // still finishes.
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    finish()
                    return true
                }

                // If the outside activity starts, this activity finishes. If starting it fails,
                // returning false lets the WebView try the link itself.
                if ((it.startsWith("alipays:") || it.startsWith("alipay"))) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        finish()
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return false
                }

                // The return URL is loaded and the activity finishes right away, ending the
                // payment flow.
                if (url.startsWith("http://iosdatarecovery.api.company.example/ver2_pay/Wapnotify/alireturn/")) {
                    Logger.log(" has ")
                    webView?.loadUrl(url)
                    dismissLoading()
                    finish()
                    return true
                }

                // Returning false lets the WebView load this host as a normal navigation.
                if (url.contains("https://wx.tenpay.com")) {
                    return false
                }

                // Any other URL is loaded explicitly, and returning true keeps the WebView from
                // loading it a second time.
                webView?.loadUrl(url)

            }
            return true
        }

        /**
         * Load errors are only logged, and the activity stays open.
         */
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            Logger.log(" errorCode = $errorCode description = $description failingUrl = $failingUrl")
        }
    }

    private fun hideLoading(){
        dismissLoading()
    }
}
