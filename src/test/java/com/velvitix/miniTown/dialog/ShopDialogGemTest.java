/*
 * Checks that the shop's gem tab credits gems only when the game server marks the order paid. A
 * helper clicks the first pack, waits for the SDK's payment question, sets the paid flag on the
 * order the server just recorded while holding the server's lock, answers yes, and waits until the
 * shop clears its pending order id. The test funds the SDK account with an award query first, then
 * buys once unpaid and once paid, checking gems, the server's order map, the gem label and the
 * success toast.
 */
package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jalvedex.social.PPYSocial;
import com.jalvedex.social.PPYSocialQuery;
import com.jalvedex.social.PPYSocialTest;
import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.stub.server.GameServer;
import com.velvitix.miniTown.view.HorizontalListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shop's gem tab orders gems, the SDK takes the payment, and the game server verifies the order. */
@RunWith(RobolectricTestRunner.class)
public class ShopDialogGemTest {
    /** The SDK's overlay that asks the payment question, with its yes button, once it shows. */
    private static View question(String yes) {
        // Wrapping the label in newlines matches yes only as a line on its own in the overlay's
        // text; the added leading newline lets the first line match too.
        for (View overlay : PPYSocialTest.overlays()) {
            if (("\n" + PPYSocialTest.texts(overlay)).contains("\n" + yes + "\n")) {
                return overlay;
            }
        }
        return null;
    }

    /** Picks the first gem pack and answers yes to the SDK's payment question; returns the order that it made. */
    private static String buyFirstPack(GameActivity activity, ShopDialog shop, boolean paid) {
        GameServer.State server = GameHost.gameServer.state();
        int orders = server.orders.size();
        HorizontalListView list = (HorizontalListView) shop.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        String yes = activity.getString(com.jalvedex.browser.ResourceUtils.stringID("base_yes"));
        GameHost.runUntil(() -> question(yes) != null, 5000);
        String order;
        // The flag is set before yes is clicked so the verification sees it; indexing by the
        // earlier count picks the new key, which relies on the order map iterating in insertion
        // order.
        synchronized (server) {
            assertEquals(orders + 1, server.orders.size());
            order = (String) server.orders.keySet().toArray()[orders];
            server.orders.get(order).paid = paid;
        }
        assertTrue(PPYSocialTest.clickText(question(yes), yes));
        // Waiting for the holder's orderId to become null keeps the caller's assertions after the
        // purchase round has finished.
        GameHost.runUntil(() -> shop.holder.orderId == null, 5000);
        return order;
    }

    @Test
    public void gemsAreAddedOnlyForAPaidOrder() {
        GameActivity activity = SocialDialogTest.startInTown();
        ShopDialog shop = TownPlay.openShop(activity);
        TownPlay.clickTab(shop, 5);
        HorizontalListView list = (HorizontalListView) shop.findViewById(R.id.listview);
        GameHost.runUntil(() -> list.getAdapter() instanceof com.velvitix.miniTown.adapter.GemAdapter, 3000);
        assertEquals(3, list.getAdapter().getCount());

        JSONObject[] awarded = new JSONObject[1];
        // Awards 10000 to the SDK account before any purchase; a failed query fails the test from
        // inside the callback.
        PPYSocial.query(new PPYSocialQuery("award_papayas", new PPYSocialQuery.QueryDelegate() {
            public void onQueryFailed(PPYSocialQuery query, String error) {
                throw new AssertionError(error);
            }

            public void onQueryResponse(PPYSocialQuery query, JSONObject response) {
                awarded[0] = response;
            }
        }).put("papayas", 10000));
        GameHost.runUntil(() -> awarded[0] != null, 5000);
        int gems = activity.app.userStore.getGem();

        String unpaid = buyFirstPack(activity, shop, false);
        assertEquals(gems, activity.app.userStore.getGem());
        // The unpaid order stays on the server and adds no gems; the paid one below is removed and
        // adds 10, shown in the store and in the shop's gem label.
        assertTrue(GameHost.gameServer.state().orders.containsKey(unpaid));
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.buy_success)));

        String paid = buyFirstPack(activity, shop, true);
        assertEquals(gems + 10, activity.app.userStore.getGem());
        assertFalse(GameHost.gameServer.state().orders.containsKey(paid));
        assertEquals(String.valueOf(gems + 10), ((TextView) shop.findViewById(R.id.gem_text)).getText().toString());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.buy_success)));
    }
}
