/*
 * Builds the popup that confirms a restaurant trade the player is about to send to a friend for
 * one of their buildings. initView inflates the layout and attaches the OK listener. bindSend,
 * called from the constructor, looks up the friend and the work, formats the production time and
 * the message, and loads the friend's photo. The OK listener then reads work, userProperty, friend
 * and interactionService from this dialog to send the request.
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
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.texture.WorkIcon;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.service.InteractionHandler;
import com.velvitix.miniTown.utils.ResourceUtils;

public final class RestaurantSendDialog extends BasePopupDialog {
    private Button sendButton;
    private ImageView photo;
    private ImageView icon;
    private TextView detail;
    private TextView timeView;
    private TextView cashView;
    public String cashText;
    public String friendName;
    public String workName;
    public Work work;
    public Friend friend;
    /**
     * friendId and workId keep the raw ids passed to bindSend, while friend and work hold the
     * records looked up from them.
     */
    public int friendId;
    public int workId;
    public View view;
    public UserProperty userProperty;
    private GameDataService localDbService;
    InteractionHandler interactionService;

    public RestaurantSendDialog(GameActivity gameActivity, UserProperty property,
                                int workId, int friendId) {
        super(gameActivity, true);
        bindSend(property, workId, friendId);
    }

    /**
     * Needs the views from initView. The friend and the work are read without null checks, so both
     * ids must exist in their stores.
     */
    public final void bindSend(UserProperty property, int workId, int friendId) {
        this.workId = workId;
        this.friendId = friendId;
        userProperty = property;
        friend = this.activity.friendVisitScene.friendService.getFriend(this.friendId);
        localDbService = (GameDataService) ServiceType.LOCALDB_SERVICE.getService();
        work = localDbService.getWork(workId);
        interactionService = (InteractionHandler) ServiceType.INTERACTION_SERVICE.getService();
        friendName = friend.name;
        int workNameId = ResourceUtils.getIdentifier(this.activity, ":string/work_" + this.work.workid);
        this.workName = activity.getResources().getString(workNameId);
        String time = "";

        // Uses the same split as the request dialog: for example, 3661 seconds reads 1 hour, 1
        // minute and 1 second, and any part equal to zero is left out.
        if (this.work.duration / 3600 > 0) {
            time = new StringBuilder(String.valueOf(time)).append(this.work.duration / 3600).append(" ")
                    .append(activity.getResources().getString(R.string.hour)).toString();
        }
        if (this.work.duration % 3600 / 60 > 0) {
            time = new StringBuilder(String.valueOf(time)).append(" ")
                    .append(this.work.duration % 3600 / 60).append(" ")
                    .append(activity.getResources().getString(R.string.minute)).toString();
        }
        if (this.work.duration % 60 > 0) {
            time = new StringBuilder(String.valueOf(time)).append(" ")
                    .append(this.work.duration % 60).append(" ")
                    .append(activity.getResources().getString(R.string.second)).toString();
        }
        String restaurantSendString = activity.getResources().getString(R.string.restaurant_send);
        restaurantSendString = restaurantSendString.replace("{friendname}", this.friendName)
                .replace("{workname}", this.workName);
        this.detail.setText(restaurantSendString);
        Spannable detailSpannable = (Spannable)this.detail.getText();
        // detailString is the plain text used to locate the name. Only its first match is
        // coloured, and no span is added when the name is absent.
        String detailString = this.detail.getText().toString();
        // highlight the friend's name wherever it appears in the message
        if (detailString.indexOf(this.friendName) != -1) {
            detailSpannable.setSpan(new ForegroundColorSpan(Color.rgb(22,181,240)), detailString.indexOf(this.friendName),
                    detailString.indexOf(this.friendName) + this.friendName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        String restaurantSendTimeString = activity.getResources().getString(R.string.produce_time);
        // produce_time takes only the time, unlike the request dialog's text, which also names the
        // goods.
        restaurantSendTimeString = restaurantSendTimeString.replace("{time}", time);
        this.timeView.setText(restaurantSendTimeString);
        this.cashText = activity.getResources().getString(R.string.get_cash);
        // The {cash} slot is filled with work.point here.
        this.cashText = this.cashText.replace("{cash}", String.valueOf(this.work.point));
        this.cashView.setText(this.cashText);
        this.icon.setImageResource(WorkIcon.getResourceId(this.work.workid));
        // The image tag uses the passed friendId in the form id_size_photo.
        this.photo.setTag(new StringBuilder(String.valueOf(this.friendId)).append("_")
        		.append(ImageLoader.imageSize).append("_").append(this.friend.photo).toString());
        ImageLoader.loadImage(this.friendId, this.friend.photo, this.photo);
    }

    @Override
	public final void initView() {
        // bindSend fills these views, so they must be looked up before it runs.
        view = LayoutInflater.from(activity).inflate(R.layout.pop_restaurant_send, getContentLayout());
        sendButton = (Button) view.findViewById(R.id.restaurant_send_OK);
        sendButton.setOnClickListener(new RestaurantSendOkListener(this));
        photo = (ImageView) view.findViewById(R.id.restaurant_send_photo);
        icon = (ImageView) view.findViewById(R.id.restaurant_send_icon_mark);
        detail = (TextView) view.findViewById(R.id.restaurant_send_detail);
        timeView = (TextView) view.findViewById(R.id.restaurant_send_time);
        cashView = (TextView) view.findViewById(R.id.restaurant_send_get);
    }
}
