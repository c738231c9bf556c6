package f.e

/**
 * Declares no members; the base of c_2.
 */
open class b_2
