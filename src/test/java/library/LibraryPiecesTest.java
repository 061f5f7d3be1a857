/*
 * Robolectric tests, each on one separate library piece: SecureStore's encrypted preferences and
 * system config, the device-id Binder proxy, WorkManager constraint controllers feeding one
 * WorkConstraintsTracker, permission result contracts, a suppression helper, keyboard content
 * committed through BillingEventHandler, and BillingAcknowledgeHandler as an OkHttp event-listener
 * factory. Each test builds its own objects. What they share is the application context, the
 * Trackers singleton, system properties and Build.VERSION.SDK_INT, which is why the tracker test
 * resets the singleton first.
 */
package library;

import static androidx.work.NetworkType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.Uri;
import android.os.*;
import android.view.View;
import androidx.core.view.*;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.work.*;
import androidx.work.impl.constraints.*;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import app.billing.*;
import app.permission.*;
import app.work.constraints.*;
import com.alipay.apmobilesecuritysdk.f.SecureStore;
import java.io.File;
import java.util.*;
import okhttp3.*;
import okhttp3.EventListener;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void storesEncryptedPref() {
        SecureStore.writePrefs(ctx, "sec", "id", "v");
        var prefs = ctx.getSharedPreferences("sec", 0);
        // The stored string differs from the plain value, so writePrefs encrypts before saving and
        // readPrefs decrypts on the way back.
        assertNotEquals("v", prefs.getString("id", null));
        assertEquals("v", SecureStore.readPrefs(ctx, "sec", "id"));
        // empty name or key, missing or undecryptable value, no context: null
        prefs.edit().putString("bad", "x").commit();
        for (String k : new String[] {"no", "bad", ""}) assertNull(SecureStore.readPrefs(ctx, "sec", k));
        assertNull(SecureStore.readPrefs(ctx, "", "id"));
        assertNull(SecureStore.readPrefs((Context) null, "sec", "id"));
    }

    @Test
    public void systemConfigReadAndWriter() throws Exception {
        // The property holds JSON whose value is encrypted with AesHelper's own key, so the read
        // must decrypt it back to p.
        String json = "{\"k\":\"" + cipher.AesHelper.encrypt(cipher.AesHelper.getKey(), "p") + "\"}";
        System.setProperty("cfg", json);
        assertEquals("p", SecureStore.readSystemConfig("cfg", "k"));
        assertNull(SecureStore.readSystemConfig("cfg", "no"));
        // the writer keeps the other keys and stores the JSON in the property, and in the
        // file only while external storage is mounted
        System.setProperty("cfg", json.replace("\"k\"", "\"old\""));
        SecureStore.writeSystemConfig("cfg", "k", "new");
        assertEquals("new", SecureStore.readSystemConfig("cfg", "k"));
        assertEquals("p", SecureStore.readSystemConfig("cfg", "old"));
        File f = new File(Environment.getExternalStorageDirectory(), ".SystemConfig/cfg");
        // The first write left no file, so external storage was not reported as mounted at that
        // point.
        assertFalse(f.exists());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SecureStore.writeSystemConfig("cfg", "k", "newer");
        // With the property gone, the read can only come from the file written while storage was
        // mounted.
        System.clearProperty("cfg");
        assertEquals("newer", SecureStore.readSystemConfig("cfg", "k"));
        assertEquals("p", SecureStore.readSystemConfig("cfg", "old"));
    }

    /**
     * The local Binder checks the interface token, then writes either a SecurityException or no
     * exception, then a string ending in the transaction code. So id1 shows getId uses code 1, and
     * the failing reply shows the proxy rethrows the written exception.
     */
    static String getId(boolean fail) throws RemoteException {
        return new app.deviceid.ipc.IDeviceIdService.Stub.Proxy(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel in, Parcel out, int flags) {
                in.enforceInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                if (fail) out.writeException(new SecurityException());
                else out.writeNoException();
                out.writeString("id" + code);
                return true;
            }
        }).getId();
    }

    @Test
    public void deviceIdProxy() throws Exception {
        assertEquals("id1", getId(false));
        assertThrows(SecurityException.class, () -> getId(true));
    }

    static WorkSpec spec(String id, Constraints.Builder b) {
        WorkSpec w = new WorkSpec(id, "W");
        w.constraints = b.build();
        return w;
    }

    static Constraints.Builder net(NetworkType t) {
        return new Constraints.Builder().setRequiredNetworkType(t);
    }

    @Test
    public void controllersReportToTracker() {
        // Work the executor would run in the background runs inline on the calling thread. Results
        // posted to the main thread still need the looper idled.
        var ex = new WorkManagerTaskExecutor(Runnable::run);
        Trackers.setInstance(null); // a singleton: take this test's context
        Trackers t = Trackers.getInstance(ctx, ex);
        var log = new ArrayList<String>();
        var wct = new WorkConstraintsTracker(ctx, ex, new WorkConstraintsCallback() {
            public void onAllConstraintsMet(List<String> ids) { log.add("+" + ids); }
            public void onAllConstraintsNotMet(List<String> ids) { log.add("-" + ids); }
        });
        // The first four specs each need one network type. Spec b needs charging, battery not low
        // and storage not low all at once.
        var specs = Arrays.asList(spec("c", net(CONNECTED)), spec("u", net(UNMETERED)),
                spec("m", net(METERED)), spec("r", net(NOT_ROAMING)), spec("b", new Constraints.Builder()
                        .setRequiresCharging(true).setRequiresBatteryNotLow(true).setRequiresStorageNotLow(true)));
        ConstraintController[] cs = {new NetworkConnectedController(ctx, ex), new NetworkUnmeteredController(ctx, ex),
                new NetworkMeteredController(ctx, ex), new NetworkNotRoamingController(ctx, ex),
                new BatteryChargingController(ctx, ex), new BatteryNotLowController(ctx, ex),
                new StorageNotLowController(ctx, ex)};
        // Every controller reports to the same tracker, which combines them per spec. The reports
        // caused by the trackers' starting states are cleared next.
        for (ConstraintController c : cs) {
            c.listener = wct;
            c.onWorkSpecsChanged(specs);
        }
        log.clear();
        // The arguments are connected, validated, metered and not roaming. This state meets c, u
        // and r but not m. The next state, connected but not validated, metered and roaming, flips
        // all four, as the expected log shows.
        t.getNetworkStateTracker().setState(new NetworkState(true, true, false, true));
        shadowOf(Looper.getMainLooper()).idle();
        t.getNetworkStateTracker().setState(new NetworkState(true, false, true, false));
        // Charging makes b meet all three constraints (+[b]). The low battery that follows breaks
        // it again (-[b]).
        t.getBatteryChargingTracker().setState(true);
        t.getBatteryNotLowTracker().setState(false);
        // a controller left with no specs leaves its tracker and reports no more
        cs[6].onWorkSpecsChanged(specs.subList(0, 1));
        t.getStorageNotLowTracker().setState(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Only changes are reported. The storage change adds nothing because b was removed from
        // that controller first.
        assertEquals("[+[c], +[u], -[m], +[r], -[c], -[u], +[m], -[r], +[b], -[b]]", log.toString());
        // network rules by API level
        var up = new NetworkState(true, false, false, false);
        var temp = spec("t", net(TEMPORARILY_UNMETERED));
        // This state is connected but not validated, not metered and roaming. At the default SDK
        // it constrains the connected, metered and not-roaming controllers. At 23 it constrains
        // none of them, and the unmetered controller stops claiming TEMPORARILY_UNMETERED specs.
        assertTrue(cs[0].isConstrained(up) && cs[2].isConstrained(up) && cs[3].isConstrained(up));
        assertTrue(cs[1].hasConstraint(temp));
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23); // Robolectric resets it
        assertFalse(cs[0].isConstrained(up) || cs[2].isConstrained(up) || cs[3].isConstrained(up));
        assertFalse(cs[1].hasConstraint(temp));
    }

    @Test
    public void permissionContracts() {
        var mp = new MultiplePermissionsContract();
        // The permissions go into the request intent in order. Grant results are matched to them
        // by position.
        Intent i = mp.createIntent(ctx, new String[] {"a.CAMERA", "a.NFC"});
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", i.getAction());
        i.putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", new int[] {0, -1});
        // Grant codes 0 and -1 map to true and false. Result code -1 is RESULT_OK.
        assertEquals("{a.CAMERA=true, a.NFC=false}", mp.parseResult(-1, i).toString());
        // A cancelled result (code 0) or a null intent gives an empty map, not an error.
        assertTrue(mp.parseResult(0, i).isEmpty() && mp.parseResult(-1, null).isEmpty());
        var w = new ActivityResultWrapperContract();
        var r = w.parseResult(0, i);
        // The wrapper passes the input intent through unchanged and wraps the result code and data
        // exactly as they came.
        assertTrue(w.createIntent(ctx, i) == i && r.getResultCode() == 0 && r.getData() == i);
    }

    @Test
    public void suppressionHelper() {
        var h = new throwables.SuppressionHelper();
        Exception cause = new Exception(), extra = new Exception();
        // The extra exception ends up as the only suppressed exception of the cause.
        h.addSuppressedSafely(cause, extra);
        assertArrayEquals(new Throwable[] {extra}, cause.getSuppressed());
        assertSame(kotlin.random.Random.Default, h.createDelegate());
    }

    @Test
    public void keyboardContentReachesView() {
        var view = new View(ctx);
        var got = new ArrayList<ContentInfoCompat>();
        String[] types = {"image/*"};
        // got.add returns true, so the listener returns null, which consumes the whole payload.
        ViewCompat.setOnReceiveContentListener(view, types, (v, p) -> got.add(p) ? null : p);
        Uri uri = Uri.parse("content://p/1"), link = Uri.parse("https://p/1");
        // Built around a View, the handler acts as the commit-content callback and forwards
        // keyboard content to that view.
        var h = new BillingEventHandler(0, view);
        var info = new InputContentInfoCompat(uri, new ClipDescription("p", types), link);
        assertTrue(h.onCommitContent(info, 1, null));
        var p = got.get(0);
        // The payload carries the content URI as its clip, the link URI, source 2 and the original
        // InputContentInfo in its extras.
        assertTrue(uri.equals(p.getClip().getItemAt(0).getUri()) && link.equals(p.getLinkUri())
                && p.getSource() == 2 && p.getExtras().containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        // content the view leaves unconsumed is not taken
        ViewCompat.setOnReceiveContentListener(view, types, (v, q) -> q);
        // A listener that returns the payload leaves it unconsumed, so the commit reports false.
        assertFalse(h.onCommitContent(info, 0, null));
    }

    @Test
    public void acknowledgeHandlerAsEventListenerFactory() throws Exception {
        var events = new ArrayList<String>();
        // Only these two events are recorded. All other EventListener callbacks keep their empty
        // defaults.
        var listener = new EventListener() {
            public void callStart(Call c) { events.add("start"); }
            public void callEnd(Call c) { events.add("end"); }
        };
        var server = backend.BackendStub.start();
        // Given as the factory, the handler must hand this listener to each new call, as the
        // recorded events show.
        var client = new OkHttpClient.Builder().eventListenerFactory(new BillingAcknowledgeHandler(0, listener)).build();
        // Closing the response releases its body, which ends the call so callEnd is recorded
        // before the server stops.
        client.newCall(new Request.Builder().url(server.baseUrl()).build()).execute().close();
        server.stop();
        assertEquals("[start, end]", events.toString());
    }
}
