package persistence;

/**
 * Ranks a decoder; higher scores come first. ExoPlayer's MediaCodecUtil.ScoreProvider is private.
 */
public interface ScoreProvider {
    int getScore(Object decoderInfo);
}
