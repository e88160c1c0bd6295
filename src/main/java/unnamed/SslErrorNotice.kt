package unnamed

/** Told to a tab (BrowserWebViewClient.sslEvents) when its page hit a certificate error. */
class SslErrorNotice
