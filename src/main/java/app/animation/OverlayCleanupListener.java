package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewOverlay;

import java.util.ArrayList;

import drawables.OverlayChild;
import overlay.OverlayHolder;
import viewutils.OverlayUtils;

public final class OverlayCleanupListener extends AnimatorListenerAdapter {
    public final OverlayHost host;

    public OverlayCleanupListener(OverlayHost host) {
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Runs at animation end. host.overlays must be an ArrayList of OverlayChild; each entry is
        // removed from the overlay, but the list itself is not cleared.
        OverlayHolder overlayHolder = OverlayUtils.holderOf(this.host);
        // Remove every drawable the host added to the overlay.
        for (OverlayChild overlayChild : (ArrayList<OverlayChild>) this.host.overlays) {
            ((ViewOverlay) overlayHolder.overlay).remove(overlayChild);
        }
    }
}
