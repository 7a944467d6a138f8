/*
 * Starts the game and checks a first run end to end. The current scene must be a TownScene2. The
 * stub server's log must hold the install, account, login and sync requests. The local catalogue
 * must know building 10001, and exactly three town sprites must be backed by the player's
 * UserProperty rows.
 */
package com.velvitix.miniTown.main.papaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.engine.scene.TownScene2;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.service.GameDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Install, guest login and first sync; the town is shown with the player's buildings. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    @Test
    public void firstStartShowsTheTown() {
        GameActivity activity = GameHost.start();

        assertTrue(activity.m().c() instanceof TownScene2);
        String log;
        // The log is joined while holding the server state's lock, so requests handled on other
        // threads cannot change the list mid-join.
        synchronized (GameHost.gameServer.state()) {
            log = String.join("\n", GameHost.gameServer.state().received);
        }
        for (String path : new String[] { "/user/install", "/user/getaccount", "/user/login", "/user/sync" }) {
            assertTrue(path, log.contains(path));
        }
        GameDataService catalogue = ServiceType.LOCALDB_SERVICE.getService();
        assertNotNull(catalogue.getBuilding(10001));
        int buildings = 0;
        for (TownSprite sprite : GameHost.find(activity.mainGameScene, TownSprite.class)) {
            // Sprites without a gameWorld or with a non-UserProperty entity are scenery, not the
            // player's buildings.
            if (sprite.gameWorld != null && sprite.gameWorld.entity instanceof UserProperty) {
                buildings++;
            }
        }
        assertEquals(3, buildings);
    }
}
