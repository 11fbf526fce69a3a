/*
 * Tests the song list of one music category. natureSongs reaches it the way a user does, through
 * expecting mode, Home's second grid and MusicListActivity. The tests read the rows, page with the
 * list footer and open the player from the banner and from a row. The screen is also built
 * directly while the banner request fails. The next, open, loaded, rows and texts helpers come
 * from StageContentTestBase; here next returns the started intent itself.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evvedex.mlfy.bean.News;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The songs of a category, with its banner, paged. */
public class MusicList01ActivityTest extends StageContentTestBase {

    /** The songs of "自然之声" as a user opens them: expecting mode, Home, prenatal music, second category. */
    static MusicList01Activity natureSongs() {
        // Expecting mode makes grid02 visible, as MainActivityTabsTest shows.
        expecting(100);
        MusicListActivity categories = fromHome(R.id.grid02, 1, MusicListActivity.class);
        // Clicks the second category row once the list has loaded.
        loaded((ListView) categories.findViewById(R.id.listview)).get(1).performClick();
        return open(next(categories), MusicList01Activity.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bannerSongsAndTheNextPage() {
        MusicList01Activity screen = natureSongs();
        assertEquals("自然之声", text(screen.findViewById(R.id.rl_title_bar), R.id.tv_bar_title));
        ListView list = (ListView) screen.findViewById(R.id.xListView);
        List<String> titles = texts(loaded(list), R.id.tv_title);
        // The first page holds 10 songs, and the banner's song is not among them.
        assertEquals(10, titles.size());
        assertEquals("松涛阵阵", titles.get(0));
        assertFalse(titles.contains("林间鸟鸣"));

        // The next-page request fails; a toast is shown and the spinner must not keep running.
        server.override("view/news/list", 500, "");
        list.findViewById(R.id.xlistview_footer_content).performClick();
        waitFor(() -> "获取音乐列表失败".equals(toast()));
        assertFalse(spinning(list));
        server.reset();
        list.findViewById(R.id.xlistview_footer_content).performClick();
        // After the reset, the same footer click loads the eleventh song.
        waitFor(() -> rows(list).size() == 11);
        assertEquals("海浪轻拍", texts(rows(list), R.id.tv_title).get(10));

        // Calls the banner listener directly for item 0 and does not tap the view.
        screen.onBannerItemClick(null, null, null, 0);
        Intent play = next(screen);
        assertEquals(PlayMusicActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("林间鸟鸣", ((List<News>) play.getSerializableExtra("list_news")).get(0).getTitle());
        rows(list).get(10).findViewById(R.id.ll_container).performClick();
        play = next(screen);
        // Row index 10 is the first song of page 2, since pages hold 10 songs.
        assertEquals(10, play.getIntExtra("position", -1));
        assertEquals(2, play.getIntExtra("pageNum", 0));
    }

    @Test
    public void songsWhenTheBannerFails() {
        server.override("view/hot", 500, "");
        // Built directly with extras that name the category, skipping the path through Home.
        MusicList01Activity screen = Robolectric.buildActivity(MusicList01Activity.class,
                new Intent().putExtra("catId", "812").putExtra("catName", "自然之声")).setup().get();
        // Songs still load when the banner request fails.
        assertEquals("松涛阵阵", texts(loaded((ListView) screen.findViewById(R.id.xListView)), R.id.tv_title).get(0));
    }
}
