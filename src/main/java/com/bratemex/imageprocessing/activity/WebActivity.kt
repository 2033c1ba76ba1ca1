/*
 * Displays a web page whose URL arrives as an intent extra. initWebView sets up the view and its
 * clients before initData loads the URL, so the settings apply from the first load. The view stays
 * hidden until a page finishes loading. The page title is copied into the title bar when that bar
 * is visible.
 */
package com.bratemex.imageprocessing.activity

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.callenor.BaseBindActivity
import com.callenor.extension.hide
import com.callenor.extension.show
import com.bratemex.imageprocessing.databinding.ActivityWebBinding

class WebActivity : BaseBindActivity<ActivityWebBinding>() {

    companion object {
        /**
         * Extra key for the URL; SettingActivity puts its addresses under this key.
         */
        const val webUrl = "key_web_Url"
    }

    override fun getViewBinding(): ActivityWebBinding = ActivityWebBinding.inflate(layoutInflater)

    override fun initData() {
        initWebView()
        // With no extra, nothing is loaded and the web view stays hidden.
        intent?.getStringExtra(webUrl)?.let {
            binding.mWebView.loadUrl(it)
        }
    }

    override fun initListener() {

    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    private fun initWebView() {
        // Stays hidden until onPageFinished shows it, so a page is not shown while it is still
        // loading.
        binding.mWebView.hide()
        binding.mWebView.settings.javaScriptEnabled = true //支持js
        binding.mWebView.isVerticalScrollBarEnabled = false
        binding.mWebView.isHorizontalScrollBarEnabled = false
        binding.mWebView.settings.domStorageEnabled = true
        binding.mWebView.settings.useWideViewPort = true
        // Removes the JavaScript interfaces registered under these three names, so pages cannot
        // reach objects through them.
        binding.mWebView.removeJavascriptInterface("searchBoxJavaBridge_")
        binding.mWebView.removeJavascriptInterface("accessibility")
        binding.mWebView.removeJavascriptInterface("accessibilityTraversal")
        binding.mWebView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A hidden title bar is left unchanged.
                if (binding.mTitleBar.visibility == View.VISIBLE) binding.mTitleBar.setTitle(title)
            }
        }

        binding.mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.mWebView.show()
            }

            override fun shouldInterceptRequest(
                mWebView: WebView?,
                webResourceRequest: WebResourceRequest
            ): WebResourceResponse? {
                // Defers to the default behaviour, so requests load without interception.
                return super.shouldInterceptRequest(mWebView, webResourceRequest)
            }
        }
    }

}
