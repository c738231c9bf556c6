package f.h

import java.util.NoSuchElementException

/**
 * Iterator over an int progression; [b] is the last element and [e] the step.
 */
class c_2(start: Int, @JvmField val b: Int, @JvmField val e: Int) : IntIterator() {
    // Whether another element remains.
    @JvmField
    var c = if (e > 0) start <= b else start >= b

    // The element returned by the next call.
    @JvmField
    var d = if (c) start else b

    /**
     * Reports whether any value is left; stays false after the last value is taken.
     */
    override fun hasNext() = c

    override fun nextInt(): Int {
        val value = d
        // Stopping by equality with b means d never steps past the last value, so it cannot wrap
        // beyond Int range.
        if (value == b) {
            // An empty progression starts with d equal to b and c false, so the first call throws.
            if (!c) throw NoSuchElementException()
            c = false
        } else {
            d += e
        }
        return value
    }
}
