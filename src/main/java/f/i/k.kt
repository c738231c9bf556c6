package f.i

open class k : j() {
    companion object {
        /**
         * Tests whether a region of this string equals a region of [other], optionally ignoring case.
         */
        @JvmStatic
        fun String.a(thisOffset: Int, other: String, otherOffset: Int, length: Int, ignoreCase: Boolean): Boolean =
            if (!ignoreCase) (this as java.lang.String).regionMatches(thisOffset, other, otherOffset, length)
            else (this as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)
    }
}
