package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvedex.social.PPYSocial;
import com.jalvedex.social.PPYSocialQuery;
import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.stub.server.GameServer;
import com.velvitix.miniTown.view.HorizontalListView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** G26: the shop's gem tab orders gems, the SDK takes the payment, and the game server verifies the order. */
@RunWith(RobolectricTestRunner.class)
public class ShopDialogGemTest {
    private static List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** The view in the tree that shows the text, or null. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** The SDK's payment question's yes button, once it shows. */
    private static View yes(GameActivity activity) {
        String text = activity.getString(com.jalvedex.browser.ResourceUtils.stringID("base_yes"));
        for (View overlay : overlays()) {
            if (find(overlay, text) != null) {
                return find(overlay, text);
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
        GameHost.runUntil(() -> yes(activity) != null, 5000);
        String order;
        synchronized (server) {
            assertEquals(orders + 1, server.orders.size());
            order = (String) server.orders.keySet().toArray()[orders];
            server.orders.get(order).paid = paid;
        }
        assertTrue(yes(activity).performClick());
        GameHost.runUntil(() -> shop.holder.orderId == null, 5000);
        return order;
    }

    @Test
    public void gemsAreAddedOnlyForAPaidOrder() {
        GameActivity activity = SocialDialogTest.startInTown();
        assertTrue(GameHost.tap(activity, activity.mainGameScene.controller.shareButton, false));
        GameHost.run(100);
        ShopDialog shop = (ShopDialog) activity.dialogManager.spriteShopDialog;
        ViewGroup tabs = (ViewGroup) shop.findViewById(R.id.small_button_container);
        ((ViewGroup) ((ViewGroup) tabs.getChildAt(5)).getChildAt(0)).getChildAt(0).performClick();
        HorizontalListView list = (HorizontalListView) shop.findViewById(R.id.listview);
        GameHost.runUntil(() -> list.getAdapter() instanceof com.velvitix.miniTown.adapter.GemAdapter, 3000);
        assertEquals(3, list.getAdapter().getCount());

        JSONObject[] awarded = new JSONObject[1];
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
        assertTrue(GameHost.gameServer.state().orders.containsKey(unpaid));
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.buy_success)));

        String paid = buyFirstPack(activity, shop, true);
        assertEquals(gems + 10, activity.app.userStore.getGem());
        assertFalse(GameHost.gameServer.state().orders.containsKey(paid));
        assertEquals(String.valueOf(gems + 10), ((TextView) shop.findViewById(R.id.gem_text)).getText().toString());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.buy_success)));
    }
}
