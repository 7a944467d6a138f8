package com.velvitix.miniTown.app;

import com.velvitix.miniTown.GameHost;

/** The Application that Robolectric makes in tests: points the settings at the stand-in servers first. */
public class TestAPP extends APP {
    @Override
    public void onCreate() {
        GameHost.pointSettings(this);
        super.onCreate();
    }
}
