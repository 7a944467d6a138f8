/*
 * Popup that lets the player staff a building's work either by paying gems or by tapping the photo
 * to pick a friend instead. show fills the views in one of two ways: with no interaction it shows
 * the default captain photo and the invite text, and with a pending hire interaction it shows that
 * friend's photo and the waiting text. show then prices the gem button from the first staff entry
 * of the sprite's building. show writes to views that initView looks up, so initView has to run
 * first. The gem button hires with a placeholder friend, starts the work and the sprite, then
 * closes the dialog.
 */
package com.velvitix.miniTown.dialog;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvitix.miniTown.app.ImageLoader;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.data.entity.InfoHire;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.Staff;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.engine.texture.WorkIcon;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.InteractionHandler;
import com.velvitix.miniTown.service.PropertyService;
import com.velvitix.miniTown.utils.ResourceUtils;

public final class HireDialog extends BasePopupDialog {

    private View rootView;
    private ImageView photoView;
    private RelativeLayout friendIconLayout;
    private TextView friendText;
    private ImageView workIcon;
    /**
     * Package-private fields hold the state from the last show, which the click handlers in
     * initView read later.
     */
    RelativeLayout speedLayout;
    private TextView gemCostText;
    InteractionHandler interactionService; 
    PropertyService propertyService;
    TownSprite sprite;
    Work work;
    Staff staff;

    public HireDialog(GameActivity app) {
        super(app, true);
        this.activity = app;
        // Both services are fetched once at construction and reused by every later gem-button
        // click.
        interactionService = (InteractionHandler)ServiceType.INTERACTION_SERVICE.getService(); 
        propertyService = (PropertyService)ServiceType.PROPERTY_SERVICE.getService();
    }
    
    /**
     * With no interaction the passed work is used. Otherwise the passed work is ignored, and the
     * work is looked up by the workid in the interaction's InfoHire.
     */
    public void show(TownSprite sprite, Interaction interaction, Work work) {
        this.sprite = sprite;
        if(interaction == null) {
            this.work = work;
            Bitmap defaultPhoto = ResourceUtils.loadBitmap(activity, R.drawable.icon_captain);
            photoView.setImageBitmap(defaultPhoto);
            friendIconLayout.setVisibility(View.VISIBLE);
            friendText.setVisibility(View.VISIBLE);
            friendText.setText(""+activity.getResources().getString(R.string.hire_friend));
        } else {
            this.work = activity.mainGameScene.localDbService.getWork(((InfoHire)interaction.info).workid);
            // The tag is built as userid_imageSize_photover and set before loadImage. For example,
            // user 42 at photo version 3 gives "42_" + imageSize + "_3".
            photoView.setTag(((InfoHire)interaction.info).userid+"_"+ImageLoader.imageSize+"_"+((InfoHire)interaction.info).photover);
            ImageLoader.loadImage(((InfoHire)interaction.info).userid, ((InfoHire)interaction.info).photover, photoView);
            friendIconLayout.setVisibility(View.VISIBLE);
            friendText.setVisibility(View.VISIBLE);
            friendText.setText(""+activity.getResources().getString(R.string.waiting_for_acception));
        }
        // this.work is set on both branches above, so this reads whichever work the branch chose.
        workIcon.setImageResource(WorkIcon.getResourceId(this.work.workid));
        // Only the first staff entry for the building is used, and an empty list makes get(0)
        // throw. The cost shown and the staff later passed to hireStaff both come from this entry.
        staff = activity.mainGameScene.localDbService.getStaffByBuilding(((UserProperty)sprite.gameWorld.entity).buildingid).get(0);
        
        gemCostText.setText(""+staff.gemcost);
        // The button is enabled only when gems are at least the cost. For example, with a cost of
        // 5, holding 5 gems enables it and holding 4 disables it, with a greyed background.
        if(activity.app.userStore.getGem() >= staff.gemcost) {
            speedLayout.setClickable(true);
            speedLayout.setBackgroundResource(R.drawable.popup_hurry_bg);
        } else {
            speedLayout.setClickable(false);
            speedLayout.setBackgroundResource(R.drawable.popup_hurry_bg_disable);
        }
    }

    @Override
    public void initView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.pop_hire, getContentLayout());
        photoView = (ImageView)rootView.findViewById(R.id.hire_photo);
        photoView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the staff-work dialog opens for the same sprite
                // and work stored by the last show.
                cancel();
                activity.dialogManager.showStaffWork(sprite, work);
            }
        });
        friendIconLayout = (RelativeLayout)rootView.findViewById(R.id.hirefriend_icon);
        friendText = (TextView)rootView.findViewById(R.id.hire_friend_text);
        workIcon = (ImageView)rootView.findViewById(R.id.hire_work);
        speedLayout = (RelativeLayout)rootView.findViewById(R.id.hire_speedlayout);
        speedLayout.setOnClickListener(new View.OnClickListener() {           
            @Override
            public void onClick(View v) {
                // The gem hire passes a new Friend whose only set field is fid = -1.
                Friend friend = new Friend();
                friend.fid = -1;
                interactionService.hireStaff((UserProperty)sprite.gameWorld.entity, friend, staff, work);
                // Only the background is greyed here, and the dialog closes a few steps later. The
                // order is: hire, then start the work on the property, then start the sprite, then
                // close.
                speedLayout.setBackgroundResource(R.drawable.popup_hurry_bg_disable);
                propertyService.startWork((UserProperty)sprite.gameWorld.entity, work);
                sprite.onStart();
                cancel();
            }
        });
        // gemCostText must be found here, because show writes the cost into it.
        gemCostText = (TextView)rootView.findViewById(R.id.hire_gemcost);
        
        
        
    }


    
}
