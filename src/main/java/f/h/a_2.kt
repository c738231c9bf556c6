package f.h

/**
 * A closed range of comparable values from [d] to [e], both included.
 */
interface a_2<T : Comparable<T>> {

    fun d(): T

    fun e(): T

    operator fun contains(value: T): Boolean = value >= d() && value <= e()

    /**
     * Empty when d() is past e(), so 5..3 contains nothing.
     */
    fun isEmpty(): Boolean = d() > e()
}
