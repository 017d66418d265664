/*
 * Immutable holder that pairs one non-null string key with one non-null string value.
 */
package cn.telsarel.tv.api.request

class KeyValuePair(val key: String, val value: String)
