/*
 * Declares an open subclass of i_2 that adds no members of its own.
 */
package f.i

open class j : i_2()
