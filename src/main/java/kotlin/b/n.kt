package kotlin.b

/**
 * Creates a progression from this [Int] number down to the specified [to] number with a step value of -1.
 */
public infix fun Int.a(to: Int): f {
    // With step -1, 5 a 2 yields 5, 4, 3, 2.
    return f.a.a(this, to, -1)
}

/**
 * Returns a range from this value up to but excluding the specified [to] value.
 * If [to] is not greater than `Int.MIN_VALUE`, returns an empty range.
 */
public infix fun Int.b(to: Int): h {
    // to - 1 would overflow when to is Int.MIN_VALUE, so that case returns early. Otherwise 0 b 3
    // covers 0..2.
    if (to <= Int.MIN_VALUE) return h.b.a()
    return h(this, to - 1)
}

/**
 * Ensures that this value lies between [minimumValue] and [maximumValue] and returns this value,
 * or [minimumValue] if this value is less than it,
 * or [maximumValue] if this value is greater than it.
 *
 * @throws IllegalArgumentException if [minimumValue] is greater than [maximumValue].
 */
public fun Int.a(minimumValue: Int, maximumValue: Int): Int {
    // Reversed bounds throw instead of picking one. For example, 15.a(0, 10) is 10 and -3.a(0, 10)
    // is 0. When the bounds are equal, every input returns that value.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    return when {
        this < minimumValue -> minimumValue
        this > maximumValue -> maximumValue
        else -> this
    }
}

/**
 * Ensures that this value is not less than the specified [minimumValue] and return this value,
 * or return the [minimumValue] if this value is less than the minimum.
 */
public fun Int.c(minimumValue: Int): Int {
    // For example, 3.c(5) is 5 and 7.c(5) is 7.
    return if (this < minimumValue) minimumValue else this
}

/**
 * Ensures that this value is not greater than the specified [maximumValue] and return this value,
 * or return the [maximumValue] if this value is greater than the maximum.
 */
public fun Int.d(maximumValue: Int): Int {
    // For example, 12.d(10) is 10 and 4.d(10) is 4.
    return if (this > maximumValue) maximumValue else this
}
