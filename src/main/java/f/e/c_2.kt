/*
 * Declares an open subclass of b_2 that adds no members of its own.
 */
package f.e

open class c_2 : b_2()
