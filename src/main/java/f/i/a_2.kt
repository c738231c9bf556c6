/*
 * Tests whether a Char is whitespace or a Unicode space character, using java.lang.Character.
 */
package f.i

open class a_2 {
    companion object {
        @JvmStatic
        fun Char.a(): Boolean = Character.isWhitespace(this) || Character.isSpaceChar(this)
    }
}
