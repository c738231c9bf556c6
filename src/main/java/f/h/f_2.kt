/*
 * Int extensions that build a step -1 progression and clamp a value against a lower or an upper
 * bound.
 */
package f.h

open class f_2 : e_2() {
    companion object {
        @JvmStatic
        infix fun Int.c(to: Int): b_2 {
            return b_2.e.a(this, to, -1)
        }

        @JvmStatic
        fun Int.a(minimum: Int): Int = if (this < minimum) minimum else this

        @JvmStatic
        fun Int.b(maximum: Int): Int = if (this > maximum) maximum else this
    }
}
