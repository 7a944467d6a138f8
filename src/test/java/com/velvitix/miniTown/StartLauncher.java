package com.velvitix.miniTown;

import com.velvitix.miniTown.main.papaya.GameActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command: starts the game in its host, prints what the screen shows, saves target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {
    @Test
    public void start() throws Exception {
        GameActivity activity = GameHost.start();
        GameHost.print(activity, System.out);
        GameHost.savePicture(activity, new File("target/start.png"));
    }
}
