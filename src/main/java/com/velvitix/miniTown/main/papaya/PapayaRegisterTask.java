/*
 * Registers a game account for a social session user whose stored account is TEMP, while
 * ActivityAsyncTask shows a loading message. doInBackground expects the name, email, password and
 * LoginPlatform, in that order, and calls submitGame. onPostExecute broadcasts an alert and
 * refreshes the activity on success, or shows the returned error message.
 */
package com.velvitix.miniTown.main.papaya;

import android.app.Activity;

import com.velvitix.miniTown.api.response.ReturnResult;
import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.app.ErrorCode;
import com.velvitix.miniTown.app.LoginPlatform;

final class PapayaRegisterTask extends ActivityAsyncTask {

    final GameActivity activity;

    /**
     * Passed to submitGame as its third argument; it is fixed at false.
     */
    private final boolean guestLogin = false;

    PapayaRegisterTask(GameActivity gameActivity,
            Activity activity2) {
        super(activity2, R.string.loading_doing);
        this.activity = gameActivity;
    }

    @Override
    protected final Object doInBackground(Object... values) {
        Object[] vals = values;
        String name = (String) vals[0];
        String username = (String) vals[1];
        String password = (String) vals[2];
        LoginPlatform type = (LoginPlatform) vals[3];
        ReturnResult rs = activity.userService.submitGame(
                name, username, guestLogin, password, type);
        
        // If registration fails with EMAIL_TAKEN, the account is taken to exist already and is
        // logged into with the same credentials.
        if (!rs.result
                && rs.code == ErrorCode.EMAIL_TAKEN.code) {
            return activity.userService.login(username, password);
        } else {
            return rs;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        ReturnResult rs = (ReturnResult)result;
        super.onPostExecute(rs);
        if (rs.result) {
            activity.app.broadcastAlert();
            activity.refreshAfterLogin();
        } else {
            activity.dialogManager.showTextPair(
                    activity.getResources().getString(R.string.popup_info_title),
                    rs.errmsg);
        }
    }
}
