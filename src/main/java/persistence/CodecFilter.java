/*
 * Serves as several small ExoPlayer and datatransport callbacks: it scores decoders by name, wraps
 * a lock-acquire failure, supplies an extractor list holding only a transport stream extractor,
 * and delivers a play-when-ready change to an AnalyticsListener. The three fields are set only by
 * the three-argument constructor and read only by invoke; the no-argument form leaves them null,
 * false and 0.
 */
package persistence;

import android.net.Uri;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;
import java.util.regex.Pattern;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;

import com.google.android.exoplayer2.extractor.ts.TsExtractor;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;

public final class CodecFilter implements EventDatabase.DatabaseOperation, ExtractorsFactory, ScoreProvider, ListenerSet.Event {
    public AnalyticsListener.EventTime eventTime;
    public boolean playWhenReady;
    public int reason;

    public CodecFilter() {
    }

    /**
     * The arguments are kept for invoke, which passes them to the listener.
     */
    public CodecFilter(AnalyticsListener.EventTime audioSink, boolean playWhenReady, int reason) {
        this.eventTime = audioSink;
        this.playWhenReady = playWhenReady;
        this.reason = reason;
    }

    // Platform software codecs score highest; the MTK raw audio decoder is ruled out before API 26.
    @Override
    public int getScore(Object decoderInfo) {
        MediaCodecInfo mediaCodecInfo = (MediaCodecInfo) decoderInfo;
        String str = mediaCodecInfo.name;
        // For example OMX.google.aac.decoder scores 1, and OMX.MTK.AUDIO.DECODER.RAW scores -1 on
        // API 25 but 0 on API 26, as does any other name.
        return (str.startsWith("OMX.google") || str.startsWith("c2.android")) ? 1 : (Util.SDK_INT < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
    }

    @Override
    public Object apply(Object rawEvent) {
        Throwable exception = (Throwable) rawEvent;
        // apply never returns normally; the incoming throwable is kept as the cause.
        throw new SynchronizationException("Timed out while trying to acquire the lock.", exception);
    }

    public Extractor[] extractors() {
        // A new TsExtractor per call keeps callers from sharing parser state.
        return new Extractor[]{new TsExtractor()};
    }

    @Override
    public Extractor[] createExtractors() {
        return extractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return extractors();
    }

    @Override
    public void invoke(Object rawStore) {
        ((AnalyticsListener) rawStore).onPlayWhenReadyChanged(eventTime, playWhenReady, reason);
    }
}
