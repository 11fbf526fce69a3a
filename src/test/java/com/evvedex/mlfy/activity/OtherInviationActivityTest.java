package com.evvedex.mlfy.activity;

import android.view.View;

import com.evvedex.mlfy.CircleTestBase;
import com.mlfy.R;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OtherInviationActivityTest extends CircleTestBase {

    @Test
    public void anotherUsersPostsAndRepliedPosts() {
        hotRow("哄睡的小窍门").findViewById(R.id.iv_img).performClick();
        OtherInviationActivity other = next(main, OtherInviationActivity.class);
        assertTrue(shows(other.findViewById(R.id.tv_bar_title), "乐乐妈"));
        View posts = page(other, 0);
        waitShown(posts, "哄睡的小窍门");
        waitShown(posts, "宝宝辅食：南瓜小米粥");
        assertFalse(shows(posts, "今天第一次听到胎心"));
        View replied = page(other, 1);
        waitShown(replied, "今天第一次听到胎心");
        assertFalse(shows(replied, "哄睡的小窍门"));
    }
}
