/*
 * Seeds the game server's news list with one headline item and one plain item, then logs in. It
 * checks that the headline pops up first, that the news button's list counts both, and that
 * opening the other marks it read. It then withdraws the news, syncs, and checks that the list
 * reopens empty. The server state is shared, so each change is made under its lock and a finally
 * block removes the items again.
 */
package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** News: the headline after login, the news button's list, a detail, and the read mark. */
@RunWith(RobolectricTestRunner.class)
public class NewsListDialogTest {
    /** Presses a popup's close button, the one that BasePopupDialog puts in its corner. */
    static void close(Dialog dialog) {
        // Relies on the layout order: popup_base's first child is a frame whose last child is the
        // close button.
        ViewGroup frame = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.popup_base)).getChildAt(0);
        frame.getChildAt(frame.getChildCount() - 1).performClick();
        GameHost.run(100);
    }

    @Test
    public void headlineListDetailAndReadMark() throws Exception {
        // The servers start before the news is added, so the items are there when the login
        // fetches news.
        GameHost.startServers();
        List<JsonObject> news = GameHost.gameServer.state().news;
        JsonObject headline = new JsonObject();
        headline.addProperty("id", 70);
        headline.addProperty("title", "Harbour opens");
        headline.addProperty("details", "Airships may dock now.");
        headline.addProperty("createtime", "2024-01-01 10:00:00");
        headline.addProperty("headline", 1);
        // The copy keeps the details and createtime, and overrides id, title and headline;
        // headline 0 keeps it out of the login popup.
        JsonObject other = headline.deepCopy();
        other.addProperty("id", 71);
        other.addProperty("title", "Spring fair");
        other.addProperty("headline", 0);
        // The state is locked while the list changes, so the server never sees a half-changed
        // list.
        synchronized (GameHost.gameServer.state()) {
            news.add(headline);
            news.add(other);
        }
        try {
            GameActivity activity = SocialDialogTest.startInTown();
            GameHost.runUntil(() -> GameHost.showing(activity.dialogManager.headlineDialog), 3000);
            HeadlineDialog shown = activity.dialogManager.headlineDialog;
            assertTrue(shown.isShowing());
            assertEquals("Harbour opens", GameHost.text(shown, R.id.headline_title));
            assertEquals("Airships may dock now.", GameHost.text(shown, R.id.headline_detail));
            close(shown);
            // Closing the headline marks it read; only the other item stays unread.
            assertEquals(1, activity.newsService.countUnreadNews());

            assertTrue(GameHost.tap(activity, activity.mainGameScene.controller.newsButton, false));
            GameHost.run(100);
            NewsListDialog list = activity.dialogManager.newsDialog;
            assertTrue(list.isShowing());
            assertTrue(GameHost.text(list, R.id.newslist_count).contains("2"));
            ListView rows = (ListView) list.findViewById(R.id.newslist);
            // Row 1 is the plain item; its detail reuses the headline dialog, and closing it
            // leaves nothing unread.
            rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
            GameHost.run(100);
            assertEquals("Spring fair", GameHost.text(shown, R.id.headline_title));
            close(shown);
            assertEquals(0, activity.newsService.countUnreadNews());

            // the server withdraws its news: the list opens again with no rows
            synchronized (GameHost.gameServer.state()) {
                news.remove(headline);
                news.remove(other);
            }
            // The sync runs on its own thread and is joined, so the emptied list is stored before
            // the button is tapped.
            Thread sync = new Thread(activity.newsService::syncNews);
            sync.start();
            sync.join();
            assertTrue(GameHost.tap(activity, activity.mainGameScene.controller.newsButton, false));
            GameHost.run(100);
            // The same ListView is reused when the dialog reopens, so the earlier reference shows
            // the new empty adapter.
            assertEquals(0, rows.getAdapter().getCount());
        } finally {
            synchronized (GameHost.gameServer.state()) {
                // List.remove returns false for an item already gone, so this cleanup holds
                // whether or not the body got that far.
                news.remove(headline);
                news.remove(other);
            }
        }
    }
}
