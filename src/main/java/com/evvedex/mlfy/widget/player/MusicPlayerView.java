/*
 * Draws three layers: a grey circle with a pink arc for progress over max starting at the top, the
 * cover bitmap filled into an inner circle through a BitmapShader and turned by the current angle,
 * and then pause bars or a play triangle. start posts the turn runnable every 50 ms. Each tick
 * adds 1.5 degrees, raises progress every 20th tick and reposts itself until stop or detach
 * removes it. The cover arrives later from Glide; until then a grey disc is drawn.
 */
package com.evvedex.mlfy.widget.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Round cover that turns while playing, ringed by the playback progress, with a play/pause mark.
 * While started it counts the progress up by one a second, up to setMax.
 */
public class MusicPlayerView extends View {
    private static final int FRAME_MS = 50;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF ring = new RectF();
    private Bitmap cover;
    /**
     * frames counts ticks and is never reset, so the one-second boundary carries over from one
     * start to the next.
     */
    private int max, progress, frames;
    private float rotation;
    private boolean rotating;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // 1.5 degrees every 50 ms is 30 degrees a second, one full turn in 12 s.
            rotation = (rotation + 1.5f) % 360;
            // 1000 / 50 = 20 ticks make one second; progress stops rising at max.
            if (++frames % (1000 / FRAME_MS) == 0 && progress < max) {
                progress++;
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCoverURL(String url) {
        Glide.with(getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                cover = bitmap;
                invalidate();
            }
        });
    }

    public void start() {
        // The guard stops a second post of turn, which would double the tick rate.
        if (!rotating) {
            rotating = true;
            postDelayed(turn, FRAME_MS);
            invalidate();
        }
    }

    public void stop() {
        rotating = false;
        // Removing the pending tick ends the loop; rotation keeps its angle, so a later start goes
        // on from there.
        removeCallbacks(turn);
        invalidate();
    }

    public boolean isRotating() {
        return rotating;
    }

    /** Length of the track in seconds. */
    public void setMax(int seconds) {
        max = seconds;
        invalidate();
    }

    /** Position in seconds. */
    public void setProgress(int seconds) {
        progress = seconds;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending tick so the runnable stops reposting once the view leaves its window.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float stroke = getResources().getDisplayMetrics().density * 4;
        // The stroke is subtracted from the radius so the ring stays inside the view's bounds.
        float r = Math.min(cx, cy) - stroke;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x33000000);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xffff6a8e);
        ring.set(cx - r, cy - r, cx + r, cy + r);
        // Example: progress 90 with max 360 sweeps 90 degrees. Math.min caps the sweep at a full
        // circle, and max 0 draws no arc.
        canvas.drawArc(ring, -90, max > 0 ? 360f * Math.min(progress, max) / max : 0, false, paint);

        float inner = r - stroke * 2;
        paint.setStyle(Paint.Style.FILL);
        if (cover != null) {
            BitmapShader shader = new BitmapShader(cover, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The shorter side is scaled to the inner diameter. Example: inner 100 and a 400x300
            // cover give 200 / 300 ≈ 0.667, cropping the longer side.
            float scale = 2 * inner / Math.min(cover.getWidth(), cover.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(cx - cover.getWidth() * scale / 2, cy - cover.getHeight() * scale / 2);
            // The rotation is applied after centring and turns around the view's centre.
            matrix.postRotate(rotation, cx, cy);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            canvas.drawCircle(cx, cy, inner, paint);
            paint.setShader(null);
        } else {
            paint.setColor(0xffdddddd);
            canvas.drawCircle(cx, cy, inner, paint);
        }

        float s = inner / 4;
        paint.setColor(0xccffffff);
        // Two pause bars are drawn while turning and a play triangle while stopped.
        if (rotating) {
            canvas.drawRect(cx - s, cy - s, cx - s / 3, cy + s, paint);
            canvas.drawRect(cx + s / 3, cy - s, cx + s, cy + s, paint);
        } else {
            Path play = new Path();
            play.moveTo(cx - s * 0.6f, cy - s);
            play.lineTo(cx + s, cy);
            play.lineTo(cx - s * 0.6f, cy + s);
            play.close();
            canvas.drawPath(play, paint);
        }
    }
}
