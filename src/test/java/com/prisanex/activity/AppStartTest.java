/*
 * Starts the app through Host and checks that the main activity ends up holding the server's five
 * wallpapers in server order, with the first one current.
 */
package com.prisanex.activity;

import static org.junit.Assert.assertEquals;

import com.bp.model.WallpaperModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppStartTest extends AppTestBase {

    @Test
    public void launcherActivityReachesTheMainScreenWithTheServersList() throws Exception {
        ActMainActivity main = Host.start().get();

        List<String> names = new ArrayList<>();
        for (WallpaperModel m : main.wallpaperList) {
            names.add(m.pkgName);
        }
        assertEquals(Arrays.asList("live.wallpaper.ocean", "live.wallpaper.forest", "live.wallpaper.galaxy",
                "live.wallpaper.sunset", ""), names);
        // A fresh start with no param_name extra opens on the first page.
        assertEquals(0, main.currentIndex);
    }
}
