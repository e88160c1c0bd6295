/*
 * Declares one suspending call, createPage, whose result may be any object or null; callers must
 * cast it.
 */
package com.zenveria.app.html

interface HtmlPageFactory {
    suspend fun createPage(): Any?
}
