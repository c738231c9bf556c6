package f.h

/**
 * Declares no members; the base of f_2.
 */
open class e_2
