/*
 * Plays sound effects through static state that init must set before play is called. play checks
 * the activity's sound setting, loads an effect's file on first use and keeps it on the enum
 * constant. playRentSound and playForId only decide which effects to pass to play.
 */
package com.velvitix.miniTown.engine.texture;

import android.util.Log;

import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.utils.CommonUtils;

import java.io.IOException;

public final class SoundPlayer {

	private static org.andengine.audio.sound.c soundManager;
	private static GameActivity activity;
	
	/**
	 * Play one of the rent sounds at random.
	 */ 
	public static void playRentSound() {
		// Only results 1 to 3 play a sound. Case 3 falls through to default, which just breaks,
		// and any other result plays nothing.
		switch (CommonUtils.randomInt(3)) {
		case 1: {
			play(SoundEffect.RENT1);
			break;
		}
		case 2: {
			play(SoundEffect.RENT2);
			break;
		}
		case 3: {
			play(SoundEffect.RENT3);
		}
		default:
			break;
		}
	}
	
	public static void playForId(int eventId) {
		switch (eventId) {
		case 10003:
		case 10009:
		case 10015:
		case 10022:
			play(SoundEffect.STORAGE);
			break;
	
		// these ids are preceded by a random welcome sound
		case 10004:
		case 10006:
		case 10012:
		case 10023:
		case 10028:
			// Results 1 and 2 play a welcome sound first and then the event sound. Any other
			// result plays the event sound alone.
			int index = CommonUtils.randomInt(2);
			switch (index) {
			case 1:
				play(SoundEffect.WELCOME1);
				play(SoundEffect.fromId(eventId));
				break;
			case 2:
				play(SoundEffect.WELCOME2);
				play(SoundEffect.fromId(eventId));
				break;
			default:
				play(SoundEffect.fromId(eventId));
				break;
			}
			return;
		}
		// Ids not listed above go straight to fromId. An id with no matching constant gives null,
		// which play ignores.
		play(SoundEffect.fromId(eventId));
	}
	
	public static void play(SoundEffect effect) {
		Log.i("minitown", "mActivity.mApp.config.getSound()"+activity.app.configStore.isSound());
		// only play the sound if sound is turned on.
		if (activity.app.configStore.isSound() && effect != null) {
			// load if necessary.
			if (effect.sound == null) {
				org.andengine.audio.sound.b.a("sound/");
				try {
					effect.sound = org.andengine.audio.sound.b.a(soundManager, activity, effect.fileName);
				} catch (IOException e) {
					CommonUtils.handleError(e, null);
					return;
				}
			}
			effect.sound.f();
			// only when the ringer mode is normal
			if (activity.app.configStore.isSound() && activity.audioManager.getRingerMode() == 2) {
				effect.sound.d();
			}
		}
	}
	
	public static void init(GameActivity act) {
		activity = act;
		soundManager = act.m().g();
	}
	
}
