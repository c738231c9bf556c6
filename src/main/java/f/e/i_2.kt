package f.e

open class i_2 : h_2() {
    companion object {
        /** Reverses the elements of this list in place. */
        @JvmStatic
        fun <T> MutableList<T>.a(): Unit {
            // The list must support set; a read-only list makes this call throw.
            java.util.Collections.reverse(this)
        }
    }
}
