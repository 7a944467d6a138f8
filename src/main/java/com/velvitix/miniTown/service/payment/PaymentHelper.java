/*
 * Holds a fixed region setting and converts prices to coin amounts.
 */
package com.velvitix.miniTown.service.payment;

import com.jalvedex.social.PPYSNSRegion;

public final class PaymentHelper {
    
    public static final PPYSNSRegion region = PPYSNSRegion.GLOBAL;
    
 
    /**
     * 0.99 yields 1000; the cast truncates rather than rounds.
     */
    public static int toCoinAmount(float price) {
        return (int) (1000.0f * (price / 0.99f));
    }
}
