/*
 * Checks two helpers under Robolectric with a plain Application: UrlUtil.addParam with and without
 * an existing query, and a DateFormatUtil format-and-parse round trip while the default zone
 * differs from the one the text is written in.
 */
package com.obsatix.qtwl.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.TimeZone;

/** The rules that share links and dates rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilsTest {

    @Test
    public void addParamReplacesAnExistingKeyAndKeepsTheOthers() {
        // The old userId is dropped and the new one is appended after videoId.
        assertEquals("https://m.video-site.example/video/play?videoId=7&userId=3",
                UrlUtil.addParam("https://m.video-site.example/video/play?userId=1&videoId=7", "userId", "3"));
        assertEquals("https://dl.app.example/intro/?userId=5", UrlUtil.addParam("https://dl.app.example/intro/", "userId", "5"));
    }

    @Test
    public void parseDateReadsWhatFormatDateWroteWhateverTheDefaultZone() throws Exception {
        TimeZone before = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            Date date = new Date(1700000000000L);
            String text = DateFormatUtil.formatDate(date, DateFormatUtil.DEFAULT_DATETIME_HYPHEN_FORMAT);
            // 1700000000000 ms is 22:13:20 UTC on the 14th; the text reads 8 hours later, 06:13:20
            // on the 15th, so the text is in UTC+8 here, not New York's UTC−5.
            assertEquals("2023-11-15 06:13:20", text);
            assertEquals(date, DateFormatUtil.parseDate(text, DateFormatUtil.DEFAULT_DATETIME_HYPHEN_FORMAT));
        } finally {
            TimeZone.setDefault(before);
        }
        // A zero seconds value formats to an empty string.
        assertEquals("", DateFormatUtil.formatSecDate(0, DateFormatUtil.DEFAULT_DATE_FORMAT));
    }
}
