/*
 * Checks CBLoopScaleHelper attached to a horizontal CBLoopViewPager inside a running activity. The
 * helper can move to an adapter position either at once or by smooth scrolling, and must then
 * report that position together with the real page it maps to. Host advances the looper's clock
 * after each move so layout and scrolling finish before the assertions.
 */
package com.bigkoo.convenientbanner.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;
import com.prisanex.activity.AppTestBase;
import com.prisanex.activity.Host;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class CBLoopScaleHelperTest extends AppTestBase {

    /** The caller's adapter: three real pages repeated. */
    static class Pages extends CBPageAdapter<RecyclerView.ViewHolder> {
        /**
         * Three real pages spread over 300 positions; the assertions below expect position p to
         * report real page p % 3.
         */
        @Override
        public int getRealItemCount() {
            return 3;
        }

        @Override
        public int getItemCount() {
            return 3 * 100;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each page is a plain view as large as the pager, so one position fills the visible
            // area at a time.
            View page = new View(parent.getContext());
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    @Test
    public void scrollsToAnItemAtOnceOrSmoothlyAndReportsTheRealPage() {
        // A helper that is not yet attached to any pager reports real page 0.
        assertEquals(0, new CBLoopScaleHelper().getRealCurrentItem());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CBLoopViewPager pager = new CBLoopViewPager(activity);
        pager.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        pager.setAdapter(new Pages());
        activity.setContentView(pager);
        CBLoopScaleHelper helper = new CBLoopScaleHelper();
        helper.attachToRecyclerView(pager);

        // Jumping without animation to position 7 gives real page 7 % 3 = 1; 200 ms of looper time
        // lets the layout pass run first.
        helper.setCurrentItem(7, false);
        Host.advance(Duration.ofMillis(200));
        assertEquals(7, helper.getCurrentItem());
        assertEquals(1, helper.getRealCurrentItem());

        // A smooth scroll takes longer, so 2 s are run. Position 9 then gives real page 9 % 3 = 0.
        helper.setCurrentItem(9, true);
        Host.advance(Duration.ofSeconds(2));
        assertEquals(9, helper.getCurrentItem());
        assertEquals(0, helper.getRealCurrentItem());
    }
}
