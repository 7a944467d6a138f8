/*
 * Holds a papaya count to award and an optional delegate for success or failure callbacks. cancel
 * marks the award canceled and drops the delegate, so getAwardDelegate then returns null.
 */
package com.jalvedex.social;

public final class PPYSocialAward {

	/**
	 * 使用AwardDelegate来接收award的反馈
	 */
	public static interface AwardDelegate {
		/**
		 * 收到awad的成功消息
		 */
		public void didAwardSucess();

		/**
		 * 收到awad的失败消息
		 */
		public void didAwardFailed();
	}
	/**
	 * Null when no delegate was passed, and after cancel until setAwardDelegate assigns a new one.
	 */
	private PPYSocialAward.AwardDelegate awardDelegate;
	/**
	 * Nothing in this class sets it back to false once cancel has run.
	 */
	private boolean canceled = false;
	private int papayas = 0;

	public PPYSocialAward(int awardPapayas) {
		// Passes a null delegate, so a caller can attach one later through setAwardDelegate.
		this(awardPapayas, null);
	}

	/**
	 * 初始化这个PPYAward
	 * 
	 * @param awardPapayas
	 *            需要发放的papaya数目
	 * @param delegate
	 *            设置收消息的delegate
	 */
	public PPYSocialAward(int awardPapayas, PPYSocialAward.AwardDelegate delegate) {
		this.awardDelegate = delegate;
		this.papayas = awardPapayas;
	}

	/**
	 * 取消这个PPYAward，并解除对delegate的引用
	 */
	public final void cancel() {
		this.canceled = true;
		this.awardDelegate = null;
	}

	public final PPYSocialAward.AwardDelegate getAwardDelegate() {
		return this.awardDelegate;
	}

	public final int getPapayas() {
		return this.papayas;
	}

	public final boolean isCanceled() {
		return this.canceled;
	}

	/**
	 * 改PPYAward的awardDelegate，可见AwardDelegate
	 */
	public final PPYSocialAward setAwardDelegate(
			PPYSocialAward.AwardDelegate delegate) {
		this.awardDelegate = delegate;
		// Returns this so the setter can be chained straight after construction.
		return this;
	}

	/**
	 * 设置要发放papaya的数目
	 */
	public final void setPapayas(int papayas) {
		this.papayas = papayas;
	}
}
