/*
 * Declares an open subclass of g_2 that adds no members of its own.
 */
package f.i

open class h_2 : g_2()
