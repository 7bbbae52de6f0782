/*
 * Receives cast-state changes over binder and drives the app's ChromecastHelper from them. Code 1
 * returns the wrapped callback and code 3 a fixed integer. Code 2 reads a state and acts on it:
 * for the state the logs call CONNECTED it marks the session connected and posts a delayed task,
 * for CONNECTING it stops local playback and shows buffering, and for the disconnect states it may
 * reselect a cast route and reset session fields. Each of these branches requires
 * helper.castAvailable and only logs otherwise. The helper's sessionConnected, bufferingPending
 * and lastSelectedRoute fields carry state between calls.
 */
package cast.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;

import callbacks.CastStateCallback;
import app.cast.ChromecastHelper;
import app.logging.AppLogger;
import playback.PlaybackController;
import player.PlayerState;
import routing.RouteManager;
import kotlin.jvm.internal.Intrinsics;
import tasks.CastConnectedTask;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.Iterator;

public final class CastStateListenerStub extends RemoteStub {
    /**
     * The callback's target must be a ChromecastHelper. Code 2 casts it, so any other target
     * throws ClassCastException.
     */
    public final CastStateCallback controller;

    public CastStateListenerStub(CastStateCallback controller0) {
        super("com.google.android.gms.cast.framework.ICastStateListener");
        controller = controller0;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel source, Parcel dest) {
        switch (code) {
            case 1:
                // Code 1 returns the callback itself, not this stub, wrapped for the other
                // process.
                IObjectWrapper mAdapter = ObjectWrapper.wrap(controller);
                dest.writeNoException();
                ParcelUtils.writeStrongBinder(dest, mAdapter);
                break;
            case 2:
                // This is the cast-state code. Values outside 1 to 4 pass through the inner switch
                // untouched but still get a success reply.
                int code1 = source.readInt();
                ParcelUtils.enforceNoDataAvail(source);
                ChromecastHelper helper = (ChromecastHelper) controller.target;
                Intrinsics.checkNotNullParameter(helper, "this$0");
                boolean hasNetwork;

                // hasNetwork stays false unless a branch finds a non-zero connection type from
                // networkUtils.
                hasNetwork = false;
                switch (code1) {
                    case 4:
                        if (!helper.castAvailable) {
                            Log.d("STATION_V3", ":Cast is not available. Cannot handle " +
                                    "CONNECTED state", null);
                        } else {

                            // Both flags are set together here. Later disconnect handling checks
                            // sessionConnected, which is cleared only after a manual disconnect
                            // with network.
                            helper.castConnected = true;
                            helper.sessionConnected = true;
                            // getClass() is called only for its effect: it throws
                            // NullPointerException if castContext is null, before the route is
                            // read.
                            helper.castContext.getClass();
                            // The selected route is saved so a later disconnect can try to select
                            // it again.
                            helper.lastSelectedRoute = RouteManager.getSelectedRoute();
                            Log.d("STATION_V3", ":ChromecastHelper: CastContext.CastStateListener() - " +
                                    "CONNECTED", null);

                            // CastConnectedTask runs on the main thread 500 ms later, not inline
                            // inside this binder call.
                            new Handler(Looper.getMainLooper()).postDelayed(new CastConnectedTask(helper), 500);
                        }
                        break;
                    case 3:
                        if (!helper.castAvailable) {
                            Log.d("STATION_V3", ":Cast is not available. Cannot handle " +
                                    "CONNECTING state", null);
                        } else {
                            AppLogger.log("ChromecastHelper: CastContext.CastStateListener() - CONNECTING");

                            // isAppPlaying is checked first. isAppInPlayingState is only examined
                            // when the player is not actually playing, so at most one of the two
                            // becomes true.
                            boolean isAppPlaying = false;

                            boolean isAppInPlayingState = false;
                            PlaybackController player = helper.player;
                            if ((player != null) && player.isPlaying()) {
                                isAppPlaying = true;
                            }
                            PlaybackController player1 = helper.player;
                            if (!isAppPlaying && (player1 != null) && player1.isInPlayingState()) {
                                isAppInPlayingState = true;
                            }

                            // Local playback is handed off when the player is playing or in a
                            // playing state, or when the auto-play preference is on; that
                            // preference defaults to true when unset. For example, an idle player
                            // with the preference missing reads true, so this branch still stops
                            // the player and buffers.
                            if (isAppPlaying || isAppInPlayingState
                                    || helper.settings.getPreferences().getBoolean("nobex.preferences.auto.play.key", true)
                            ) {
                                PlaybackController player2 = helper.player;
                                if (player2 != null) {
                                    // The local player is stopped first. If the player is null,
                                    // only the flags below change.
                                    player2.stop();
                                }
                                // The disconnect branch reads bufferingPending: only when it is
                                // true and the network is up does that branch try to reselect a
                                // route.
                                helper.bufferingPending = true;
                                PlayerState state = PlayerState.BUFFERING;
                                // Whether takeSession returns null or not, the player, if present,
                                // ends up in BUFFERING.
                                if (helper.takeSession() != null) {
                                    PlaybackController player3 = helper.player;
                                    if (player3 != null) {
                                        helper.takeSession();
                                        player3.setState(state);
                                    }
                                } else {
                                    PlaybackController player3 = helper.player;
                                    if (player3 != null) {
                                        player3.setState(state);
                                    }
                                }

                                AppLogger.log("ChromecastHelper: CastContext.CastStateListener() - App " +
                                        "is playing. " +
                                        "Stop playing and " +
                                        "set player to buffering state");
                            } else {
                                // Connection type 0 counts as no network, and any other value sets
                                // hasNetwork.
                                if (helper.networkUtils.getConnectionType() != 0) {
                                    hasNetwork = true;
                                }

                                // This path buffers only when there is no network. With network
                                // and nothing playing, CONNECTING is logged and otherwise ignored.
                                if (!hasNetwork) {
                                    AppLogger.log("ChromecastHelper: CastContext.CastStateListener() - App" +
                                            " is not playing, but the last action - " +
                                            "ACTION_PLAY and no Internet. Continue preparing");

                                    helper.bufferingPending = true;
                                    PlayerState state = PlayerState.BUFFERING;
                                    if (helper.takeSession() != null) {
                                        PlaybackController player3 = helper.player;
                                        if (player3 != null) {
                                            helper.takeSession();
                                            player3.setState(state);
                                        }
                                    } else {
                                        PlaybackController player3 = helper.player;
                                        if (player3 != null) {
                                            player3.setState(state);
                                        }
                                    }

                                    if (helper.castAvailable) {
                                        helper.castContext.getClass();
                                        // Without network the route is unselected right after
                                        // buffering is marked, which leaves bufferingPending true
                                        // for the disconnect branch to read.
                                        RouteManager.unselect(2);
                                    }
                                }
                            }
                        }
                        break;
                    case 1:
                    case 2:
                        if (!helper.castAvailable) {
                            Log.d("STATION_V3", ":Cast is not available. Cannot handle " +
                                    "DISCONNECTING/DISCONNECTED states", null);
                        } else {
                            // Disconnect handling runs only for a session that reached the
                            // connected state; otherwise the else below just clears
                            // bufferingPending.
                            if (helper.sessionConnected) {

                                if (helper.networkUtils.getConnectionType() != 0) {
                                    hasNetwork = true;
                                }

                                Log.d("STATION_V3", ":ChromecastHelper: " +
                                        "CastContext.CastStateListener() - " +
                                        "NO_DEVICES_AVAILABLE || " +
                                        "NOT_CONNECTED", null);

                                // With no network the route is left alone and bufferingPending is
                                // raised. sessionConnected stays true, so a later disconnect
                                // callback that has network comes back here and tries reselecting.
                                if (!hasNetwork) {
                                    helper.bufferingPending = true;
                                } else {
                                    // Reselection needs network, a pending buffer and more than
                                    // one known route; with one route or fewer, nothing is
                                    // selected.
                                    if (helper.bufferingPending) {
                                        helper.castContext.getClass();
                                        // More than one route is known, so another one may be selected
                                        if (RouteManager.getRoutes().size() > 1) {
                                            // Check if can select one of valid routes
                                            boolean isRouteSelected = false;
                                            helper.castContext.getClass();
                                            // The first choice is the exact saved route object, if
                                            // the current route list still contains it.
                                            if (RouteManager.getRoutes().contains(helper.lastSelectedRoute)) {
                                                Log.d("STATION_V3", ":ChromecastHelper: Previously " +
                                                        "selected " +
                                                        "Chromecast route is valid. Select it",
                                                        null);
                                                RouteManager castContext = helper.castContext;
                                                RouteManager.Route route = helper.lastSelectedRoute;
                                                Intrinsics.checkNotNull(route);
                                                castContext.getClass();
                                                RouteManager.selectRoute(route);
                                                isRouteSelected = true;
                                            } else {
                                                // The second choice is a route in the current list
                                                // whose id equals the saved route's id, for when the
                                                // saved object itself is no longer in the list.
                                                if (helper.lastSelectedRoute != null) {
                                                    Log.d("STATION_V3", ":ChromecastHelper: Previously" +
                                                            " selected Chromecast " +
                                                            "route is NOT valid. Search for the same " +
                                                            "route by id and select it", null);
                                                    helper.castContext.getClass();
                                                    Iterator it = RouteManager.getRoutes().iterator();
                                                    while (it.hasNext()) {
                                                        RouteManager.Route routeItem = (RouteManager.Route) it.next();
                                                        // areEqual compares ids null-safely. The first match
                                                        // is selected and the loop stops.
                                                        if (Intrinsics.areEqual(routeItem.id,
                                                                helper.lastSelectedRoute == null ? null : helper.lastSelectedRoute.id)) {
                                                            helper.castContext.getClass();
                                                            RouteManager.selectRoute(routeItem);
                                                            isRouteSelected = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            // The last choice is the first route that reports
                                            // isDefault. If none does, no route is selected.
                                            if (!isRouteSelected) {
                                                Log.d("STATION_V3", ":ChromecastHelper: Previously " +
                                                        "selected Chromecast route not found. " +
                                                        "Select default route", null);
                                                helper.castContext.getClass();

                                                Iterator it = RouteManager.getRoutes().iterator();
                                                while (it.hasNext()) {
                                                    RouteManager.Route routeItem = (RouteManager.Route) it.next();
                                                    if (routeItem.isDefault()) {
                                                        helper.castContext.getClass();
                                                        RouteManager.selectRoute(routeItem);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Only code 2 with network counts as a manual disconnect. It
                                // clears sessionConnected and the saved route, so later disconnect
                                // callbacks reach the else branch. For example, code 1 with
                                // network keeps the saved route.
                                if (code1 == 2 && hasNetwork) {
                                    Log.d("STATION_V3", ":ChromecastHelper: Disconnected from " +
                                            "Chromecast manually", null);
                                    helper.sessionConnected = false;
                                    helper.lastSelectedRoute = null;
                                }
                                PlaybackController player = helper.player;
                                if (player != null) {
                                    // The player refreshes its cast state after each disconnect
                                    // callback of a connected session, whatever the reselection
                                    // outcome.
                                    player.refreshCastState();
                                }
                            } else {
                                // Without a connected session, a pending buffer flag is dropped
                                // instead of acted on.
                                helper.bufferingPending = false;
                            }
                        }
                        break;
                }

                // The reply carries no data for code 2; all its effects are on the helper.
                dest.writeNoException();
                break;
            case 3:
                dest.writeNoException();
                dest.writeInt(12451000);
                break;
            default:
                return false;
        }
        return true;
    }
}
