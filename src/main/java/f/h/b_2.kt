package f.h

/**
 * A progression of Int values from [d] to [e] by a non-zero step.
 */
open class b_2(start: Int, endInclusive: Int, step: Int) : Iterable<Int> {

    init {
        // A zero step would never move toward the end. It is refused here, before last is computed
        // from it.
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
    }

    private val first = start

    // The last value reached by stepping from start that does not pass endInclusive.
    private val last = f.f.b(start, endInclusive, step)

    private val step = step

    fun d(): Int = first

    fun e(): Int = last

    /**
     * With a negative step the values count down, so the progression is empty when first is below
     * last.
     */
    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    override fun iterator(): Iterator<Int> = c_2(first, last, step)

    companion object e {
        fun a(start: Int, end: Int, step: Int): b_2 = b_2(start, end, step)
    }
}
