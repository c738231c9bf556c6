package f.h

/**
 * A range of values of type `Int`.
 */
class d_2(start: Int, endInclusive: Int) : b_2(start, endInclusive, 1), f.h.a_2<Int> {

    /**
     * EMPTY is built as (1, 0), so it meets this test.
     */
    override fun isEmpty(): Boolean = d() > e()

    /**
     * All empty ranges are equal whatever their bounds.
     */
    override fun equals(other: Any?): Boolean =
        other is d_2 && (isEmpty() && other.isEmpty() ||
                              d() == other.d() && e() == other.e())

    /**
     * Every empty range hashes to -1, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * d() + e())

    override fun toString(): String = "${d()}..${e()}"

    companion object a_2 {
        /** An empty range of values of type Int. */
        val EMPTY: d_2 = d_2(1, 0)
    }
}
