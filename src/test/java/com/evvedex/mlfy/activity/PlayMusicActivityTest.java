/*
 * Drives PlayMusicActivity from a song picked in the nature category list and checks playback
 * through Robolectric's ShadowMediaPlayer. The @Before method registers media info for every
 * stream URL the tests can reach. The tests then tap play/pause, previous and next, let a track
 * run to its end, and page past the loaded songs. StageContentTestBase supplies list loading, the
 * started intent, toast reading and the main-looper idling needed between taps.
 */
package com.evvedex.mlfy.activity;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evvedex.mlfy.Global;
import com.mlfy.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

/** Playing the songs of a category. */
public class PlayMusicActivityTest extends StageContentTestBase {

    @Before
    public void streams() {
        // Ids 303 to 318 inclusive give sixteen URLs. The shadow player rejects a data source it
        // has no MediaInfo for, so each song the tests step through must be in this range. The 0
        // is the preparation delay, so prepare completes at once.
        for (int id = 303; id <= 318; id++) {
            // the stand-in's streams are two-second WAV files
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Global.mlwtsUrl + "/static/audio/music" + id + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
    }

    @Test
    public void playPauseStepAutoAdvanceAndLoadMore() {
        MusicList01Activity songs = MusicList01ActivityTest.natureSongs();
        // Row 8 of the loaded rows is the starting song; its container click starts the player,
        // and next(songs) hands that intent to buildActivity.
        loaded((ListView) songs.findViewById(R.id.xListView)).get(8).findViewById(R.id.ll_container).performClick();
        PlayMusicActivity player = Robolectric.buildActivity(PlayMusicActivity.class, next(songs)).setup().get();
        TextView song = (TextView) player.findViewById(R.id.textViewSong);
        assertEquals("雨打芭蕉", song.getText().toString());
        // Runs the queued prepare and start before the state is read.
        idle();
        assertEquals(STARTED, shadowOf(player.mMediaPlayer).getState());
        assertTrue(player.mMpv.isRotating());

        // Tapping the disc view toggles pause; it stops rotating with the player.
        player.mMpv.performClick();
        assertEquals(PAUSED, shadowOf(player.mMediaPlayer).getState());
        assertFalse(player.mMpv.isRotating());
        player.mMpv.performClick();
        assertEquals(STARTED, shadowOf(player.mMediaPlayer).getState());

        // Previous, then two nexts, moves one past the starting song: 8 → 7 → 8 → 9. The idle
        // between taps lets ButterKnife accept the next one.
        player.findViewById(R.id.previous).performClick();
        assertEquals("夏夜虫鸣", song.getText().toString());
        idle();
        player.findViewById(R.id.next).performClick();
        idle();
        player.findViewById(R.id.next).performClick();
        assertEquals("溪水潺潺", song.getText().toString());
        idle();

        // Moving the clock 2100 ms, just past the 2000 ms duration registered above, completes the
        // track, and the activity advances to the next song by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitFor(() -> "海浪轻拍".equals(song.getText().toString()));
        idle();
        player.findViewById(R.id.next).performClick();
        assertEquals("林间鸟鸣", song.getText().toString());
        idle();
        player.findViewById(R.id.next).performClick();
        // With the last loaded song playing, next asks the server for another page; none comes
        // back, so the "no more songs" toast shows.
        waitFor(() -> "没有更多的歌曲了".equals(toast()));
    }

    @Test
    public void nextPageAfterAFailureAndAfterLeaving() {
        MusicList01Activity songs = MusicList01ActivityTest.natureSongs();
        loaded((ListView) songs.findViewById(R.id.xListView)).get(9).findViewById(R.id.ll_container).performClick();
        ActivityController<PlayMusicActivity> player = Robolectric.buildActivity(PlayMusicActivity.class, next(songs)).setup();
        idle();
        // A 500 on the list endpoint makes the page request behind next fail with the failure
        // toast.
        server.override("view/news/list", 500, "");
        player.get().findViewById(R.id.next).performClick();
        waitFor(() -> "获取歌曲列表失败".equals(toast()));
        server.reset();
        player.get().findViewById(R.id.next).performClick();
        // The second page request is still in flight when the activity is torn down; the wait
        // checks that its rows still reach list_news, giving 12.
        player.pause().stop().destroy();
        waitFor(() -> player.get().list_news.size() == 12);
    }
}
