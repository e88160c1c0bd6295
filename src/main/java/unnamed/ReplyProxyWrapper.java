/*
 * Holds the given JS reply proxy boundary object in a final field and adds no behaviour.
 */
package unnamed;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class ReplyProxyWrapper {
    public final JsReplyProxyBoundaryInterface jsProxy;

    public ReplyProxyWrapper(JsReplyProxyBoundaryInterface proxy) {
        this.jsProxy = proxy;
    }
}
