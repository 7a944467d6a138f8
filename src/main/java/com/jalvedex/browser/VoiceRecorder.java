/*
 * Wraps one shared MediaPlayer and one shared MediaRecorder held in static fields and guarded by
 * the class lock of the synchronized methods. Starting either one first stops and releases the
 * previous one, so at most one playback and one recording exist at a time. On failure the
 * half-built object is released and 0 is returned. fileRead is separate: it reads a whole file
 * into memory.
 */
package com.jalvedex.browser;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * Records the voice of a page as AMR into ppy_record/ppy_temp.amr on the external storage, and
 * plays sound files. The int results are 1 for done and 0 for failed.
 */
public final class VoiceRecorder {
	private static MediaPlayer player;
	private static MediaRecorder recorder;

	private VoiceRecorder() {
	}

	public static synchronized int PlayMusic(File file) {
		stopPlayer();
		try {
			player = new MediaPlayer();
			player.setDataSource(file.getAbsolutePath());
			// prepare runs synchronously, so a missing or unreadable file fails here and falls
			// into the catch.
			player.prepare();
			player.start();
			return 1;
		} catch (Exception e) {
			Logger.w(e, "Failed to play %s", file);
			stopPlayer();
			return 0;
		}
	}

	public static byte[] fileRead(File file) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream((int) file.length());
			byte[] buffer = new byte[4096];
			// The loop stops at -1, the end of the file; with a non-empty buffer, read does not
			// return 0.
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		} catch (Exception e) {
			Logger.w(e, "Failed to read %s", file);
			return new byte[0];
		} finally {
			FileUtil.close(in);
		}
	}

	public static synchronized int startRecord() {
		stopRecord();
		// The path is fixed, so each new recording overwrites the previous one.
		File file = new File(Environment.getExternalStorageDirectory() + "/ppy_record/" + "ppy_temp.amr");
		file.getParentFile().mkdirs();
		try {
			recorder = new MediaRecorder();
			// MediaRecorder needs this order: audio source, then output format, then encoder and
			// output file, then prepare before start.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			return 1;
		} catch (Exception e) {
			Logger.w(e, "Failed to record");
			stopRecord();
			return 0;
		}
	}

	public static synchronized void stopPlayer() {
		if (player != null) {
			try {
				// stop throws when playback never started; release still has to run afterwards to
				// free the player.
				player.stop();
			} catch (Exception e) {
				// it was not playing
			}
			player.release();
			player = null;
		}
	}

	public static synchronized void stopRecord() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (Exception e) {
				// it was not recording
			}
			recorder.release();
			recorder = null;
		}
	}
}
