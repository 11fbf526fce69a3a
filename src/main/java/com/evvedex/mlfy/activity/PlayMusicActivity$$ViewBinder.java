/*
 * Wires the play screen's views into a PlayMusicActivity. bind looks up each required view by its
 * resource id in the source, casts it into the matching field, and connects the next and previous
 * buttons to the activity's onClick. unbind clears the same five fields so the activity stops
 * holding the views. bind must run before any of these fields is read. The string passed with each
 * lookup names the field and method for the failure message.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.mlfy.widget.player.MusicPlayerView;
import com.mlfy.R;

public class PlayMusicActivity$$ViewBinder<T extends PlayMusicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewSong, "field 'mTextViewSong'");
    target.mTextViewSong = finder.castView(view, R.id.textViewSong, "field 'mTextViewSong'");
    view = finder.findRequiredView(source, R.id.textViewSinger, "field 'mTextViewSinger'");
    target.mTextViewSinger = finder.castView(view, R.id.textViewSinger, "field 'mTextViewSinger'");
    view = finder.findRequiredView(source, R.id.mpv, "field 'mMpv'");
    target.mMpv = finder.castView(view, R.id.mpv, "field 'mMpv'");
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'");
    // Both buttons call the same target.onClick, which tells them apart by the clicked view's id.
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.previous, "field 'mPrevious' and method 'onClick'");
    target.mPrevious = finder.castView(view, R.id.previous, "field 'mPrevious'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTextViewSong = null;
    target.mTextViewSinger = null;
    target.mMpv = null;
    target.mNext = null;
    target.mPrevious = null;
  }
}
