/*
 * Paints a placeholder fading into a target over 100 ms, timed from the first onDraw. Both layers
 * are drawn centred, using the alpha and color filter state that applyAlpha and applyColorFilter
 * set. Once progress reaches 1, the painter is done, drops the placeholder and draws only the
 * target.
 */
package app.painter;

import android.os.SystemClock;

import androidx.compose.runtime.B0_2;
import androidx.compose.runtime.D0_2;
import androidx.compose.runtime.F0_2;
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;
import androidx.compose.runtime.ParcelableSnapshotMutableIntState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.d0_2;
import androidx.compose.runtime.y0_2;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.b0_2;
import androidx.compose.ui.layout.f_2;

import drawing.DrawScope;

import geometry.PackedSize;
import geometry.PackedSizeFactory;

import graphics.ColorFilter;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

public final class CrossfadePainter extends Painter {

    @NotNull
    public final ParcelableSnapshotMutableFloatState alpha;
    @NotNull
    public final ParcelableSnapshotMutableState colorFilter;
    @NotNull
    public final f_2 contentScale;
    /**
     * Set once a frame reaches full progress; from then on onDraw skips timing and draws just the
     * target.
     */
    public boolean done;
    public final boolean fadeIn;
    @NotNull
    public final ParcelableSnapshotMutableIntState frameCount;
    public Painter placeholder;
    /**
     * -1 until the first onDraw, which stores the current uptime here as the fade's start.
     */
    public long startTime;
    public final Painter target;

    public CrossfadePainter(Painter placeholder, Painter target, @NotNull f_2 contentScale, boolean fadeIn) {
        this.placeholder = placeholder;
        this.target = target;
        this.contentScale = contentScale;
        this.fadeIn = fadeIn;
        this.frameCount = y0_2.a(0);
        this.startTime = -1L;
        this.alpha = d0_2.a(1.0f);
        this.colorFilter = F0_2.g(null);
    }

    /**
     * Draws one layer scaled by contentScale and centred in the draw area; a null painter or an
     * alpha of 0 or less draws nothing.
     */
    public final void drawLayer(DrawScope drawScope, Painter painter, float layerAlpha) {
        if (painter == null || layerAlpha <= 0.0f) {
            return;
        }
        long drawSize = drawScope.getSize();
        long intrinsicSize = painter.h();
        // Falls back to the draw size when either size is the sentinel or empty, so contentScale
        // only runs on two usable sizes.
        long scaledSize = (intrinsicSize == 9205357640488583168L || PackedSize.isEmpty(intrinsicSize) || drawSize == 9205357640488583168L || PackedSize.isEmpty(drawSize)) ? drawSize : b0_2.b(intrinsicSize, this.contentScale.a(intrinsicSize, drawSize));
        D0_2 colorFilterState = this.colorFilter;
        if (drawSize == 9205357640488583168L || PackedSize.isEmpty(drawSize)) {
            painter.g(drawScope, scaledSize, layerAlpha, (ColorFilter) colorFilterState.getValue());
            return;
        }
        float divisor = 2;
        // Half the leftover space on each axis centres the layer: a 200x100 area with a 100x100
        // scaled size gives dx 50, dy 0.
        float dx = (PackedSize.width(drawSize) - PackedSize.width(scaledSize)) / divisor;
        float dy = (PackedSize.height(drawSize) - PackedSize.height(scaledSize)) / divisor;
        drawScope.getDrawContext().transform.inset(dx, dy, dx, dy);
        painter.g(drawScope, scaledSize, layerAlpha, (ColorFilter) colorFilterState.getValue());
        // Undoes the inset so that later layers draw in the original bounds.
        drawScope.getDrawContext().transform.inset(-dx, -dy, -dx, -dy);
    }

    @Override
    public final boolean applyAlpha(float newAlpha) {
        this.alpha.j(newAlpha);
        return true;
    }

    @Override
    public final boolean applyColorFilter(ColorFilter newColorFilter) {
        this.colorFilter.setValue(newColorFilter);
        return true;
    }

    /**
     * Returns the per-axis maximum of both painters' sizes, or the sentinel if either is
     * unspecified; a null painter counts as 0L.
     */
    @Override
    public final long h() {
        Painter placeholder = this.placeholder;
        long placeholderSize = placeholder != null ? placeholder.h() : 0L;
        Painter target = this.target;
        long targetSize = target != null ? target.h() : 0L;
        // 9205357640488583168L is the packed unspecified size
        return (placeholderSize == 9205357640488583168L || targetSize == 9205357640488583168L) ? 9205357640488583168L : PackedSizeFactory.create(Math.max(PackedSize.width(placeholderSize), PackedSize.width(targetSize)), Math.max(PackedSize.height(placeholderSize), PackedSize.height(targetSize)));
    }

    @Override
    public final void onDraw(@NotNull DrawScope drawScope) {
        float placeholderAlpha;
        if (this.done) {
            drawLayer(drawScope, this.target, this.alpha.p());
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (this.startTime == -1) {
            this.startTime = now;
        }
        // The fade lasts 100 ms, the image request's crossfade duration.
        float fraction = ((float) (now - this.startTime)) / 100.0f;
        float progress = RangesKt.coerceIn(fraction, 0.0f, 1.0f);
        // With alpha 1, at 50 ms the fraction is 0.5, so the target gets 0.5 and a fading-in
        // placeholder gets 0.5; without fadeIn the placeholder stays fully opaque.
        float targetAlpha = this.alpha.p() * progress;
        if (this.fadeIn) {
            placeholderAlpha = this.alpha.p() - targetAlpha;
        } else {
            placeholderAlpha = this.alpha.p();
        }
        // At 150 ms the fraction is 1.5 and progress clamps to 1; a fading-in placeholder gets 0,
        // which drawLayer skips, and is then released.
        this.done = fraction >= 1.0f;
        drawLayer(drawScope, this.placeholder, placeholderAlpha);
        drawLayer(drawScope, this.target, targetAlpha);
        if (this.done) {
            this.placeholder = null;
        } else {
            B0_2 frameCounter = this.frameCount;
            frameCounter.q(frameCounter.r() + 1);
        }
    }
}
