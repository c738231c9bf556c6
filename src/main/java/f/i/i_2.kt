/*
 * Declares an open subclass of h_2 that adds no members of its own.
 */
package f.i

open class i_2 : h_2()
