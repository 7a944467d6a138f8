/*
 * Builds the popup where the player decides on a friend's restaurant trade request. initView
 * inflates the layout, finds every view and wires the Reject and Accept listeners.
 * bindInteraction, which needs those views, then resolves the friend, the work and the user
 * property from the InfoTrade data. It also formats the time, reward and detail texts and labels
 * Accept by whether the player has enough goods. The listeners read interactionService,
 * acceptButton and the public fields set here.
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
import com.velvitix.miniTown.data.entity.InfoTrade;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.texture.WorkIcon;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.service.InteractionHandler;
import com.velvitix.miniTown.utils.ResourceUtils;

public final class RestaurantRequestDialog extends BasePopupDialog
{
    private GameDataService localDbService;
    /**
     * Null until bindInteraction runs; both the accept and reject listeners call through it.
     */
    InteractionHandler interactionService;
    private ImageView photo;
    private ImageView icon;
    private ImageView goodsIcon;
    private ImageView coinIcon;
    private ImageView xpIcon;
    private TextView detail;
    private TextView getCashView;
    private TextView getXpView;
    private TextView timeView;
    private Button rejectButton;
    /**
     * The accept listener relabels this button when the player's goods are short.
     */
    Button acceptButton;
    public String timeText;
    public String cashText;
    public String pointText;
    public Interaction interaction;
    public Friend friend;
    public Work work;
    public View view;
    public String friendName;
    public String workName;
    public UserProperty userProperty;

    public RestaurantRequestDialog(GameActivity gameActivity)
    {
        super(gameActivity, true);
    }

    public final void bindInteraction(Interaction interaction)
    {
        this.interaction = interaction;

        interactionService = (InteractionHandler)ServiceType.INTERACTION_SERVICE.getService();

        friend = this.activity.friendVisitScene.friendService.getFriend(this.interaction.info.userid);
        // An unknown friend is replaced by a blank Friend whose name is an empty string, and no
        // photo is loaded for it.
        if (friend == null)
        {
        	friend = new Friend();
        	friend.name = "";
        }
        else
        {
        	photo.setTag(new StringBuilder(String.valueOf(friend.fid)).append("_").append(ImageLoader.imageSize).append("_").append(friend.photo).toString());
        	ImageLoader.loadImage(friend.fid, friend.photo, photo);
        }

        localDbService = (GameDataService)ServiceType.LOCALDB_SERVICE.getService();
        work = localDbService.getWork(((InfoTrade)interaction.info).workid);
        // Both lookups are keyed on the InfoTrade: workid picks the work, and propertyid picks the
        // building record that the accept listener passes on.
        userProperty = localDbService.getUserProperty(((InfoTrade)interaction.info).propertyid);

        // production time as hours, minutes and seconds
        String time = "";

        // Splits work.duration seconds into parts and leaves out zero parts. For example, 3725
        // gives 1 hour, 2 minutes and 5 seconds. A value of 90 gives 1 minute and 30 seconds with
        // a leading space, because the hour part is skipped. A value of 0 leaves the string empty.
        if (work.duration / 3600 > 0)
            time = new StringBuilder(String.valueOf(time)).append(work.duration / 3600).append(" ").append(activity.getResources().getString(R.string.hour)).toString();

        if (work.duration % 3600 / 60 > 0)
            time = new StringBuilder(String.valueOf(time)).append(" ").append(work.duration % 3600 / 60).append(" ").append(activity.getResources().getString(R.string.minute)).toString();

        if (work.duration % 60 > 0) {
            time = new StringBuilder(String.valueOf(time)).append(" ").append(work.duration % 60).append(" ").append(activity.getResources().getString(R.string.second)).toString();
        }

        // make_produce takes both the formatted time and the number of goods the work consumes.
        timeText = activity.getResources().getString(R.string.make_produce).replace("{time}", time).replace("{supply}", new StringBuilder(String.valueOf(work.supply)).toString());

        friendName = friend.name;
        
        int workId = ResourceUtils.getIdentifier(this.activity, ":string/work_" + this.work.workid);
        this.workName = activity.getResources().getString(workId);
        
        String detailText = activity.getResources().getString(R.string.restaurant_request).replace("{friendname}", this.friendName).replace("{workname}", this.workName);
        // The cash reward is filled from work.cash; the XP text is work.point shown as a bare
        // number.
        cashText = activity.getResources().getString(R.string.get_cash).replace("{cash}", String.valueOf(work.cash));
        pointText = String.valueOf(work.point);

        // The highlight covers the first friendName.length() characters, so it lines up with the
        // name only when restaurant_request begins with {friendname}.
        detail.setText(detailText);
        ((Spannable)detail.getText()).setSpan(new ForegroundColorSpan(Color.rgb(22,181,240)),0, friendName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        timeView.setText(timeText);
        icon.setImageResource(WorkIcon.getResourceId(work.workid));
        goodsIcon.setImageResource(R.drawable.icon_goods);
        getCashView.setText(cashText);
        getXpView.setText(pointText);
        coinIcon.setImageResource(R.drawable.icon_coin);
        xpIcon.setImageResource(R.drawable.icon_xp);

        // This uses the same goods rule as the accept listener, so goods equal to supply count as
        // enough.
        if (activity.app.userStore.getGoods() >= work.supply)
            acceptButton.setText(activity.getResources().getString(R.string.button_accept));
        else
            acceptButton.setText(activity.getResources().getString(R.string.not_enough_good));
    }

    @Override
    public final void initView()
    {
    	// bindInteraction writes to every view found here, so this must run before it.
    	view = LayoutInflater.from(activity).inflate(R.layout.pop_restaurant_request, getContentLayout());
    	
        detail = (TextView)view.findViewById(R.id.restaurant_request_detail);
        timeView = (TextView)view.findViewById(R.id.restaurant_request_time);
        getCashView = (TextView)view.findViewById(R.id.restaurant_request_get);
        getXpView = (TextView)view.findViewById(R.id.restaurant_request_getXP);
        photo = (ImageView)view.findViewById(R.id.restaurant_request_photo);
        icon = (ImageView)view.findViewById(R.id.restaurant_request_icon_mark);
        goodsIcon = (ImageView)view.findViewById(R.id.restaurant_request_goods_icon);
        xpIcon = (ImageView)view.findViewById(R.id.restaurant_request_icon_XP);
        coinIcon = (ImageView)view.findViewById(R.id.restaurant_request_icon_coin);

        rejectButton = (Button)view.findViewById(R.id.restaurant_request_reject);
        rejectButton.setOnClickListener(new RestaurantRequestRejectListener(this));
        acceptButton = (Button)view.findViewById(R.id.restaurant_request_accept);
        acceptButton.setOnClickListener(new RestaurantRequestAcceptListener(this));
    }
}
