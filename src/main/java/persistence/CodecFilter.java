package persistence;

import android.net.Uri;

import analytics.PlaybackListener;

import extractor.Extractor;
import extractor.ExtractorFactory;

import java.util.Map;
import java.util.regex.Pattern;

import mediacodec.CodecInfo;
import mediacodec.CodecUtil;

import stream.StreamExtractor;

import sync.SynchronizationException;

import util.Device;
import util.ListenerSet;

public final class CodecFilter implements EventDatabase.DatabaseOperation, ExtractorFactory, CodecUtil.ScoreProvider, ListenerSet.Event {
    public CodecFilter() {
    }

    /**
     * The arguments are not kept.
     */
    public CodecFilter(PlaybackListener.EventTime audioSink, boolean playWhenReady, int reason) {
    }

    // Platform software codecs score highest; the MTK raw audio decoder is ruled out before API 26.
    @Override
    public int getScore(Object decoderInfo) {
        CodecInfo mediaCodecInfo = (CodecInfo) decoderInfo;
        Pattern pattern = CodecUtil.PATTERN;
        String str = mediaCodecInfo.name;
        // Examples: "c2.android.aac.decoder" scores 1. "OMX.MTK.AUDIO.DECODER.RAW" scores -1 on
        // API 25 and 0 on API 26. Any other name scores 0.
        return (str.startsWith("OMX.google") || str.startsWith("c2.android")) ? 1 : (Device.SDK_INT < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
    }

    @Override
    public Object apply(Object rawEvent) {
        Throwable exception = (Throwable) rawEvent;
        // Never returns. It always wraps the cause with the lock timeout message.
        throw new SynchronizationException("Timed out while trying to acquire the lock.", exception);
    }

    public Extractor[] extractors() {
        return new Extractor[]{new StreamExtractor()};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return extractors();
    }

    @Override
    public void invoke(Object rawStore) {
        ((PlaybackListener) rawStore).onPlayWhenReadyChanged();
    }
}
