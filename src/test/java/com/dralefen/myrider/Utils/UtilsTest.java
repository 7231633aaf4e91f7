/*
 * Robolectric tests for the Utils helpers and a few app screens: preference round trips, the
 * Retrofit services against a local HttpServer, polyline decoding, the connectivity probe, the
 * wifi receiver, route interpolation, the page transformer and the rider bottom sheet. Both
 * network tests start a loopback server on a free port and stop it in finally. The probe test also
 * points myrider.probe.url at that server and clears it afterwards. Asynchronous results are
 * awaited by idling the main looper through Db.idle.
 */
package com.dralefen.myrider.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dralefen.myrider.Db;
import com.dralefen.myrider.Utils.pref.PreferenUtil;
import com.dralefen.myrider.activities.HomeActivity;
import com.dralefen.myrider.common.Common;
import com.dralefen.myrider.fragment.BottomSheetRiderFragment;
import com.dralefen.myrider.models.AcceptNotification;
import com.dralefen.myrider.models.User;
import com.dralefen.myrider.models.driving.LocationMapResponse;
import com.dralefen.myrider.models.payment.CardListResponse;
import com.dralefen.myrider.models.payment.PaymentResponse;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * Every test shares the Robolectric application as its context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesKeepEachValue() throws Exception {
        // Db.reset drops the cached PreferenUtil, so getInstant builds a new helper on this test's
        // context.
        Db.reset();
        PreferenUtil pref = PreferenUtil.getInstant(context);
        // With nothing saved yet, the pay option reads "Cash"; this checks the default before any
        // write.
        assertEquals("Cash", pref.getPayOpt());
        // One route with one leg is parsed with Gson and must come back through getLocationRoute
        // with the leg's start address intact.
        pref.saveRoute(new Gson().fromJson("{\"routes\":[{\"legs\":[{\"start_address\":\"Yaba\"}]}]}", LocationMapResponse.class));
        pref.saveFarePrice(900);
        pref.saveActualPrice(1200);
        pref.saveModeOfPayment("Card");
        pref.saveUserInfo(new User("Ada", "ada@example.com", "0803"));
        // This overwrites the default checked above, so getPayOpt must later give "1234" and not
        // "Cash".
        pref.savePayOpt("1234");
        pref.saveCardOrCash(new CardListResponse(null, "Cash", "k1"));
        pref.saveDriverInfo(new AcceptNotification());
        assertEquals("Yaba", pref.getLocationRoute().getRoutes().get(0).getLegs().get(0).getStartAddress());
        assertEquals(900, pref.getFarePrice());
        assertEquals(1200, pref.getActualFarePrice());
        assertEquals("Card", pref.getModeOfPayment());
        assertEquals("ada@example.com", pref.getUserInfo().getEmail());
        assertEquals("1234", pref.getPayOpt());
        assertEquals("k1", pref.getCardOrCash().getKey());
        // AcceptNotification has no fields, so the only thing left to check is that it reads back
        // as non-null.
        assertNotNull(pref.getDriverInfo());
    }

    @Test
    public void servicesReachTheirServer() throws Exception {
        // This only checks that the Maps service object gets built; it sends no request.
        assertNotNull(Common.getGoogeApi());
        // Port 0 lets the system pick a free port; the actual port is read back through
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> seen = new ArrayList<>();
        server.createContext("/", exchange -> {
            // Records the path and the Authorization header of each request, so the asserts can
            // check what Retrofit sent.
            seen.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Authorization"));
            // A minimal body with just the nesting that PaymentResponse, data and authorization
            // map.
            byte[] body = "{\"status\":true,\"data\":{\"authorization\":{\"last4\":\"4081\"}}}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // A full URL given through @Url replaces the client's base URL, so the request reaches
            // this server whatever base Common used.
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/transaction/verify/ref9";
            // execute runs synchronously, and the handler records the request before it replies,
            // so seen is filled by the time execute returns.
            PaymentResponse response = Common.getFCMService().verifyPayment("Bearer sk", url).execute().body();
            assertEquals("4081", response.getData().getAuthorization().getLast4());
            assertEquals("/transaction/verify/ref9 Bearer sk", seen.get(0));
        } finally {
            // stop(0) closes the server at once without waiting for open exchanges; calling it a
            // second time after an earlier stop is tolerated here.
            server.stop(0);
        }
    }

    @Test
    public void decodePolyGivesThePoints() {
        // Each point after the first is encoded as a difference from the one before, so the three
        // asserts also check that the differences accumulate.
        List<LatLng> points = MapUtils.decodePoly("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        assertEquals(3, points.size());
        assertEquals(new LatLng(38.5, -120.2), points.get(0));
        assertEquals(new LatLng(40.7, -120.95), points.get(1));
        assertEquals(new LatLng(43.252, -126.453), points.get(2));
    }

    @Test
    public void pingTellsWhetherTheConnectionIsUp() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // 204 with length -1 sends no body, which is a 2xx answer the probe accepts.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        // hasActiveInternetConnection reads this property in place of PROBE_URL, which sends the
        // probe to the local server.
        System.setProperty("myrider.probe.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/generate_204");
        try {
            assertEquals(Boolean.TRUE, ping());
            // With the server stopped the connection is refused, so the same ping must now report
            // false.
            server.stop(0);
            assertEquals(Boolean.FALSE, ping());
        } finally {
            server.stop(0);
            // Clearing the property returns later tests to the default probe address.
            System.clearProperty("myrider.probe.url");
        }
    }

    /**
     * Returns the first value given to the callback, or null if none arrives.
     */
    private Boolean ping() throws InterruptedException {
        List<Boolean> result = new ArrayList<>();
        Ping ping = new Ping();
        ping.setConnectionCallback(result::add);
        ping.execute(context);
        // Polls up to 500 times at 10 ms each, about 5 seconds, idling the main looper each round
        // so a callback posted there is delivered.
        for (int i = 0; i < 500 && result.isEmpty(); i++) {
            Thread.sleep(10);
            Db.idle();
        }
        // null, unlike Boolean.FALSE, marks a timeout, so the asserts can tell "no answer" apart
        // from a negative answer.
        return result.isEmpty() ? null : result.get(0);
    }

    @Test
    public void wifiReceiverTellsWifiOnOrOff() {
        List<String> events = new ArrayList<>();
        WifiReceiver receiver = new WifiReceiver();
        receiver.setConnectionListener(new ConnectionListener() {
            @Override
            public void onWifiTurnedOn() {
                events.add("on");
            }

            @Override
            public void onWifiTurnedOff() {
                events.add("off");
            }
        });
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Intents passed below are empty, so the receiver's answer depends only on the active
        // network set here; first that is connected wifi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(context, new Intent());
        // A connected mobile network must count as wifi off.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(context, new Intent());
        // Having no active network also reports off; the expected list shows a second "off" is
        // reported again rather than dropped.
        shadowOf(cm).setActiveNetworkInfo(null);
        receiver.onReceive(context, new Intent());
        assertEquals(List.of("on", "off", "off"), events);
    }

    @Test
    public void routeEvaluatorGivesStartMidpointAndEnd() {
        RouteEvaluator evaluator = new RouteEvaluator();
        LatLng start = new LatLng(6.5, 3.3);
        LatLng end = new LatLng(6.7, 3.5);
        // Fraction 0 must give exactly the start point and 1 exactly the end; 0.5 gives the
        // midpoint (6.6, 3.4) within 1e-6.
        assertEquals(start, evaluator.evaluate(0f, start, end));
        LatLng mid = evaluator.evaluate(0.5f, start, end);
        assertEquals(6.6, mid.latitude, 1e-6);
        assertEquals(3.4, mid.longitude, 1e-6);
        assertEquals(end, evaluator.evaluate(1f, start, end));
    }

    @Test
    public void parallaxShrinksAndShiftsPagesAwayFromTheCentre() {
        ViewPager pager = new ViewPager(context);
        View centre = new View(context);
        View right = new View(context);
        pager.addView(centre);
        pager.addView(right);
        // Exact specs of 1000 by 500 give the pages a known size without needing a window.
        int width = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY);
        pager.measure(width, height);
        centre.measure(width, height);
        right.measure(width, height);
        centre.layout(0, 0, 1000, 500);
        // The right page sits one page width along, which matches position 1.
        right.layout(1000, 0, 2000, 500);
        ParallaxPageTransformer transformer = new ParallaxPageTransformer(context);
        transformer.transformPage(centre, 0);
        transformer.transformPage(right, 1);
        assertEquals(1f, centre.getScaleX(), 1e-6);
        assertEquals(0f, centre.getTranslationX(), 1e-6);
        // The largest shift is 180 dp converted to pixels with the display density.
        float maxShift = 180 * context.getResources().getDisplayMetrics().density;
        // At position 1 both axes scale to 0.62, which is 1 minus 0.38.
        assertEquals(0.62f, right.getScaleX(), 1e-6);
        assertEquals(0.62f, right.getScaleY(), 1e-6);
        // The shift is -0.38 times the rounded pixel value, so the dp value is rounded before
        // scaling; at density 1 that is -0.38 x 180 = -68.4.
        assertEquals(-0.38f * Math.round(maxShift), right.getTranslationX(), 1e-3);
    }

    @Test
    public void bottomSheetShowsFromAnActivity() {
        // setupActivity takes the activity through create, start and resume, so its fragment
        // manager can show a dialog.
        AppCompatActivity activity = Robolectric.setupActivity(HomeActivity.class);
        BottomSheetRiderFragment sheet = BottomSheetRiderFragment.newInstance("rider");
        sheet.show(activity.getSupportFragmentManager(), "rider");
        // show commits a fragment transaction; idling the looper runs it, so the dialog and the
        // view exist before the asserts.
        Db.idle();
        assertTrue(sheet.getDialog().isShowing());
        assertNotNull(sheet.getView());
    }
}
