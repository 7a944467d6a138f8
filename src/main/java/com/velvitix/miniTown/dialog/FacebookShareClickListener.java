/*
 * Facebook share button on the level-up dialog. With a valid session it caches the level-up share
 * image, uploads it with the localized upgrade text and closes the dialog. Otherwise it only
 * starts a login and leaves the dialog open.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.facebook.FacebookShare;
import com.velvitix.miniTown.utils.ResourceUtils;

final class FacebookShareClickListener implements View.OnClickListener {
    FacebookShareClickListener(LevelUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.activity.facebookService.isSessionValid()) {
            FacebookShare facebookshare = dialog.activity.facebookService;
            String path = facebookshare.saveBitmapToCache("share", "minitown_share_levelup.png", R.drawable.icon_share_levelup).getPath();
            String msg = ResourceUtils.getString(facebookshare.activity, R.string.share_upgrade);
            facebookshare.uploadPhoto(path, msg);
            dialog.cancel();
            return;
        } else {
            dialog.activity.facebookService.login();
            return;
        }
    }

    final LevelUpDialog dialog;
}
