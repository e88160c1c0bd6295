/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package com.zenveria.app.html.homepage;

public interface HomePageReader {
}
