package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.view.View;

import com.evvedex.mlfy.CircleTestBase;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PerCollectionActivityTest extends CircleTestBase {

    @Test
    public void collectedPostsAndKnowledgeInTheirTabs() {
        login("13800000002");
        hotRow("今天第一次听到胎心").performClick();
        ArticleDetailActivity post = next(main, ArticleDetailActivity.class);
        waitShown(post.findViewById(R.id.listview), "收藏");
        post.findViewById(R.id.listview).findViewById(R.id.ll_collect).performClick();
        waitShown(post.findViewById(R.id.listview), "已收藏");
        HomeKnowLedgeDetailActivity news = Robolectric.buildActivity(HomeKnowLedgeDetailActivity.class,
                new Intent().putExtra("newsId", 201)).setup().get();
        waitShown(news.getWindow().getDecorView(), "收藏");
        news.findViewById(R.id.ll_collect).performClick();
        waitShown(news.getWindow().getDecorView(), "已收藏");

        PerCollectionActivity mine = fromMyTab(R.id.ll_my_collect, PerCollectionActivity.class);
        waitShown(page(mine, 0), "今天第一次听到胎心");
        waitShown(page(mine, 1), "每天应该喝多少水");
    }
}
