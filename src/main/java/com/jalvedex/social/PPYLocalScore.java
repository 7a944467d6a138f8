package com.jalvedex.social;

/**
 * A score kept on the device; time is in seconds.
 */
public final class PPYLocalScore {
	public int score;
	public long time;

	public PPYLocalScore(int score, long time) {
		this.score = score;
		this.time = time;
	}
}
