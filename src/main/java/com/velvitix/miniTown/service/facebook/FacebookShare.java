/*
 * Wraps one authorized session for the game activity. The constructor restores a saved token and
 * registers a ShareLoginListener. login() opens the authorization dialog, whose outcome flows
 * through LoginDialogListener to the static LoginListeners list. uploadPhoto() posts an image
 * asynchronously, and PhotoUploadListener receives the reply. Results reach the user as toasts,
 * either through ShareHandler message codes or through a task run on the UI thread.
 */
package com.velvitix.miniTown.service.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Button;

import com.velvitix.miniTown.facebook.source.AsyncFacebookRunner;
import com.velvitix.miniTown.facebook.source.FacebookSession;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.utils.ResourceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FacebookShare {

    Button shareButton;

    FacebookSession session;
    private AsyncFacebookRunner asyncRunner;
    public GameActivity activity;

    /**
     * Built during field initialization, before the constructor body, so it binds to the Looper of
     * the thread constructing this object; the listeners post result codes to it.
     */
    Handler handler = new ShareHandler(this);

    public FacebookShare(GameActivity activity) {
        super();
        this.activity = activity;

        session = new FacebookSession("YOUR_FACEBOOK_APP_ID");
        asyncRunner = new AsyncFacebookRunner(session);

        /*
         * Get existing access_token if any
         */
        SharedPreferences prefs = activity.getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
        // The preference file and keys match those ShareLoginListener writes; with nothing saved,
        // the token is null and the expiry is 0.
        session.setAccessToken(prefs.getString("access_token", null));
        session.setAccessExpires(prefs.getLong("expires_in", 0L));
        session.isSessionValid();
        // Each construction appends another listener to the static list, so every FacebookShare
        // built receives every later login result.
        LoginListeners.addLoginListener(new ShareLoginListener(this));
    }

    /**
     * Uses external storage when mounted, otherwise the app cache directory, under
     * minitown/<directory>. An existing file is returned as is without being rewritten; otherwise
     * the resource is written as lossless PNG, and the File is returned whether or not that write
     * succeeded.
     */
    public final File saveBitmapToCache(String directory, String imageName, int resId) {

        String dir;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            dir = Environment.getExternalStorageDirectory().toString() + "/minitown/"
                    + directory;
        } else {
            dir = activity.app.getCacheDir().getPath() + "/minitown/" + directory;
        }

        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String imagePath = dir + "/" + imageName;
        File file = new File(imagePath);
        if (!file.exists()) {
            Bitmap bitmap = ResourceUtils.getBitmap(activity, resId);
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Runs after both success and failure, releasing the bitmap once it has been
                // compressed.
                bitmap.recycle();
                if (fout != null) {
                    try {
                        fout.flush();
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return file;
    }

    public final void setShareButton(Button shareButton) {
        this.shareButton = shareButton;
    }

    public final boolean isSessionValid() {
        return session.isSessionValid();
    }

    public final void login() {
        // Requests no extra permissions; the result arrives later at LoginDialogListener.
        session.authorize(activity, new String[0], new LoginDialogListener(this));
    }

    /*
     * Upload the image file as a photo with the given caption.
     */
    public final void uploadPhoto(String imagePath, String photoFeedTitle) {
        // Decodes the file and re-encodes it as JPEG at quality 100, so any transparency is
        // dropped before upload.
        Bitmap bi = BitmapFactory.decodeFile(imagePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bi.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();
        Bundle params = new Bundle();
        params.putString("access_token", session.getAccessToken());
        params.putString("caption", photoFeedTitle);
        params.putString("method", "photos.upload");
        params.putByteArray("picture", data);
        asyncRunner.request(params, "POST", new PhotoUploadListener(this));
    }
}
