package f.e

/**
 * Declares no members; the base of i_2.
 */
open class h_2
