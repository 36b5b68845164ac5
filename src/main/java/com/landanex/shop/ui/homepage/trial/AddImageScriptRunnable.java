/*
 * Posted by SpokerUploadCallback to the WebView, it calls the page's addImage JavaScript function
 * with the uploaded image's full URL.
 */
package com.landanex.shop.ui.homepage.trial;

class AddImageScriptRunnable implements Runnable {


    final SpokerUploadCallback callback;
    private final String imageUrl;

    AddImageScriptRunnable(SpokerUploadCallback callback, String imageUrl) {
        this.callback = callback;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        // escape the url so it stays inside the JavaScript string literal
        String safeUrl = imageUrl == null ? null : imageUrl.replace("\\", "\\\\").replace("'", "\\'");
        // A null URL still yields a call, because Java concatenation renders null as the text null
        // between the quotes.
        callback.owner.activity.webView.loadUrl("javascript:addImage('" + safeUrl + "')");
    }
}
