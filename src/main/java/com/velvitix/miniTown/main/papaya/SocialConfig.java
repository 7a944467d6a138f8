/*
 * Supplies the social SDK configuration that InitTask passes to PPYSocial.initWithConfig. It gives
 * the API keys, billing channels, leaderboard and registration flags, SNS region and preferred
 * language.
 */
package com.velvitix.miniTown.main.papaya;

import com.jalvedex.social.PPYSNSRegion;
import com.jalvedex.social.PPYSocial;
import com.velvitix.miniTown.service.payment.PaymentHelper;

final class SocialConfig extends PPYSocial.Config {
    final InitTask initTask;

    SocialConfig(InitTask initTask) {
        super();
        this.initTask = initTask;
    }

    @Override
    public final String getApiKey() {
        return "YOUR_PAPAYA_API_KEY";
    }

    @Override
    public final String getChinaApiKey() {
        return "YOUR_PAPAYA_CHINA_API_KEY";
    }

    @Override
    public final int getBillingChannels() {
        return Integer.MAX_VALUE;
    }

    @Override
    public final boolean isLeaderboardVisible() {
        return false;
    }

    @Override
    public final boolean isSkipEnabledInRegistration() {
        return false;
    }

    @Override
    public final int timeToShowRegistration() {
        return 0;
    }

    @Override
    public final PPYSNSRegion getSNSRegion() {
        // Read from the static PaymentHelper.region at the moment the SDK asks, so it reflects
        // that field's current value.
        return PaymentHelper.region;
    }

    @Override
    public final String getPreferredLanguage() {
        return "auto";
    }
}
