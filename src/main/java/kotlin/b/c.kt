package kotlin.b

/**
 * A range of values of type `Char`.
 */
public class c(start: Char, endInclusive: Char) : a(start, endInclusive, 1) {
    /**
     * The step is fixed at 1, so the range is empty only when start exceeds end.
     */
    override fun d(): Boolean = a() > b()

    override fun equals(other: Any?): Boolean = other is c && (d() && other.d() ||
            a() == other.a() && b() == other.b())

    /**
     * Every empty range hashes to -1, matching equals, which treats all empty ranges as equal.
     */
    override fun hashCode(): Int = if (d()) -1 else (31 * a().toInt() + b().toInt())

    override fun toString(): String = "${a()}..${b()}"

    companion object {
        /** An empty range of values of type Char. */
        private val c: kotlin.b.c = kotlin.b.c('\u0001', '\u0000')
    }
}
