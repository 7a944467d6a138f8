/*
 * Shows one building step of the tutorial guide. showStep picks a subtitle string and a building
 * picture for the given GuideStep and writes them into the views that initView looks up. initView
 * therefore has to run before showStep, which writes straight into subtitleView and buildImage.
 */
package com.velvitix.miniTown.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvitix.miniTown.app.GuideStep;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;

public final class BuildGuideDialog extends BasePopupDialog {
	public View rootView;
    public TextView subtitleView;
    public ImageView buildImage;
    
	public BuildGuideDialog(GameActivity activity){
		super(activity, false);
	}
	
    public final void showStep(GuideStep paramGuideStep){
    	// A null step is ignored. Steps other than the four building ones fall through the switch,
    	// so the dialog keeps whatever text and picture it showed before.
    	if(null != paramGuideStep) {
    		switch(paramGuideStep){
    		case BUILD_RENT:
    			subtitleView.setText(ResourceUtils.getText(activity, R.string.build_rent));
    			buildImage.setImageResource(R.drawable.building_10001);
    			break;
    			
    		case BUILD_FARM:
    			subtitleView.setText(ResourceUtils.getText(activity, R.string.build_farm));
    			buildImage.setImageResource(R.drawable.building_10002);
    			break;
    			
    		case BUILD_STORAGE:
    			subtitleView.setText(ResourceUtils.getText(activity, R.string.build_storage));
    			buildImage.setImageResource(R.drawable.building_10003);
    			break;
    			
    		case BUILD_BAKERY:
    			subtitleView.setText(ResourceUtils.getText(activity, R.string.build_bakery));
    			buildImage.setImageResource(R.drawable.building_10006);
    			break;
    	    
    		}
    		
    	}
    }

	@Override
	public void initView() {
		// The guide layout is inflated into the layout returned by getContentLayout, so it sits
		// inside the shared popup frame.
		rootView = LayoutInflater.from(activity).inflate(R.layout.pop_guide, this.getContentLayout());
		subtitleView = (TextView)rootView.findViewById(R.id.guide_subtitle);
		buildImage = (ImageView)findViewById(R.id.build_which);
	}
}
