package unnamed

/** What a page's password script asks of the browser (the bbPasswords message). */
sealed interface CredentialRequest {
    val origin: String
}

/** The page has a login form: saved logins for its origin may be offered. */
class FillRequest(override val origin: String) : CredentialRequest

/** A login form was sent: its login may be saved for the origin. */
class SaveRequest(override val origin: String, val username: String, val password: String) : CredentialRequest
