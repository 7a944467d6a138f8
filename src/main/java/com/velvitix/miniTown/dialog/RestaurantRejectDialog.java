/*
 * Shows a popup telling the player that a friend turned down a restaurant trade, built from an
 * Interaction whose info is an InfoTrade. initView inflates the layout, finds the views and wires
 * the OK button. bindInteraction then looks up the friend and the work, loads the friend's photo,
 * sets the work icon and fills in the message. The OK listener sets result, dismisses the popup
 * and cancels the interaction through the interaction service.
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
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.texture.WorkIcon;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.utils.ResourceUtils;

public final class RestaurantRejectDialog extends BasePopupDialog
{
    private ImageView icon;
    private ImageView photo;
    private Button okButton;
    private TextView detail;
    // stays -1 until the player confirms with OK
    public int result = -1;
    public String friendName;
    public String workName;
    public Friend friend;
    public Work work;
    public View view;
    Interaction interaction;
    private GameDataService localDbService;

    public RestaurantRejectDialog(GameActivity gameActivity, Interaction interaction) {
        super(gameActivity, true);
        bindInteraction(interaction);
    }

    /**
     * Writes to the photo, icon and detail views that initView finds, so those must be set first.
     * It casts interaction.info to InfoTrade, so any other info type throws ClassCastException.
     */
    public final void bindInteraction(Interaction interaction)
    {
        this.interaction = interaction;

        this.friend = this.activity.friendVisitScene.friendService.getFriend(this.interaction.info.userid);
        this.localDbService = (GameDataService) ServiceType.LOCALDB_SERVICE.getService();
        this.work = this.localDbService.getWork(((InfoTrade)interaction.info).workid);
        // The tag joins the friend id, ImageLoader.imageSize and the photo number with
        // underscores, e.g. 12_64_3, and it is set before loadImage runs.
        this.photo.setTag(new StringBuilder(String.valueOf(friend.fid)).append("_")
        		.append(ImageLoader.imageSize).append("_").append(this.friend.photo).toString());
        ImageLoader.loadImage(friend.fid, this.friend.photo, this.photo);
        this.icon.setImageResource(WorkIcon.getResourceId(this.work.workid));
        this.friendName = this.friend.name;
        String restaurantRejectString = activity.getResources().getString(R.string.restaurant_reject);
        // Work names are looked up by the resource name work_<workid>, so each work id needs a
        // matching string resource.
        int workId = ResourceUtils.getIdentifier(activity, ":string/work_" + this.work.workid);
        this.workName = activity.getResources().getString(workId);
        // String.replace substitutes every occurrence, so each placeholder may appear more than
        // once in the template.
        restaurantRejectString = restaurantRejectString.replace("{friendname}", this.friendName).replace("{workname}", this.workName);
        // The span below colours the first friendName.length() characters, which match the name
        // only when the restaurant_reject text begins with {friendname}.
        this.detail.setText(restaurantRejectString);
        // highlight the friend's name at the start of the message
        ((Spannable)this.detail.getText()).setSpan(new ForegroundColorSpan(Color.rgb(22,181,240)),0, this.friendName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
	public final void initView()
    {
        this.view = LayoutInflater.from(activity).inflate(R.layout.pop_restaurant_reject, getContentLayout());
        this.photo = (ImageView)this.view.findViewById(R.id.restaurant_reject_photo);
        this.icon = (ImageView)this.view.findViewById(R.id.restaurant_reject_icon_mark);
        this.detail = (TextView)this.view.findViewById(R.id.restaurant_reject_detail);
        this.okButton = (Button)view.findViewById(R.id.restaurant_reject_OK);
        this.okButton.setOnClickListener(new RestaurantRejectOkListener(this));
    }
}
