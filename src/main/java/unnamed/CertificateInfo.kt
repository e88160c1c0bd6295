package unnamed

import java.util.Date

/** The certificate of a tab's page, as the certificate dialog shows it. */
data class CertificateInfo(
    val issuedBy: String,
    val issuedTo: String,
    val organization: String?,
    val issuedOn: Date,
    val expiresOn: Date,
    val securityState: SearchBarState,
)
