/*
 * Declares an empty interface: implementing it adds no methods to a class.
 */
package com.zenveria.app.js;

public interface InvertPage {
}
