/*
 * A ResponseMapper that passes data through unchanged, keeping only the success check.
 */
package cn.telsarel.tv.rx

class IdentityResponseMapper<T> : ResponseMapper<T, T>() {

    @Throws(Exception::class)
    override fun transform(value: T): T {
        return value
    }

}
