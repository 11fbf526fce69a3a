/*
 * Plays songs from a list passed in the launching Intent, streaming each one's audio from a server
 * URL and showing its title, description and cover in a rotating player view. position indexes
 * list_news, and playMp3 loads that song into the one MediaPlayer with an asynchronous prepare.
 * preparedListener starts playback once the song is ready. When the next button or the end of a
 * song moves past the last item, pageNum is bumped and queryList appends the next page, then the
 * song at the same position plays. isCanClickNext blocks further next clicks while a fetch is
 * pending, and a wake lock is held between onResume and onPause.
 */
package com.evvedex.mlfy.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.evvedex.mlfy.widget.player.MusicPlayerView;
import com.mlfy.R;

import java.io.IOException;
import java.util.List;

public class PlayMusicActivity extends AppCompatActivity {
	@Bind(R.id.textViewSong)
	TextView mTextViewSong;
	@Bind(R.id.textViewSinger)
	TextView mTextViewSinger;
	@Bind(R.id.mpv)
	MusicPlayerView mMpv;
	@Bind(R.id.next)
	ImageView mNext;
	@Bind(R.id.previous)
	ImageView mPrevious;

	/**
	 * Songs in playback order. The list grows when queryList appends further pages, and the catId
	 * of its first item picks the category of those pages.
	 */
	List<News> list_news;

