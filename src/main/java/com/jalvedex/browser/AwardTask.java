package com.jalvedex.browser;

import com.jalvedex.social.PPYSocialAward;
import com.jalvedex.social.PPYSocialQuery;

import org.json.JSONObject;

/**
 * Asks the server to award the papayas of an award to the user ("award_papayas") and tells the
 * award's delegate, unless the award was canceled meanwhile.
 */
public final class AwardTask implements PPYSocialQuery.QueryDelegate {
	private final PPYSocialAward award;

	public AwardTask(PPYSocialAward award) {
		this.award = award;
	}

	public final void onQueryFailed(PPYSocialQuery query, String error) {
		PPYSocialAward.AwardDelegate delegate = this.award.getAwardDelegate();
		if (!this.award.isCanceled() && delegate != null) {
			delegate.didAwardFailed();
		}
	}

	public final void onQueryResponse(PPYSocialQuery query, JSONObject response) {
		PPYSocialAward.AwardDelegate delegate = this.award.getAwardDelegate();
		if (!this.award.isCanceled() && delegate != null) {
			delegate.didAwardSucess();
		}
	}

	public void start(boolean inQueue) {
		new QueryTask(new PPYSocialQuery("award_papayas", this).put("papayas", this.award.getPapayas())).start(inQueue);
	}
}
