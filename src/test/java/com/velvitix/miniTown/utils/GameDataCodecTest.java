/*
 * Robolectric test that reads the catalogue through GameDataCodec.readGameData and parses it with
 * Gson into GameData. It then compares the result with the JSON source in the working tree, and
 * compares an MD5 of foo.bin with md5OfGameData.
 */
package com.velvitix.miniTown.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.data.entity.GameData;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The catalogue's file format: the packaged foo.bin holds the catalogue's source, under the manifest's key. */
@RunWith(RobolectricTestRunner.class)
public class GameDataCodecTest {
    @Test
    public void packagedCatalogueDecodesToItsSource() throws Exception {
        APP app = (APP) RuntimeEnvironment.getApplication();
        GameData data = new Gson().fromJson(GameDataCodec.readGameData(app), GameData.class);
        // The relative paths resolve against the working directory, so the test must run from the
        // module root.
        JsonObject source = JsonParser.parseString(new String(
                Files.readAllBytes(Paths.get("src/main/assets-src/gamedata.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(source.getAsJsonArray("building").size(), data.building.size());
        assertEquals(source.getAsJsonArray("level").size(), data.level.size());
        // Only array sizes and the first achievement's requirepoints are compared, not every
        // field.
        assertEquals(source.getAsJsonArray("achievement").get(0).getAsJsonObject().get("requirepoints").getAsInt(),
                data.achievement.get(0).requirepoints);

        // the checksum kept after the first start is the one a sync compares with the server's file
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(Paths.get("src/main/assets/foo.bin")))) {
            // Each byte becomes two lowercase hex digits, giving 32 characters, so md5OfGameData
            // must use the same format to match.
            md5.append(String.format("%02x", b));
        }
        assertEquals(md5.toString(), GameDataCodec.md5OfGameData(app));
    }
}
