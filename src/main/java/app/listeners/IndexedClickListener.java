/*
 * Uses one click-listener class for two targets, chosen by the kind passed at construction. Kind 0
 * casts the target to PlaybackActivity and opens its enhanced player. Any other kind casts it to
 * PlayButtonView and invokes its onClickAction. The target's type must match the kind, or the cast
 * throws ClassCastException on click.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.bralevio.v3.rc.view.PlayButtonView;

import kotlin.jvm.internal.Intrinsics;

public final class IndexedClickListener implements View.OnClickListener {
    public final KeyEvent.Callback target;
    public final int kind;

    public IndexedClickListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        // Any value other than 0, including negative ones, takes the default branch.
        switch (kind) {
            case 0: {
                PlaybackActivity playbackActivity = (PlaybackActivity) this.target;
                Intrinsics.checkNotNullParameter(playbackActivity, "this$0");
                playbackActivity.openEnhancedPlayer();
                return;
            }
            default: {
                PlayButtonView playButtonView = (PlayButtonView) this.target;
                int i = PlayButtonView.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(playButtonView, "this$0");
                playButtonView.onClickAction.invoke();
                return;
            }
        }
    }
}