	// mlwtsUrl+t6, mlwtsUrl+thumb
	MediaPlayer mMediaPlayer;
	/**
	 * Index into list_news of the current song. It may equal list_news.size() while the next page
	 * is being fetched.
	 */
	int position;
	MaterialDialog.Builder indeterminateBuilder;
	MaterialDialog indeterminateDialog;
	String default_progress_title = "正在加载";
	String default_progress_content = "请稍后...";
	/**
	 * Page last requested. It starts from the Intent's value, is incremented before each fetch and
	 * is rolled back if the fetch fails.
	 */
	int pageNum = 1;// 向服务器请求歌曲列表
	/**
	 * Cleared while a next click is handled. When that click starts a fetch, it stays false until
	 * a queryList callback sets it back.
	 */
	boolean isCanClickNext = true;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_music_activity);
		ButterKnife.bind(this);
		// The extras must carry list_news, position and pageNum, and the list must be non-empty
		// because init plays list_news.get(position) at once.
		list_news = (List<News>) getIntent().getExtras().getSerializable("list_news");
		position = getIntent().getExtras().getInt("position");
		pageNum = getIntent().getExtras().getInt("pageNum");
		init();
	}

	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;

	private void init() {
		// 请后台保持cpu不休眠设置
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// This lock keeps the screen on and bright while held. It is acquired in onResume and
		// released in onPause.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Lock");

		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// true skips reset, because a newly built player is idle and accepts setDataSource
		// directly.
		playMp3(list_news.get(position), true);// 第一次进来
		mMpv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The view's rotation serves as the playing flag, so the rotation and the player
				// are always toggled together.
				if (mMpv.isRotating()) {
					mMpv.stop();
					mMediaPlayer.pause();
				} else {
					mMpv.start();
					mMediaPlayer.start();
				}
			}
		});
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				T.log("播放完毕");
				position++;
				// For example, with 10 songs, finishing index 9 makes position 10, which equals
				// the size and starts a fetch. If that fetch adds 10 more songs, index 10 plays.
				if (position <= list_news.size() - 1) {
					playMp3(list_news.get(position), false);
					T.log("执行了1,position:" + position);
				} else if (position == list_news.size()) {
					pageNum++;
					showIndeterminateProgress();
					queryList();
					T.log("执行了2,position:" + position);
				} else if (position > list_news.size()) {
					position--;
					T.log("执行了3,position:" + position);
					T.show("没有更多歌曲了");
				}
			}
		});
	}

	@OnClick({ R.id.next, R.id.previous })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.next:
			// Prevents a second page fetch from starting before the first returns. In the fetch
			// branch, only queryList's callbacks restore the flag.
			if (isCanClickNext) {
				isCanClickNext = false;
				position++;
				if (position <= list_news.size() - 1) {
					playMp3(list_news.get(position), false);
					T.log("执行了1,position:" + position);
					isCanClickNext = true;
				} else if (position == list_news.size()) {
					pageNum++;
					showIndeterminateProgress();
					queryList();
					T.log("执行了2,position:" + position);
				} else if (position > list_news.size()) {
					position--;
					T.log("执行了3,position:" + position);
					T.show("没有更多歌曲了");
					isCanClickNext = true;
				}
			}
			break;
		case R.id.previous:
			// Going back from the first song clamps position at 0 and plays nothing.
			position--;
			if (position >= 0) {
				playMp3(list_news.get(position), false);
			} else {
				position = 0;
				T.show("已经是第一首歌曲了");
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		if (mMediaPlayer != null) {
			// release frees the player's native resources. Nulling the field lets queryList's
			// callback skip playback if a response arrives after the activity is destroyed.
			mMediaPlayer.stop();
			mMediaPlayer.release();// 释放底层资源
			mMediaPlayer = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMediaPlayer.pause();
		mMpv.stop();
		wakeLock.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
	}

	MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			// For example, a duration of 215300 ms gives a max of 215, because integer division
			// drops the fraction.
			int dur = mp.getDuration();// getDuration获取的时长是毫秒
			T.log("getDuration:" + dur);
			mMpv.setProgress(0);
			mMpv.setMax(dur / 1000);// 设置进度条，dur时长是毫秒，setMax时长要以秒为单位
			// Playback and rotation start only after prepareAsync completes, so the view never
			// spins before the audio is ready.
			mp.start();
			mMpv.start();
		}
	};

	private void playMp3(News news, boolean isFirstPlay) {
		// The cover, title and description update before the audio loads, so the screen shows the
		// new song while it buffers.
		mMpv.setCoverURL(Global.mlwtsUrl + news.getThumb());
		mTextViewSong.setText(news.getTitle());
		mTextViewSinger.setText(news.getNewDesc());
		try {
			if (!isFirstPlay) {// 如果不是一开始播放，则播放时必先重置
				mMediaPlayer.reset();
			}
			// Audio and cover paths are both relative to Global.mlwtsUrl. If setDataSource throws,
			// prepareAsync is skipped and nothing plays.
			mMediaPlayer.setDataSource(Global.mlwtsUrl + news.getT6());
			T.log("data source:" + Global.mlwtsUrl + news.getT6());
			mMediaPlayer.setOnPreparedListener(preparedListener);
			mMediaPlayer.prepareAsync();// 异步准备播放
		} catch (IOException e) {
			e.printStackTrace();
			T.log("setDataSource异常:" + e.toString());
		}
	}

	/**
	 * 查询歌曲列表
	 */
	public void queryList() {
		// Requests page pageNum in the category of the first listed song, with both values sent as
		// strings.
		String[][] params = { { "pageNum", pageNum + "" }, { "catId", list_news.get(0).getCatId() + "" } };
		T.log("pageNum:" + pageNum + " catId:" + list_news.get(0).getCatId());
		BaseClient.post(Global.view_list, params, new BaseClient.StringHandler() {
			@Override
			public void OnSuccess(String response) {
				T.log(response);
				isCanClickNext = true;
				dismissIndeterminateProgress();
				// New items are appended after the existing ones, so list_news.get(position),
				// which pointed just past the old end, is now the first new song.
				List<News> list = J.getListEntity(response, News.class);
				if (list.size() > 0) {// 加入更多的歌曲
					list_news.addAll(list);
					if (mMediaPlayer != null)
						playMp3(list_news.get(position), false);
				} else {
					// position and pageNum stay advanced here, leaving position equal to the list
					// size.
					T.show("没有更多的歌曲了");
				}
			}

			@Override
			public void OnFailure(int statusCode, String responseBody, Throwable error) {
				T.show("获取歌曲列表失败");
				// Rolls back both increments, so a later next press retries the same page from the
				// last loaded song.
				position--;
				pageNum--;
				isCanClickNext = true;
				dismissIndeterminateProgress();
			}
		});
	}

	/**
	 * 显示进度条
	 */
	public void showIndeterminateProgress() {
		// Each call builds a new dialog and replaces the field, so dismiss reaches only the latest
		// one. progress(true, 0) makes it an indeterminate spinner.
		indeterminateBuilder = new MaterialDialog.Builder(this);
		indeterminateBuilder.title(default_progress_title).content(default_progress_content).progress(true, 0);
		indeterminateDialog = indeterminateBuilder.build();
		indeterminateDialog.show();
	}

	/**
	 * 取消进度条
	 */
	public void dismissIndeterminateProgress() {
		// The null check covers a dismiss before any dialog was shown.
		if ((indeterminateDialog != null) && (indeterminateDialog.isShowing()))
			indeterminateDialog.dismiss();
	}
}
