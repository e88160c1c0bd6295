/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package com.zenveria.app.html.bookmark;

public interface BookmarkPageReader {
}
