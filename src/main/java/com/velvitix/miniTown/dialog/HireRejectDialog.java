/*
 * Popup telling the player that a friend turned down a hire request, which resolves that
 * interaction when OK is tapped. show picks a sprite lookup by interaction type and keeps that
 * sprite's UserProperty, or null. It then builds a Friend from the interaction info to fill the
 * message and photo. The OK handler sends the stored interaction and property to
 * resolveInteraction, so it always uses whatever the most recent show found.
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
import com.velvitix.miniTown.data.entity.InfoHire;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.SpriteLayer;
import com.velvitix.miniTown.engine.sprite.BuildingSprite;
import com.velvitix.miniTown.engine.sprite.BuildingSprite2;
import com.velvitix.miniTown.engine.sprite.DockingShipSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.InteractionHandler;
import com.velvitix.miniTown.service.InteractionType;

public final class HireRejectDialog extends BasePopupDialog {

    private TextView detailText;
    private ImageView photoView;
    private Button okButton;
    private View rootView;
    UserProperty property;
    BuildingSprite researcherSprite;
    BuildingSprite2 managerSprite;
    DockingShipSprite captainSprite;
    /**
     * These fields are public and are replaced on each show.
     */
    public Interaction interaction;
    public Friend friend;
    
    public HireRejectDialog(GameActivity app) {
        super(app, true);
    }
    
    public void show(Interaction interaction) {
        this.interaction = interaction;
        InfoHire info = (InfoHire)interaction.info;
        InteractionType type = InteractionType.fromId(interaction.type);
        // property is reset first, so a property found for an earlier interaction is never
        // resolved with this one.
        property = null;
        // property is set only when the matching sprite is found. Otherwise it stays null.
        // Unlisted types change no other field.
        switch(type) {
            case HireResearcherReject:
                // Researcher and manager rejects use the same town-map lookup by property id and
                // differ only in the sprite class they cast to. Captain rejects look the sprite up
                // among airships instead.
                researcherSprite = (BuildingSprite)activity.mainGameScene.townMap.findBuildingSprite(info.propertyid); 
                if(researcherSprite != null) {
                    property = (UserProperty)researcherSprite.gameWorld.entity;
                }               
                break;
            case HireCaptainReject:
                captainSprite = SpriteLayer.findAirshipSprite(info.propertyid);
                if(captainSprite != null) {
                    property = (UserProperty)captainSprite.gameWorld.entity;
                }               
                break;
            case HireManagerReject:
                managerSprite = (BuildingSprite2)activity.mainGameScene.townMap.findBuildingSprite(info.propertyid);
                if(managerSprite != null) {
                    property = (UserProperty)managerSprite.gameWorld.entity;
                }
                break;
        }
        
        this.friend = new Friend();        
        // The friend is rebuilt each time from the interaction's name, user id and photo version.
        friend.name = this.interaction.info.name;        
        friend.fid = interaction.info.userid;
        friend.photo = interaction.info.photover;
        String detail = activity.getResources().getString(R.string.hire_reject_detail);
        
        String friendname = friend.name;
        // The span below colours the first friendname.length() characters, which assumes the
        // resource text begins with {friendname}. For example, the name "Ana" colours characters 0
        // to 2.
        detail = detail.replace("{friendname}", friendname);
        detailText.setText(detail);
        Spannable Title = (Spannable)detailText.getText();
        // The name is coloured with RGB (22, 181, 240), and the span covers exactly the name's
        // length with exclusive ends.
        Title.setSpan(new ForegroundColorSpan(Color.rgb(22, 181, 240)), 0, friendname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Same userid_imageSize_photover tag format as the hire dialog, set before the photo load
        // starts.
        photoView.setTag(friend.fid+"_"+ImageLoader.imageSize+"_"+friend.photo);
        ImageLoader.loadImage(this.friend.fid, this.friend.photo, photoView);
        
        
    }


    @Override
    public void initView() {
        // The layout is inflated into the base dialog's content layout, and show writes to the two
        // views found here.
        rootView = LayoutInflater.from(activity).inflate(R.layout.pop_hire_reject, getContentLayout());
        detailText = (TextView)rootView.findViewById(R.id.hire_reject_detail);
        photoView = (ImageView)rootView.findViewById(R.id.hire_reject_photo);
        okButton = (Button)rootView.findViewById(R.id.hire_reject_OK);
        okButton.setOnClickListener(new View.OnClickListener() {           
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the interaction is resolved. property may be null
                // when no matching sprite was found or the type is unlisted.
                dismiss();
                ((InteractionHandler)ServiceType.INTERACTION_SERVICE.getService()).resolveInteraction(interaction, property);
            }
        });
    }
    
    


}
