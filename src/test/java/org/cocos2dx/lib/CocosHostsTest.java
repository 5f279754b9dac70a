/*
 * Checks the two Cocos host types, a fragment and a view, against a temporary scene folder. Each
 * host loads through its own RecordingLoader and reports the loaded path to a Shown listener.
 * While paused or hidden, a reload is held back until the host resumes or becomes visible. The
 * fragment test also runs the GOTO inside method and expects a started view intent for the given
 * link. scene() returns the folder path with a trailing separator, the exact string that both
 * loader and listener are expected to record.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bp.coc.extra.InsideMethodHelper;
import com.bp.coc.extra.OnReplaceSenceListener;
import com.bp.coc.extra.ResLoader;
import com.prisanex.activity.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import live.wallpaper.t910000651.R;

public class CocosHostsTest extends AppTestBase {

    /** The caller's loader: records each folder it is asked for, then hands on to the engine. */
    static class RecordingLoader extends ResLoader {
        /**
         * One entry per call, in call order, so a duplicate would show that the loader was asked
         * twice.
         */
        final List<String> folders = new ArrayList<>();

        @Override
        public void loadResDirAysc(String dir, boolean clear, OnReplaceSenceListener listener) {
            folders.add(dir);
            // Passes the request on so loading still happens; the tests expect the listener to
            // receive the path afterward.
            super.loadResDirAysc(dir, clear, listener);
        }
    }

    /**
     * Only the path-bearing end callback is recorded, so paths holds one entry per finished load.
     */
    static class Shown implements OnReplaceSenceListener {
        final List<String> paths = new ArrayList<>();

        @Override
        public void onReplaceStart() {
        }

        @Override
        public void onReplaceEnd() {
        }

        @Override
        public void onReplaceEnd(String path) {
            paths.add(path);
        }
    }

    public static class SceneFragment extends Cocos2dxLayerFragment {
        /**
         * Created with the fragment and returned on every request, so the test reads the same list
         * the host used.
         */
        final RecordingLoader loader = new RecordingLoader();

        @Override
        protected IResourceLoader getResourceLoader() {
            return loader;
        }

        @Override
        protected int getCocos2dxGLSurfaceViewId() {
            return R.id.surface;
        }

        @Override
        protected int getCocos2dxEditTextId() {
            return 0;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.w_activity_main_noemoji;
        }

        @Override
        public void exit() {
        }

        @Override
        public void onEngineInitialized() {
        }
    }

    static class SceneView extends Cocos2dxLayerView {
        RecordingLoader loader;

        SceneView(Context context) {
            super(context);
        }

        @Override
        protected IResourceLoader getResourceLoader() {
            // Lazy creation keeps one loader per view even if the request arrives before this
            // subclass's fields are initialized, such as from the superclass constructor.
            if (loader == null) {
                loader = new RecordingLoader();
            }
            return loader;
        }

        @Override
        protected int getCocos2dxGLSurfaceViewId() {
            return R.id.surface;
        }

        @Override
        protected int getCocos2dxEditTextId() {
            return 0;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.w_activity_main_noemoji;
        }

        @Override
        public void exit() {
        }

        @Override
        public void onEngineInitialized() {
        }
    }

    private static String scene() throws Exception {
        // Each call makes a new folder holding an empty lwp.xml, so separate tests never share a
        // scene path.
        File dir = Files.createTempDirectory("scene").toFile();
        new File(dir, "lwp.xml").createNewFile();
        return dir.getPath() + File.separator;
    }

    @Test
    public void fragmentHostLoadsScenesThroughItsLoaderPausesWithItsLifecycleAndRunsGoto() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        SceneFragment fragment = new SceneFragment();
        // commitNow attaches the fragment synchronously, so its view and surface exist for the
        // check below.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertSame(fragment.getView().findViewById(R.id.surface), fragment.getCocos2dxGlSurfaceView());
        String dir = scene();
        Shown shown = new Shown();

        fragment.loadResDirAysc(dir, true, shown);
        assertEquals(List.of(dir), fragment.loader.folders);
        assertEquals(List.of(dir), shown.paths);

        // While paused, the reload is held and the count stays 1. Resuming delivers it, giving the
        // same path twice.
        controller.pause();
        fragment.onReloadSceneByResDir(dir, true, shown);
        assertEquals(1, shown.paths.size());
        controller.resume();
        assertEquals(List.of(dir, dir), shown.paths);

        InsideMethodHelper.runMethodGetVoid("GOTO", new String[]{"https://example.org/scene"});
        // Idling the main looper lets work posted by GOTO run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("https://example.org/scene", opened.getDataString());
    }

    @Test
    public void viewHostLoadsScenesThroughItsLoaderAndPausesWhileHidden() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SceneView view = new SceneView(activity);
        activity.setContentView(view);
        String dir = scene();
        Shown shown = new Shown();

        // While the view is GONE the reload delivers nothing; making it visible runs the load once
        // through the view's loader.
        view.setVisibility(View.GONE);
        view.onReloadSceneByResDir(dir, true, shown);
        assertEquals(0, shown.paths.size());
        view.setVisibility(View.VISIBLE);
        assertEquals(List.of(dir), shown.paths);
        assertEquals(List.of(dir), view.loader.folders);
    }
}
