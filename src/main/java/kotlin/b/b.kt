package kotlin.b

import java.util.NoSuchElementException

/**
 * An iterator over a progression of values of type `Char`.
 *
 * @property d the number by which the value is incremented on each step.
 */
public class b(first: Char, last: Char, private val d: Int) : CharIterator() {
    private val a = last.toInt()
    /**
     * Starts exhausted when the range is empty for its direction.
     */
    private var b: Boolean = if (d > 0) first <= last else first >= last
    private var c = if (b) first.toInt() else a

    override fun hasNext(): Boolean = b

    override fun nextChar(): Char {
        val value = c
        // Ends on reaching last exactly rather than on passing it, so last must be reachable from
        // first in whole steps.
        if (value == a) {
            if (!b) throw NoSuchElementException()
            b = false
        }
        else {
            c += d
        }
        return value.toChar()
    }
}
