package com.alipay.android.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the payment provider's service app (billing, which can't be had here), declared in
 * the manifest under the action that AlixPayClient binds. It records each order and answers unpaid.
 */
public class AlixPayService extends Service {
    /** The order infos that Pay was given, in order. */
    public static final List<String> orders = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public IBinder onBind(Intent intent) {
        return new IAlixPay.Stub() {
            @Override
            public String Pay(String info) {
                orders.add(info);
                return "unpaid:" + info;
            }

            @Override
            public String test() {
                return "unpaid";
            }
        };
    }
}
