package unnamed

/** The answer remembered for a host's certificate errors ("don't ask again"). */
enum class SslPolicy {
    PROCEED,
    CANCEL,
}
