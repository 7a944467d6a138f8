/*
 * Pop-up telling the user that a friend accepted a hire request. showHireAccept reads the InfoHire
 * from the interaction, finds the matching manager building, researcher building or docked ship on
 * the town map by propertyid, and takes that sprite's UserProperty. It then builds a Friend from
 * the info and fills the notice text and photo. initView must run first, because it sets
 * detailText and photoView and attaches InteractionAcceptListener, which receives this dialog and
 * so can reach its package-visible fields.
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
import com.velvitix.miniTown.engine.sprite.BuildingSprite;
import com.velvitix.miniTown.engine.sprite.BuildingSprite2;
import com.velvitix.miniTown.engine.sprite.DockingShipSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.service.InteractionType;

public final class HireAcceptDialog extends BasePopupDialog {
	/** 好友信息*/
	public Friend friend;
	
	/** 招聘的交互信息 */
	Interaction interaction;

	/** 招聘信息 */
	private InfoHire hireInfo;

	/** 本地数据库service */
	GameDataService localDbService;

	/** 用户属性的引用 */
	UserProperty userProperty;

	/** 招聘的管理建筑 */
	BuildingSprite2 managerSprite;

	/** 招聘研究员的精灵 */
	private BuildingSprite researcherSprite;
	
	/** 招聘船长的精灵 */
	DockingShipSprite captainSprite;
	
	public HireAcceptDialog(GameActivity activity) {
		super(activity, true);

		localDbService = (GameDataService) ServiceType.LOCALDB_SERVICE.getService();
	}

	/** 视图引用 */
	private View contentView;

	private ImageView photoView;

	private TextView detailText;

	private Button okButton;


	/**
	 * 显示招聘信息
	 * 
	 * @param hireAccept
	 */
	public final void showHireAccept(Interaction hireAccept) {
		interaction = hireAccept;
		// The cast requires the interaction's info to be an InfoHire; any other type throws
		// ClassCastException.
		hireInfo = (InfoHire) hireAccept.info;
		
		// Cleared first so a property from an earlier call never carries over when no sprite is
		// found this time.
		userProperty = null;
		// Only the matched case's sprite field is written, and userProperty only when that sprite
		// is found; otherwise it stays null. Other types change no sprite field.
		switch (InteractionType.fromId(hireAccept.type)) {
			case HireManagerAccept:
				// The result of findBuildingSprite is cast to BuildingSprite2 here and to
				// BuildingSprite in the researcher case; the cast must match the sprite type
				// stored for that propertyid.
				managerSprite = (BuildingSprite2) activity.mainGameScene.townMap.findBuildingSprite(hireInfo.propertyid);
				if(managerSprite != null){
					userProperty = (UserProperty) managerSprite.gameWorld.entity;
				}
				break;
			case HireResearcherAccept:
				researcherSprite = (BuildingSprite) activity.mainGameScene.townMap.findBuildingSprite(hireInfo.propertyid);
				if(researcherSprite != null){
					userProperty = (UserProperty) researcherSprite.gameWorld.entity;
				}
				break;
			case HireCaptainAccept:
				// findAirshipSprite is static; the sprite layer is still read first
				captainSprite = activity.mainGameScene.townMap.findAirshipSprite(hireInfo.propertyid);
				if(captainSprite != null){
					userProperty = (UserProperty) captainSprite.gameWorld.entity;
				}
				break;
			default:
				break;
		}
		

		// Unlike the sprite lookup, the friend is built for every interaction type, from the same
		// info's name, userid and photo version.
		friend = new Friend();
		friend.name = interaction.info.name;
		friend.fid = interaction.info.userid;
		friend.photo = interaction.info.photover;

		// 显示招聘提示
		String userName = friend.name;
		String notice = activity.getResources()
				.getString(R.string.hire_accept_detail)
				.replace("{friendname}", userName);
		detailText.setText(notice);
		// 字体变色
		Spannable s = (Spannable) detailText.getText();
		ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(22, 181,
				240));
		// The colored span covers the first name-length characters, matching the name only when
		// hire_accept_detail starts with {friendname}.
		s.setSpan(fcs, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The tag is fid, image size and photo joined by underscores, e.g. 1001_64_3.
		photoView.setTag(friend.fid + "_" + ImageLoader.imageSize + "_"
				+ friend.photo);
		ImageLoader.loadImage(friend.fid, friend.photo, photoView);
	}

	/**
	 * 初始化视图
	 */
	@Override
	public final void initView() {
		contentView = LayoutInflater.from(activity).inflate(
				R.layout.pop_hire_accept, getContentLayout());
		detailText = (TextView) contentView.findViewById(R.id.hire_accept_detail);
		photoView = (ImageView) contentView.findViewById(R.id.hire_accept_photo);
		okButton = (Button) contentView.findViewById(R.id.hire_accept_OK);
		okButton.setOnClickListener(new InteractionAcceptListener(this));
	}
}
