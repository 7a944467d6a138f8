/*
 * Drives ProfileDialog in a logged-in town for three cases: the player's own profile, a guest
 * player, and a friend's profile. Edits go through the dialog's buttons, and each is checked in
 * the user store and in the server account that SocialDialogTest.me returns. Photos are fed back
 * through Robolectric's ShadowActivity as results of the camera and album intents. The image files
 * are written to external storage with ImageIO. Server-side accounts are changed only while the
 * server state is locked, and the friend case reaches the profile through the social dialog and a
 * visit to the friend's town.
 */
package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.app.LoginPlatform;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.stub.server.GameServer;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The player's own profile (nickname, gender, photo from camera or album) and a friend's. */
@RunWith(RobolectricTestRunner.class)
public class ProfileDialogTest {
    /** The HUD's photo button of the scene that the player sees. */
    public static org.andengine.entity.scene.e photoButton(org.andengine.entity.scene.a hud) {
        // The button is found by the runtime class's simple name, so a renamed class makes this
        // throw the AssertionError.
        for (org.andengine.entity.scene.e area : hud.o()) {
            if (area.getClass().getSimpleName().equals("PhotoButton")) {
                return area;
            }
        }
        throw new AssertionError("no photo button");
    }

    /**
     * Writes a blank RGB image of the given size to external storage and returns the file. A name
     * ending in png is saved as PNG; any other name is saved as JPEG.
     */
    static File picture(String name, int width, int height) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // The parent directory is created first, because ImageIO cannot write into a missing
        // directory.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), name.endsWith("png") ? "png" : "jpg", file);
        return file;
    }

    @Test
    public void ownProfileEditsNameGenderAndPhoto() throws Exception {
        GameActivity activity = SocialDialogTest.startInTown();
        GameServer.Account me = SocialDialogTest.me(activity);
        // Gender starts true, so that the male button later shows up as a change to false.
        activity.app.userStore.setGender(true);
        assertTrue(GameHost.tap(activity, photoButton(activity.mainGameScene.controller), false));
        GameHost.run(100);
        ProfileDialog profile = (ProfileDialog) activity.dialogManager.profileDialog;
        assertTrue(profile.isShowing());
        assertEquals(activity.app.userStore.getEmail(), GameHost.text(profile, R.id.profile_email));

        // a new nickname; the gender that the form shows is kept
        profile.findViewById(R.id.profile_editbtn).performClick();
        // The submit sends the name to the server; the wait ends when the dialog's nickname label
        // shows it.
        profile.nicknameEdit.setText("Mayor Ann");
        profile.findViewById(R.id.profileedit_submit).performClick();
        GameHost.runUntil(() -> "Mayor Ann".equals(GameHost.text(profile, R.id.profile_nickname)), 3000);
        assertEquals("Mayor Ann", me.detail.get("name").getAsString());
        // The gender was not touched in the form, so the server keeps true.
        assertTrue(me.detail.get("gender").getAsBoolean());
        assertEquals("Mayor Ann", activity.app.userStore.getNickname());

        profile.findViewById(R.id.profile_editbtn).performClick();
        profile.findViewById(R.id.profile_edit_gender_male).performClick();
        profile.findViewById(R.id.profileedit_submit).performClick();
        // Choosing male and submitting turns gender false, both locally and on the server.
        GameHost.runUntil(() -> !activity.app.userStore.isGender(), 3000);
        assertFalse(me.detail.get("gender").getAsBoolean());

        profile.findViewById(R.id.profile_userphoto).performClick();
        // The photo chooser is held in the dialog manager's landDialog field.
        ChangePhotoDialog photo = activity.dialogManager.landDialog;
        assertTrue(photo.isShowing());
        ShadowActivity host = shadowOf(activity);
        photo.takePhotoButton.performClick();
        Intent camera = host.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture file must exist before the camera result is delivered, because the dialog
        // reads it on RESULT_OK.
        picture("camera.jpg", 80, 60);
        host.receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The 80 by 60 capture comes back as 60 by 60.
        assertEquals(60, photo.getPhoto().getWidth());
        assertEquals(60, photo.getPhoto().getHeight());
        // With a photo chosen, the first press only returns the button to its album label; the
        // second press opens the picker.
        photo.albumButton.performClick();
        assertEquals(activity.getString(R.string.album), photo.albumButton.getText().toString());

        photo.albumButton.performClick();
        Intent album = host.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // The album result carries the file's Uri; the 30 wide by 50 tall image comes back 30
        // high.
        host.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("album.png", 30, 50))));
        assertEquals(30, photo.getPhoto().getHeight());
        int version = activity.app.userStore.getPhoto();
        // With a photo chosen, the take-photo button submits it: the wait ends when the stored
        // photo number changes.
        photo.takePhotoButton.performClick();
        GameHost.runUntil(() -> activity.app.userStore.getPhoto() != version, 3000);
        // The stored number matches the server account's, and the uploaded bytes decode to a width
        // of 30.
        assertEquals(me.detail.get("photo").getAsInt(), activity.app.userStore.getPhoto());
        assertNotNull(me.photo);
        assertEquals(30, BitmapFactory.decodeByteArray(me.photo, 0, me.photo.length).getWidth());
    }

    @Test
    public void guestEditsTheNickname() {
        GameActivity activity = SocialDialogTest.startInTown();
        GameServer.Account me = SocialDialogTest.me(activity);
        // a start without the social login leaves a guest
        activity.app.userStore.setAccountType(LoginPlatform.TEMP.ordinal());
        assertTrue(GameHost.tap(activity, photoButton(activity.mainGameScene.controller), false));
        GameHost.run(100);
        ProfileDialog profile = (ProfileDialog) activity.dialogManager.profileDialog;
        profile.findViewById(R.id.profile_editbtn).performClick();
        profile.nicknameEdit.setText("Guest Ann");
        profile.findViewById(R.id.profileedit_submit).performClick();
        GameHost.runUntil(() -> "Guest Ann".equals(activity.app.userStore.getNickname()), 3000);
        assertEquals("Guest Ann", me.detail.get("name").getAsString());
        assertEquals("Guest Ann", activity.app.userStore.getNickname());
        assertEquals(LoginPlatform.TEMP.ordinal(), activity.app.userStore.getAccountType());
    }

    @Test
    public void friendProfileShowsTheirDetails() {
        GameActivity activity = SocialDialogTest.startInTown();
        GameServer.Account me = SocialDialogTest.me(activity);
        GameServer.Account lu = SocialDialogTest.player("Lu");
        // The server account is changed under the state lock: zeroed stats, island 1, a ptl of
        // 100, and friendship set on both sides.
        synchronized (GameHost.gameServer.state()) {
            lu.clientversion = 1.24;
            for (String key : new String[] { "cash", "gem", "point" }) {
                lu.detail.addProperty(key, 0);
            }
            lu.detail.addProperty("island", 1);
            lu.detail.addProperty("ptl", 100);
            me.friends.add(lu.userid);
            lu.friends.add(me.userid);
        }
        // Friends are refreshed before the social dialog opens, so Lu is in the grid.
        activity.friendService.refreshFriends();
        SocialDialog social = SocialDialogTest.openSocial(activity);
        social.findViewById(R.id.tabbutton_back_friend).performClick();
        // The detail button of the first friend row visits that friend; the wait allows up to 30
        // seconds for the friendVisitScene check.
        SocialDialogTest.row(social, R.id.friends_gridview, 0).findViewById(R.id.friendlist_item_detail).performClick();
        GameHost.runUntil(() -> activity.m().c() == activity.friendVisitScene, 30000);

        // The photo button in the visited town opens the profile in FRIEND_DETAILS mode, with Lu's
        // name and level shown.
        assertTrue(GameHost.tap(activity, photoButton(activity.friendVisitScene.controller), false));
        GameHost.run(100);
        ProfileDialog profile = (ProfileDialog) activity.dialogManager.profileDialog;
        assertTrue(profile.isShowing());
        assertEquals(ViewMode.FRIEND_DETAILS, profile.getMode());
        assertEquals("Lu", GameHost.text(profile, R.id.profile_nickname));
        assertEquals("Level-3", GameHost.text(profile, R.id.profile_userlevel));
        // A friend's profile hides the edit button.
        assertEquals(android.view.View.INVISIBLE, profile.findViewById(R.id.profile_editbtn).getVisibility());
    }
}
