/*
 * Popup showing an incoming hire request from a friend, with accept and reject buttons. show
 * stores the interaction, fetches the interaction service, and fills the message and photo from
 * the interaction info. Each button dismisses the dialog and hands the stored interaction to
 * acceptHire or rejectHire. interactionService is only set in show, so show must run before either
 * button is tapped.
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
import com.velvitix.miniTown.service.InteractionHandler;

public final class HireRequestDialog extends BasePopupDialog {

    private TextView detailText;
    private ImageView photoView;
    private Button acceptButton;
    private Button rejectButton;
    private View rootView;
    Interaction interaction;
    InteractionHandler interactionService;
    public Friend friend;
    
    public HireRequestDialog(GameActivity app) {
        super(app, true);
    }
    
    public void show(Interaction interaction) {
        this.interaction = interaction;    
        // The service is fetched on every show rather than in the constructor, and both button
        // handlers depend on it being set here.
        interactionService = (InteractionHandler)ServiceType.INTERACTION_SERVICE.getService();
        this.friend = new Friend();        
        friend.name = this.interaction.info.name;        
        friend.fid = interaction.info.userid;
        friend.photo = interaction.info.photover;
        String detail = activity.getResources().getString(R.string.hire_request_detail);
        
        String friendname = friend.name;
        // The span below colours the first friendname.length() characters, so the resource text is
        // expected to start with {friendname}. For example, "Ana" colours characters 0 to 2.
        detail = detail.replace("{friendname}", friendname);
        detailText.setText(detail);
        Spannable Title = (Spannable)detailText.getText();
        Title.setSpan(new ForegroundColorSpan(Color.rgb(22, 181, 240)), 0, friendname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Same userid_imageSize_photover tag format, set before loadImage is called.
        photoView.setTag(friend.fid+"_"+ImageLoader.imageSize+"_"+friend.photo);
        ImageLoader.loadImage(this.friend.fid, this.friend.photo, photoView);
        
        
    }


    @Override
    public void initView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.pop_hire_request, getContentLayout());
        detailText = (TextView)rootView.findViewById(R.id.hire_request_detail);
        photoView = (ImageView)rootView.findViewById(R.id.hire_request_photo);
        acceptButton = (Button)rootView.findViewById(R.id.hire_request_accept);
        acceptButton.setOnClickListener(new View.OnClickListener() {           
            @Override
            public void onClick(View v) {
                // Both handlers dismiss first and then pass the interaction stored by the last
                // show.
                dismiss();
                interactionService.acceptHire(interaction);
            }
        });
        rejectButton = (Button)rootView.findViewById(R.id.hire_request_reject);
        rejectButton.setOnClickListener(new View.OnClickListener() {           
            @Override
            public void onClick(View v) {
                dismiss();
                interactionService.rejectHire(interaction);
            }
        });
    }
    
    


}
