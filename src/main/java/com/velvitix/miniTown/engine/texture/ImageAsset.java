/*
 * Names each image asset by the file name it maps to. TextureManager uses a constant's fileName as
 * the key into region maps that are filled from packed texture sheets. So a constant only yields a
 * region once a loaded sheet has registered a region under exactly that string.
 */
package com.velvitix.miniTown.engine.texture;

public enum ImageAsset {

	BUY_GEM("button_buy_gem.png"),

	HELP("help.png"),
	RENREN("facebook.png"),
	TWITTER("twitter.png"),
	SINA("sina.png"),
	START_ICONS("start_icons.png"),
	START_LIGHT("start_light.png"),
	START_MINITOWN("start_minitown.png"),
	START_MUSIC("start_music.png"),
	START_PAUSE("start_pause.png"),
	START_PLAY("start_play.png"),
	START_SCENE_FRONT("start_scenefront.png"),
	START_SCENE_BACK("start_back.png"),
	START_SOUND("start_sound.png"),
	ISLE("isle.png"),
	WATERFALL_1("waterfall_1.png"),
	WATERFALL_2("waterfall_2.png"),
	WATER("water.png"),
	
	EXPANSION("expansion.png"),
	ICON_DEFAULT("icon_default.png"),
	BOTTOMBARLEFT_BGBG("bottombarleft_bgbg.png"),
	BOTTOMBARRIGHT_BGBG("bottombarright_bg.png"),
	ICON_BUBBLE("icon_bubble.png"),
	CONSTRUCTION("construction.png"),
	SUNSHINE("sunshine.png"),
	STAR("star.png"),
	STARG("starg.png"),
	STARY("stary.png"),
	CAMERA_CORNER("camera_corner.png"),
	GUIDE_ARROW("arrow.png"),
	LOADER("loader.png"),
	LOADING_TEXT("loading_text.png"),
	LOADING_ISLE("loadingisle.png"),
	LOADING_PURPLE("loadingpurple.png"),
	LOADING_YELLOW("loadingyellow.png"),
	LOTTERY_MIMISUNSHINE("lottery_mimi_sunshine.png"),
	LORRERY_POINTER("pointer.png"),
	LORRERY_ROUND("round.png"),
	LORRERY_STAGE("stage.png"),
	LORRERY_SCREEN("screen.png"),
	LORRERY_CLOTH("cloth.png"),
	LORRERY_CLOSE("lottery_close.png"),
	LORRERY_FRONT("front.png"),
	
	

	LOTTERY_BUTTONBG("lotterybuttonbg.png"),
	LOTTERY_ROUND_SHADE("round_shade.png"),
	LOTTERY_AGAIN("lottery_again.png"),
	
	
	USER_PANEL("userpanel.png"),
	USER_PANEL_BUFF("topbar_buffbg.png"),
	BAR_YELLOW("bar_yellow.png"),
	FIREWORD_R("firework_r.png"),
	FIREWORD_Y("firework_y.png"),
	FIREWORD_B("firework_b.png");
	
	/**
	 * This is the lookup key for getAssetRegion and getAssetRegionAt, and it is compared as a
	 * whole string. A name that no loaded sheet registered makes those methods return null.
	 */
	public String fileName;
	/**
	 * Each constant stores its file name once, when the enum is initialised, and holds no other
	 * state.
	 */
	ImageAsset(String fileName){
		this.fileName = fileName;
	}
}
