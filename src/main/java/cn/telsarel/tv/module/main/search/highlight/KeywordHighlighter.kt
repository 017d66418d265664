/*
 * Colors every occurrence of the first keyword in a string with color i. It returns the input
 * unchanged when the list or its first keyword is empty.
 */
package cn.telsarel.tv.module.main.search.highlight

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

object KeywordHighlighter {
    fun highlightKeyword(s: String?, list: List<String>?, i: Int): CharSequence? {
        if (list == null || list.isEmpty()) {
            return s
        }
        val keyword = list[0]
        if (TextUtils.isEmpty(keyword)) {
            return s
        }
        val ss = SpannableString(s)
        try {
            var fi = 0
            while (true) {
                fi = s!!.indexOf(keyword, fi)
                if (fi < 0) {
                    break
                }
                ss.setSpan(ForegroundColorSpan(i), fi, fi + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Skipping past the match keeps spans from overlapping: in "aaa" the keyword "aa"
                // is colored only at 0..2.
                fi += keyword.length
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        return ss
    }
}
