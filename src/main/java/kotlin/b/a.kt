package kotlin.b

import kotlin.internal.getProgressionLastElement

/**
 * A progression of values of type `Char`.
 */
public open class a(
    start: Char,
    endInclusive: Char,
    step: Int
) : Iterable<Char> {
    /**
     * Int.MIN_VALUE is rejected because negating it overflows back to itself.
     */
    init {
         if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
         if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * The first element in the progression.
     */
    private val b: Char = start

    /**
     * The last element in the progression.
     */
    private val c_3: Char = getProgressionLastElement(start.toInt(), endInclusive.toInt(), step).toChar()

    /**
     * The step of the progression.
     */
    private val d: Int = step

    public fun a(): Char = b

    /**
     * This is the last element the step actually reaches. For example, 'a'..'e' step 3 ends at
     * 'd', not 'e'.
     */
    public fun b(): Char = c_3

    public override fun iterator(): Iterator<Char> = c()

    public open fun c(): CharIterator = kotlin.b.b(b, c_3, d)

    /**
     * Checks if the progression is empty.
     *
     * Progression with a positive step is empty if its first element is greater than the last element.
     * Progression with a negative step is empty if its first element is less than the last element.
     */
    public open fun d(): Boolean = if (d > 0) b > c_3 else b < c_3

    /**
     * Any two empty progressions are equal whatever their bounds or step. For example, 'b'..'a'
     * equals 'a' downTo 'c'.
     */
    public override fun equals(other: Any?): Boolean {
        return other is a &&
                (d() && other.d() ||
                        b == other.b && c_3 == other.c_3 && d == other.d)
    }

    /**
     * All empty progressions hash to -1, keeping hashCode consistent with equals.
     */
    public override fun hashCode(): Int {
        return if (d()) -1 else (31 * (31 * b.toInt() + c_3.toInt()) + d)
    }

    /**
     * A negative step prints as downTo with the positive magnitude.
     */
    public override fun toString(): String = if (d > 0) "$b..$c_3 step $d" else "$b downTo $c_3 step ${-d}"

    companion object
}
