@file:JvmName("a_2")

package f.f

/**
 * Returns the remainder of dividing [this] value by [other]. The result is non-negative for a positive [other].
 */
fun Int.a(other: Int): Int {
    val result = this % other
    // Shifts a negative remainder up, for example -7 % 3 = -1, which becomes 2.
    return if (result < 0) result + other else result
}

/**
 * Calculates the final element of a bounded arithmetic progression, i.e. the last element of the progression that is in the range
 * from [start] to [end] in case of a positive [step], or from [end] to [start] in case of a negative [step].
 *
 * No validation on passed parameters is performed. The given parameters should satisfy the condition: any of
 * {`start == end`, `step > 0 && start < end`, `step < 0 && start > end`},
 * which ensures that the progression is not empty.
 *
 * @param start first element of the progression
 * @param end ending bound for the progression
 * @param step increment, or difference of successive elements in the progression
 * @return the final element of the progression
 *
 * @throws IllegalArgumentException when step is zero.
 */
fun b(start: Int, end: Int, step: Int): Int =
        when {
            // Example: start 1, end 9, step 3 gives a(9, 1, 3) = 2, so the last element is 7 from
            // 1, 4, 7.
            step > 0 -> if (start >= end) end else end - a(end, start, step)
            // Example: start 10, end 1, step -4 gives a(10, 1, 4) = 1, so the last element is 2
            // from 10, 6, 2.
            step < 0 -> if (start <= end) end else end + a(start, end, -step)
            else -> throw IllegalArgumentException("Step is zero.")
        }


/**
 * Calculates the difference modulo [step] between [a] and [b].
 * The resulting value is non-negative for a positive [step].
 *
 * @param a minuend
 * @param b subtrahend
 * @param step modulus
 */
fun a(a: Int, b: Int, step: Int): Int {
    // Each operand is reduced before subtracting, so c - d stays within (-step, step) and cannot
    // overflow.
    val c = a.a(step)
    val d = b.a(step)
    return (c - d).a(step)
}
