package f.i

/**
 * Declares no members; the base of h_2.
 */
open class g_2
