/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package com.zenveria.app.html;

public interface ListPageReader {
}
