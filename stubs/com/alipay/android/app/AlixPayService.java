package com.alipay.android.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the payment provider's service app (billing, which can't be had here), declared in
 * the manifest under the action that AlixPayClient binds. It answers unpaid.
 */
public class AlixPayService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new IAlixPay.Stub() {
            @Override
            public String Pay(String info) {
                return "unpaid:" + info;
            }

            @Override
            public String test() {
                return "unpaid";
            }
        };
    }
}
