package collections

/**
 * An iterator over Int values; next() returns a().
 */
abstract class j : Iterator<Int> {

    override fun next(): Int = a()

    abstract fun a(): Int
}
