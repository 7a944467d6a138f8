package com.jalvedex.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {
    /** The texts pages hand over and get back: JSON null is no value, bad JSON gives no arguments, callbacks stay inside their quotes. */
    @Test
    public void pageTexts() throws Exception {
        assertArrayEquals(new Object[] {"k", 2, null, 2.5}, JsonUtils.parseJsonAsArray("[\"k\", 2, null, 2.5]"));
        assertEquals(0, JsonUtils.parseJsonAsArray("{not json").length);
        assertNull(JsonUtils.getJsonString(new JSONObject("{\"title\":null}"), "title"));
        assertNull(JsonUtils.getJsonString(null, "title"));
        assertEquals("it\\'s \\\"new\\\"\\\\n\\n\\u2028", JsonUtils.escapeJS("it's \"new\"\\n\n\u2028"));
    }

    /** The URLs pages give: relative to the page, absolute as they are, none for what is not a URL. */
    @Test
    public void pageUrls() throws Exception {
        URL page = new URL("http://127.0.0.1:8/pages/static_mail?x=1");
        assertEquals("http://127.0.0.1:8/pages/getavatarhead?uid=2", JsonUtils.createURL("getavatarhead?uid=2", page).toString());
        assertEquals("http://127.0.0.1:8/misc/page", JsonUtils.createURL("/misc/page", page).toString());
        assertEquals("https://example.org/a", JsonUtils.createURL("https://example.org/a", page).toString());
        assertNull(JsonUtils.createURL("static_mail", null));
        assertNull(JsonUtils.createURL(null, page));
    }
}
