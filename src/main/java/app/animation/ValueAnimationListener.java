package app.animation;

/**
 * Receives the current value during an animation.
 */
public interface ValueAnimationListener<S> {

  /**
   * Called with the animation {@code value} as it is animated.
   *
   * @param value The current animation value.
   * @param isOpening The direction flag passed along with the value.
   */
  void onUpdate(S target, float value, boolean isOpening);
}
