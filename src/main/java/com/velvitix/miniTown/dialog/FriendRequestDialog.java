/*
 * Pop-up that shows an incoming friend request and lets the user accept or reject it. initView
 * inflates the layout into the base dialog's content area and attaches the two button listeners.
 * showFriendRequest then builds a Friend from the interaction's info and fills the text and photo.
 * The friend, interaction and friendService fields are package-visible because the accept and
 * reject listeners read them from the dialog when clicked.
 */
package com.velvitix.miniTown.dialog;

import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvitix.miniTown.app.ImageLoader;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.FriendService;

public final class FriendRequestDialog extends BasePopupDialog {
    public FriendRequestDialog(GameActivity activity) {
        super(activity, true);
        this.activity = activity;
        this.friendService = ((FriendService) ServiceType.FRIEND_SERVICE.getService());
    }

    Friend friend;
    Interaction interaction;
    FriendService friendService;
    private ImageView photoView;
    private TextView detailText;

    /**
     * Requires initView to have run, since detailText and photoView are set there; the stored
     * friend and interaction are what a later button click acts on.
     */
    public final void showFriendRequest(Interaction interaction) {
        this.interaction = interaction;
        this.friend = new Friend();
        this.friend.fid = interaction.info.userid;
        this.friend.name = interaction.info.name;
        this.friend.photo = interaction.info.photover;
        this.friend.levelid = interaction.info.levelid;
        String str = this.activity.getResources().getString(R.string.friendrequest_detail).replace("{friendname}", this.friend.name);
        this.detailText.setText(str);
        Spannable localSpannable = (Spannable) this.detailText.getText();
        ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan(Color.rgb(49, 189, 241));
        // The blue span covers the first name-length characters, so it lines up with the name only
        // when the template text begins with {friendname}. The cast needs the text view to hold
        // spannable text.
        localSpannable.setSpan(localForegroundColorSpan, 0, this.friend.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The tag joins fid, image size and photo version with underscores, e.g. 1001, 64 and 3
        // give 1001_64_3.
        this.photoView.setTag(this.friend.fid + "_" + ImageLoader.imageSize + "_" + this.friend.photo);
        ImageLoader.loadImage(this.friend.fid, this.friend.photo, this.photoView);
    }

    @Override
    public final void initView() {
        this.contentView = LayoutInflater.from(this.activity).inflate(R.layout.pop_friend_request, getContentLayout());
        this.photoView = ((ImageView) this.contentView.findViewById(R.id.friend_request_photo));
        this.detailText = ((TextView) this.contentView.findViewById(R.id.friend_request_detail));
        this.acceptButton = ((Button) this.contentView.findViewById(R.id.friend_request_accept));
        this.acceptButton.setOnClickListener(new FriendRequestAcceptListener(this));
        this.rejectButton = ((Button) this.contentView.findViewById(R.id.friend_request_reject));
        this.rejectButton.setOnClickListener(new FriendRequestRejectListener(this));
    }

    private Button acceptButton;
    private Button rejectButton;
    private View contentView;
}
