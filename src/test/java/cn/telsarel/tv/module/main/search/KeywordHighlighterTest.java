/*
 * Checks that the highlighter returns text with ForegroundColorSpans only where the first keyword
 * occurs, scanning without reusing matched characters, and that a null keyword list gives the text
 * back unchanged; Robolectric supplies the android.text classes the spans need.
 */
package cn.telsarel.tv.module.main.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.telsarel.tv.module.main.search.highlight.KeywordHighlighter;

/** Every non-overlapping occurrence of the first keyword is coloured; later keywords are ignored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeywordHighlighterTest {

    @Test
    public void coloursEachOccurrenceOfFirstKeywordOnly() {
        // In 猫和猫咪aaa the first keyword 猫 occurs at indices 0 and 2; 咪 at index 3 would add a third
        // span only if later keywords were used, so exactly two spans are expected.
        CharSequence out = KeywordHighlighter.INSTANCE.highlightKeyword("猫和猫咪aaa", Arrays.asList("猫", "咪"), 0xFFFF0000);
        Spanned s = (Spanned) out;
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        int[] starts = {s.getSpanStart(spans[0]), s.getSpanStart(spans[1])};
        // Sorting the starts makes the check independent of the order in which getSpans returns
        // the spans.
        Arrays.sort(starts);
        assertArrayEquals(new int[]{0, 2}, starts);
        assertEquals(0xFFFF0000, spans[0].getForegroundColor());

        // In aaa the keyword aa matches at 0, and a second match at 1 would have to reuse the
        // middle a, so a single span shows that matches do not overlap.
        Spanned overlap = (Spanned) KeywordHighlighter.INSTANCE.highlightKeyword("aaa", Collections.singletonList("aa"), 1);
        assertEquals(1, overlap.getSpans(0, 3, ForegroundColorSpan.class).length);
        // assertEquals calls String.equals, which holds only when the returned value is itself a
        // String with that content, so a null list must yield plain text rather than a spanned
        // copy.
        assertEquals("x", KeywordHighlighter.INSTANCE.highlightKeyword("x", null, 1));
    }
}
