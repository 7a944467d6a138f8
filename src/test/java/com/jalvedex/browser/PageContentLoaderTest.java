/*
 * Tests for page templates and the web cache, driven through the SDK that
 * WebViewControllerTest.initSdk sets up before each test. The load helper starts a
 * PageContentLoader for a page under Config.webBaseUrl and waits for one of its two callbacks, so
 * every template expectation is about the text the loader finally delivers. Templates are seeded
 * with PageManager.updatePages. Pages missing from that store come from the test server, whose
 * answer embeds the page name in an h1. The cache test needs fdFromPapayaUri to fail once, its
 * download request to run, and the lookup to be repeated.
 */
package com.jalvedex.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvedex.web.WebViewControllerTest;
import com.velvitix.miniTown.GameHost;

import java.net.URL;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the page templates (kept pages, the server, includes, languages) and of the page cache. */
@RunWith(RobolectricTestRunner.class)
public class PageContentLoaderTest {
    @Before
    public void initialize() throws Exception {
        WebViewControllerTest.initSdk();
    }

    /**
     * Holds the result in a one-element array because the anonymous callback can only write
     * through an effectively final reference; null means neither callback has fired yet.
     */
    private static String load(String page) throws Exception {
        String[] content = new String[1];
        PageContentLoader loader = new PageContentLoader(new URL(Config.webBaseUrl + page), true);
        loader.setDelegate(new PageContentCallback() {
            public void onPageContentLoadFailed(PageContentLoader l) {
                // The literal "failed" stands in for the failure callback, so a test can compare
                // it against real page text.
                content[0] = "failed";
            }

            public void onPageContentLoaded(PageContentLoader l) {
                content[0] = l.getPageContent();
            }
        });
        loader.start();
        // Fails the test if neither callback arrives within the 5000 limit given to runUntil.
        assertTrue(GameHost.runUntil(() -> content[0] != null, 5000));
        return content[0];
    }

    /** A kept page with its includes, kept or from the server; a language's page falls back to the plain one; a broken include stays. */
    @Test
    public void templatesFromTheStoreAndTheServer() throws Exception {
        // After the leading -1 and the version 7, the list holds name and content pairs:
        // static_news, part_top and static_broken are seeded, while part_more is left out so its
        // include must be served by the server.
        PageManager.getInstance().updatePages(new JSONArray(Arrays.asList(-1, 7, "static_news",
                "<p>A</p><!---include(\"part_top\")--><p>B</p><!---include(\"part_more\")-->", "part_top", "<i>top</i>",
                "static_broken", "<p>X</p><!---include(\"part")));
        assertEquals(7, LocalPageStore.getInstance().getVersion());
        String news = load("static_news");
        // part_top is replaced inline from the store, and part_more arrives as the server's full
        // html document appended in place of its include.
        assertTrue(news, news.startsWith("<p>A</p><i>top</i><p>B</p><html"));
        assertTrue(news.endsWith("<h1>part_more</h1></body></html>"));
        assertTrue(load("static_gifts").contains("<h1>static_gifts</h1>"));
        // An include cut off before its closing quote is left in the page unchanged.
        assertEquals("<p>X</p><!---include(\"part", load("static_broken"));

        // Saves the language so the finally block can restore it and later tests do not see zh_CN.
        String language = Config.language;
        Config.language = "zh_CN";
        try {
            news = load("static_news");
            assertTrue(news.startsWith("<p>A</p><i>top</i><p>B</p>"));
            // With a language set, the server supplies the page with the language suffix, as shown
            // by the h1 part_more.zh_CN.
            assertTrue(news.contains("<h1>part_more.zh_CN</h1>"));
            assertTrue(load("static_gifts").contains("<h1>static_gifts.zh_CN</h1>"));
        } finally {
            Config.language = language;
        }
        // not a page of the server
        assertEquals("failed", load("nothing"));
    }

    /** A page's picture, once downloaded into the cache, is served to the page from there. */
    @Test
    public void cachedPicturesServedToPages() throws Exception {
        WebCache cache = SocialSdk.getWebCache();
        URL page = new URL(Config.webBaseUrl + "static_photos");
        HttpRequest2 download = new HttpRequest2();
        // Before any download the lookup returns null and fills the passed request, which then
        // fetches the picture into the cache.
        assertNull(cache.fdFromPapayaUri("getavatarhead?uid=4", page, download));
        download.run();
        assertNotNull(cache.fdFromPapayaUri("getavatarhead?uid=4", page, new HttpRequest2()));

        // Only the src already cached (uid=4) is rewritten; uid=6 was never downloaded and keeps
        // its relative form.
        String html = cache.createLocalRefHtml("<img src=\"getavatarhead?uid=4\"><img src=\"getavatarhead?uid=6\">", page, true, true);
        // The local name is the content prefix plus the md5 of the absolute URL, i.e. the relative
        // src resolved against Config.webBaseUrl.
        String local = ProviderRegistry.contentUriPrefix + FileUtil.md5(Config.webBaseUrl + "getavatarhead?uid=4");
        assertEquals("<img src=\"" + local + "\"><img src=\"getavatarhead?uid=6\">", html);
        // A rewritten content URI resolves from the cache without a page URL to resolve it
        // against.
        assertNotNull(cache.fdFromPapayaUri(local, null, new HttpRequest2()));
    }
}
