package com.evvedex.mlfy.activity;

/**
 * A week of fetal or baby development, shown like a day of the diet guide: the sections of the
 * entry "newsId" under the title "title".
 */
public class FetusAndBabyDevDetailActivity extends HomeEatDetailActivity {
}
