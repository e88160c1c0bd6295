package unnamed

/**
 * A setting's enum constant that is stored as an int: ServiceHolder's enum setting (kind 15) writes
 * [value] and matches the stored int back to its constant.
 */
interface IntValued {
    val value: Int
}
