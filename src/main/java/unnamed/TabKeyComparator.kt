package unnamed

/**
 * Orders the saved tabs' "WEBVIEW_<n>" keys by n, so restored tabs keep the order they were saved
 * in (a plain string sort would put WEBVIEW_10 before WEBVIEW_2).
 */
fun TabKeyComparator(store: SessionTabsManager): Comparator<String> =
    compareBy { key: String -> SessionTabsManager.cleanupTabListener(key).toIntOrNull() ?: Int.MAX_VALUE }
