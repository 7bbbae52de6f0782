package persistence;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.a_2;

import analytics.PlaybackListener;

import collect.ArrayImmutableSeq;
import collect.ImmutableSeq;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;

import container.ContainerExtractor;

import extractor.Extractor;
import extractor.ExtractorFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import player.BundleSerializable;
import player.PlaybackActivityViewModel;
import player.TrackSummary;

import source.FormatGroup;

import sync.SynchronizationException;

import util.BundleLists;
import util.ListenerSet;

public final class CompositeFactory implements EventDatabase.DatabaseOperation, BundleSerializable.Creator, ExtractorFactory, ComponentFactory, ListenerSet.Event {
    public CompositeFactory() {
    }

    /**
     * The arguments are not kept.
     */
    public CompositeFactory(int droppedFrames, long elapsedMs, PlaybackListener.EventTime eventTime) {
    }

    public static StringBuilder joinFields(String first, int index, String second, int count, String third) {
        return new StringBuilder().append(first).append(index).append(second).append(count).append(third);
    }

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
        // Any number outside 1 to 28 throws a NullPointerException.
        throw null;
    }

    @Override
    public Object create(ComponentContainer container) {
        // Component factory role. It delegates building to the installations registrar.
        return FirebaseInstallationsRegistrar.a(container);
    }

    @Override
    public Object apply(Object rawEvent) {
        Throwable exception = (Throwable) rawEvent;
        // Database-operation role. It never returns and always wraps the given cause with the
        // open-db timeout message.
        throw new SynchronizationException("Timed out while trying to open db.", exception);
    }

    @Override
    public BundleSerializable fromBundle(Bundle timelineBundle) {
        FormatGroup editHistory;
        // Field 0 is required. Without it editHistory stays null and the getClass call below
        // throws.
        Bundle bundle = timelineBundle.getBundle(TrackSummary.GroupInfo.keyForField(0));
        if (bundle == null) {
            editHistory = null;
        } else {
            a_2 creator = PlaybackActivityViewModel.CREATOR;
            // The list key is Integer.toString(0, 36), which gives "0".
            ArrayList list = bundle.getParcelableArrayList(Integer.toString(0, 36));
            ImmutableSeq.Itr emptyIterator = ImmutableSeq.EMPTY_ITR;
            List editsList = BundleLists.fromBundleList(creator, list, ArrayImmutableSeq.EMPTY);
            Object object = editsList.toArray(new PlaybackActivityViewModel[0]);
            PlaybackActivityViewModel[] editsListArray = (PlaybackActivityViewModel[]) object;
            editHistory = new FormatGroup(editsListArray);
        }
        editHistory.getClass();
        int[] repeatModesList = timelineBundle.getIntArray(TrackSummary.GroupInfo.keyForField(1));
        // A missing int array becomes a zero-filled array of editHistory.length entries. With 3
        // groups that is {0, 0, 0}, which keeps it the same length as the groups.
        int[] defaultRepeat = repeatModesList == null ? new int[editHistory.length] : repeatModesList;
        // A missing window index reads as -1.
        int firstWindowIndex = timelineBundle.getInt(TrackSummary.GroupInfo.keyForField(2), -1);
        boolean[] shuffleModesList = timelineBundle.getBooleanArray(TrackSummary.GroupInfo.keyForField(3));
        if (shuffleModesList == null) {
            // Missing flags default to all false, one per group.
            shuffleModesList = new boolean[editHistory.length];
        }

        return new TrackSummary.GroupInfo(editHistory, defaultRepeat, firstWindowIndex, shuffleModesList);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return extractors();
    }

    public Extractor[] extractors() {
        return new Extractor[]{new ContainerExtractor()};
    }

    @Override
    public void invoke(Object rawKit) {
        ((PlaybackListener) rawKit).onDroppedFrames();
    }
}
