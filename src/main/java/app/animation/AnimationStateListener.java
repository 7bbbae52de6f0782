package app.animation;

/** An interface for receiving callbacks about the animation state of the target of an animation. */
public interface AnimationStateListener<S> {
    /**
     * Called with the animated target when its animation starts.
     */
    void onStart(S target);

    void onEnd(S target);
}
