/*
 * Opens the prenatal music category screen through the home grid, checks its title bar and its two
 * loaded categories, then taps the second row. It then checks that the started intent targets the
 * song list screen and carries that row's category id and name.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mlfy.R;

import org.junit.Test;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/** Music categories of the life stage. */
public class MusicListActivityTest extends StageContentTestBase {

    @Test
    public void prenatalMusicCategoriesOpenTheirSongs() {
        expecting(100);
        MusicListActivity screen = fromHome(R.id.grid02, 1, MusicListActivity.class);
        assertEquals("胎教音乐", text(screen.findViewById(R.id.rl_title_bar), R.id.tv_bar_title));
        List<View> rows = loaded((ListView) screen.findViewById(R.id.listview));
        assertEquals(asList("古典胎教", "自然之声"), texts(rows, R.id.tv_name));
        // Row index 1 is the second category, so the catId and catName extras checked below must
        // be that row's values.
        rows.get(1).performClick();
        Intent songs = next(screen);
        assertEquals(MusicList01Activity.class.getName(), songs.getComponent().getClassName());
        assertEquals("812", songs.getStringExtra("catId"));
        assertEquals("自然之声", songs.getStringExtra("catName"));
    }
}
