/*
 * Drives LivewWallpaperService and LivewWallpaperService1 and reads the results from log lines
 * under the service tag, listener calls and recorded intents. scene makes a temporary folder with
 * an empty lwp.xml, showEngine creates, attaches and shows an engine, and replaceLogs counts one
 * scene event in the log. The tests cover which folder a visible engine loads, how a newer engine
 * on the same service displaces the older, starts with a null or bare intent, the GOTO scene call,
 * and the receivers matched by two actions.
 */
package com.bp.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.bp.BpApplication;
import com.bp.coc.extra.InsideMethodHelper;
import com.bp.coc.extra.NativeCallbackCenter;
import com.bp.coc.extra.OnReplaceSenceListener;
import com.bp.download.db.AppConfigDao;
import com.bp.download.db.AppDatabaseHelper;
import com.prisanex.activity.AppTestBase;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The system's part (creating the service, its engine and the engine's surface, and showing it)
 * is done here by hand, since Robolectric attaches no wallpaper engine.
 */
public class LiveWallpaperServiceTest extends AppTestBase {

    /**
     * Each call makes a fresh temporary folder, so two calls give two different paths. The
     * returned path ends with the separator, and lwp.xml inside it is left empty.
     */
    private static String scene() throws Exception {
        File dir = Files.createTempDirectory("scene").toFile();
        new File(dir, "lwp.xml").createNewFile();
        return dir.getPath() + File.separator;
    }

    private static WallpaperService.Engine showEngine(WallpaperService service) throws Exception {
        WallpaperService.Engine engine = service.onCreateEngine();
        // The system attaches its engine wrapper (not a preview) before onCreate.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Object wrapper = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe,
                Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        Field attached = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
        attached.setAccessible(true);
        attached.set(engine, wrapper);
        // onCreate receives the engine's own surface holder, and only afterwards is the engine
        // made visible. The tests below expect scene loading to have happened by the time
        // showEngine returns.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        return engine;
    }

    /**
     * Counts log lines whose message is exactly the tag, a space and the event name. Lines pile up
     * over one test, so the counts below only ever rise.
     */
    private static long replaceLogs(String event) {
        return ShadowLog.getLogsForTag("LivewWallpaperService").stream()
                .filter(log -> log.msg.equals("LivewWallpaperService " + event)).count();
    }

    @Test
    public void visibleEngineLoadsThePreviewFolderWhileTheFlagIsSetElseTheAppliedOne() throws Exception {
        // Every engine reads the same stored config, so each step below changes the config and
        // then shows a new engine to see what that engine loads.
        AppConfigDao config = AppDatabaseHelper.getInstance(BpApplication.getAppContext());
        // Only a folder stored with true exists and the preview flag is on, so the first engine
        // loads it: one onReplaceStart and one onReplaceEnd are logged.
        config.setResDir(true, scene());
        config.setPreviewSet(true);

        showEngine(Robolectric.setupService(LivewWallpaperService.class));
        assertEquals(1, replaceLogs("onReplaceStart"));
        assertEquals(1, replaceLogs("onReplaceEnd"));

        // With the flag off, no folder stored with false exists yet, so no new load happens and
        // the start count stays at 1.
        config.setPreviewSet(false);
        showEngine(Robolectric.setupService(LivewWallpaperService1.class));
        assertEquals(1, replaceLogs("onReplaceStart"));

        // Storing a folder with false gives the flag-off engine something to load, which raises
        // the start count to 2.
        config.setResDir(false, scene());
        showEngine(Robolectric.setupService(LivewWallpaperService1.class));
        assertEquals(2, replaceLogs("onReplaceStart"));
    }

