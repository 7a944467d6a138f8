/*
 * Maps the integer payment codes to named channels. Each base channel has a _DISCOUNT counterpart
 * with its own code. No channel uses codes 17 or 18.
 */
package com.velvitix.miniTown.service.payment;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum PaymentChannel {
        
    APPSTORE(1),

    ALIPAY(2),

    NINEONE(3),

    WEIYOUXI(4),

    GFAN(5),

    DANGLE(6),

    WEIYUN(7),

    APPSTORE_DISCOUNT(8),

    ALIPAY_DISCOUNT(9),

    NINEONE_DISCOUNT(10),

    WEIYOUXI_DISCOUNT(11),

    GFAN_DISCOUNT(12),

    DANGLE_DISCOUNT(13),

    WEIYUN_DISCOUNT(14),

    GOOGLE_CHECKOUT(15),

    GOOGLE_CHECKOUT_DISCOUNT(16),

    PAPAYA(19),

    PAPAYA_DISCOUNT(20);
    
    public int code;

    /**
     * Filled in the static block after all constants exist; codes are unique, so no entry
     * overwrites another.
     */
    private static final Map<Integer, PaymentChannel> channelsByCode = new HashMap<Integer, PaymentChannel>();

    static {
        for (PaymentChannel channel : EnumSet.allOf(PaymentChannel.class)) {
            channelsByCode.put(channel.code, channel);
        }
    }

    private PaymentChannel(int code) {
        this.code = code;
    }

    public static PaymentChannel fromCode(int code) {
        // Returns null for any unassigned code, for example fromCode(17).
        return channelsByCode.get(code);
    }
    
}
