/*
 * Plays several unrelated factory and callback roles: it creates FirebaseInstallations for a
 * component container, rebuilds a Tracks.Group from a Bundle, supplies a Matroska-only extractor
 * list, wraps a database-open failure, and reports dropped video frames to an AnalyticsListener.
 * Two static helpers build a five-part string and name Java system properties. The fields are set
 * only by the three-argument constructor and read only by invoke.
 */
package persistence;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;


import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.installations.FirebaseInstallations;

import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import com.google.android.exoplayer2.source.TrackGroup;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.util.ListenerSet;

public final class CompositeFactory implements EventDatabase.DatabaseOperation, Bundleable.Creator, ExtractorsFactory, ComponentFactory, ListenerSet.Event {
    public int droppedFrames;
    public long elapsedMs;
    public AnalyticsListener.EventTime eventTime;

    public CompositeFactory() {
    }

    /**
     * The arguments are kept for invoke, which passes them to the listener.
     */
    public CompositeFactory(int droppedFrames, long elapsedMs, AnalyticsListener.EventTime eventTime) {
        this.droppedFrames = droppedFrames;
        this.elapsedMs = elapsedMs;
        this.eventTime = eventTime;
    }

    /**
     * Appends the five parts with no separators, so joinFields("a", 1, "b", 2, "c") gives a1b2c;
     * the caller gets the builder back and can keep appending.
     */
    public static StringBuilder joinFields(String first, int index, String second, int count, String third) {
        return new StringBuilder().append(first).append(index).append(second).append(count).append(third);
    }

    /**
     * Maps codes 1 to 28 to standard Java system property keys, for example 20 gives os.name; the
     * numbering is only this switch's order.
     */
    public static String systemPropertyName(int property) {
        switch (property) {
            case 1:
                return "java.version";
            case 2:
                return "java.vendor";
            case 3:
                return "java.vendor.url";
            case 4:
                return "java.home";
            case 5:
                return "java.vm.specification.version";
            case 6:
                return "java.vm.specification.vendor";
            case 7:
                return "java.vm.specification.name";
            case 8:
                return "java.vm.version";
            case 9:
                return "java.vm.vendor";
            case 10:
                return "java.vm.name";
            case 11:
                return "java.specification.version";
            case 12:
                return "java.specification.vendor";
            case 13:
                return "java.specification.name";
            case 14:
                return "java.class.version";
            case 15:
                return "java.class.path";
            case 16:
                return "java.library.path";
            case 17:
                return "java.io.tmpdir";
            case 18:
                return "java.compiler";
            case 19:
                return "java.ext.dirs";
            case 20:
                return "os.name";
            case 21:
                return "os.arch";
            case 22:
                return "os.version";
            case 23:
                return "file.separator";
            case 24:
                return "path.separator";
            case 25:
                return "line.separator";
            case 26:
                return "user.name";
            case 27:
                return "user.home";
            case 28:
                return "user.dir";
        }
        // Any code outside 1 to 28, including 0 and negatives, reaches throw null, which raises a
        // NullPointerException.
        throw null;
    }

    @Override
    public Object create(ComponentContainer container) {
        // Looks up the FirebaseApp registered in the container and returns the
        // FirebaseInstallations instance for that app.
        return FirebaseInstallations.getInstance(container.get(FirebaseApp.class));
    }

    @Override
    public Object apply(Object rawEvent) {
        Throwable exception = (Throwable) rawEvent;
        // Like the lock case elsewhere, apply never returns and keeps the throwable as cause.
        throw new SynchronizationException("Timed out while trying to open db.", exception);
    }

    @Override
    public Bundleable fromBundle(Bundle timelineBundle) {
        TrackGroup editHistory;
        // Keys are field indexes written in base 36, so Integer.toString(0, 36) is "0" and indexes
        // 1, 3 and 4 give "1", "3" and "4"; the nested track group bundle stores its format list
        // under its own key "0".
        Bundle bundle = timelineBundle.getBundle(Integer.toString(0, 36));
        if (bundle == null) {
            editHistory = null;
        } else {
            Bundleable.Creator<Format> creator = Format.CREATOR;
            ArrayList list = bundle.getParcelableArrayList(Integer.toString(0, 36));
            List editsList = BundleableUtil.fromBundleList(creator, list);
            Object object = editsList.toArray(new Format[0]);
            Format[] editsListArray = (Format[]) object;
            editHistory = new TrackGroup(editsListArray);
        }
        // A bundle without key 0 leaves the group null, and this call then throws
        // NullPointerException, so the track group is required.
        editHistory.getClass();
        int[] repeatModesList = timelineBundle.getIntArray(Integer.toString(1, 36));
        // A missing per-track int array defaults to zeros, one per format in the group; a
        // three-format group gets {0, 0, 0}.
        int[] defaultRepeat = repeatModesList == null ? new int[editHistory.length] : repeatModesList;
        // A missing flag reads as false.
        boolean adaptiveSupported = timelineBundle.getBoolean(Integer.toString(4, 36), false);
        boolean[] shuffleModesList = timelineBundle.getBooleanArray(Integer.toString(3, 36));
        if (shuffleModesList == null) {
            // A missing per-track boolean array likewise defaults to all false with the group's
            // length.
            shuffleModesList = new boolean[editHistory.length];
        }

        return new Tracks.Group(editHistory, adaptiveSupported, defaultRepeat, shuffleModesList);
    }

    @Override
    public Extractor[] createExtractors() {
        return extractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return extractors();
    }

    public Extractor[] extractors() {
        // Each call builds a new MatroskaExtractor, so extractor state is never shared between
        // callers.
        return new Extractor[]{new MatroskaExtractor()};
    }

    /**
     * Forwards the stored frame count and elapsed time, with the event time, to the listener's
     * dropped-frames callback.
     */
    @Override
    public void invoke(Object rawKit) {
        ((AnalyticsListener) rawKit).onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs);
    }
}