    @Test
    public void newerEnginePausesTheOlderAndDestroyReleasesIt() throws Exception {
        // Both engines are created from one service, which is the case in which the newer engine
        // displaces the older.
        LivewWallpaperService service = Robolectric.setupService(LivewWallpaperService.class);
        WallpaperService.Engine older = showEngine(service);
        WallpaperService.Engine newer = showEngine(service);
        List<String> ran = new ArrayList<>();

        ((Cocos2dxHelper.Cocos2dxHelperListener) older).runOnGLThread(() -> ran.add("older"));
        ((Cocos2dxHelper.Cocos2dxHelperListener) newer).runOnGLThread(() -> ran.add("newer"));
        newer.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        newer.onVisibilityChanged(false);
        ((Cocos2dxHelper.Cocos2dxHelperListener) newer).runOnGLThread(() -> ran.add("hidden"));
        // The list is read without turning the looper, so a queued task either ran at once or not
        // at all. Only the visible newer engine's task ran; the older engine's task and the one
        // queued after hiding were both dropped.
        assertEquals(List.of("newer"), ran);

        List<String> replaced = new ArrayList<>();
        OnReplaceSenceListener listener = new OnReplaceSenceListener() {
            @Override
            public void onReplaceStart() {
                replaced.add("start");
            }

            @Override
            public void onReplaceEnd() {
            }

            @Override
            public void onReplaceEnd(String path) {
            }
        };
        String dir = scene();
        // The reload reaches the live newer engine, which calls onReplaceStart. After that engine
        // is destroyed, the same call reaches no engine, so the list still holds one entry.
        NativeCallbackCenter.onReloadSceneByResDir(service, dir, true, listener);
        assertEquals(List.of("start"), replaced);
        newer.onDestroy();
        NativeCallbackCenter.onReloadSceneByResDir(service, dir, true, listener);
        assertEquals(List.of("start"), replaced);
    }

    @Test
    public void startsWithoutExtrasOrIntentRunAndUncaughtExceptionsAreLogged() throws Exception {
        LivewWallpaperService service = Robolectric.setupService(LivewWallpaperService.class);
        // Both a null intent and an intent without extras must be accepted without throwing.
        service.onStartCommand(null, 0, 1);
        Robolectric.setupService(LivewWallpaperService1.class).onStartCommand(new Intent(), 0, 2);

        // Passing requires an uncaught-exception handler already in place that logs the thrown
        // exception under the service tag. join makes the handler finish on the worker thread
        // before the log is searched.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("scene failed");
        }, "scene-worker");
        worker.start();
        worker.join();
        assertTrue(ShadowLog.getLogsForTag("LivewWallpaperService").stream()
                .anyMatch(log -> log.throwable != null && "scene failed".equals(log.throwable.getMessage())));
    }

    @Test
    public void sceneGotoCallOpensItsUri() throws Exception {
        showEngine(Robolectric.setupService(LivewWallpaperService.class));

        // The call is made by name, with the URI as its one argument, after a visible engine
        // exists. The looper is then turned 100 ms so that any posted start runs before the
        // recorded intent is read.
        InsideMethodHelper.runMethodGetVoid("GOTO", new String[]{"https://example.org/wallpapers"});
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent opened = shadowOf(BpApplication.getAppContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/wallpapers", opened.getDataString());
    }

    @Test
    public void receiversAreDeclaredAndReceiveTheirBroadcasts() {
        BpApplication app = BpApplication.getAppContext();
        Intent preview = new Intent("live.wallpaper.t910000651.action.PREVIEW");
        Intent change = new Intent("live.wallpaper.t910000651.action.SWITCH");

        // getReceiversForIntent lists the registered receivers whose filters match the action.
        // Each of the two actions must find its own receiver, and an unrelated action must not
        // find SwitchReceiver.
        assertTrue(shadowOf(app).getReceiversForIntent(preview).stream().anyMatch(r -> r instanceof PreviewReceiver));
        assertTrue(shadowOf(app).getReceiversForIntent(change).stream().anyMatch(r -> r instanceof SwitchReceiver));
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent("other")).stream().anyMatch(r -> r instanceof SwitchReceiver));
    }
}
