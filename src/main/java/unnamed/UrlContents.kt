package unnamed

/** What the address bar shows of a page (the advanced section's "URL contents" row). */
enum class UrlContents {
    DOMAIN,
    URL,
    TITLE,
}
