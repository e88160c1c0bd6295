package unnamed

/** What the address bar tells about the connection of the shown page. */
sealed interface SslState

/** No page, or one of the browser's own pages: nothing to tell. */
object EmptyContent : SslState

/** A page over https. */
object SecurePage : SslState

/** A page over plain http. */
object InsecurePage : SslState

/** A page whose certificate was refused. */
object CertificateErrorPage : SslState
