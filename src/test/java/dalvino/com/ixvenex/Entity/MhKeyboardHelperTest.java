/*
 * Drives MhKeyboardHelper's password keypad popups under Robolectric and checks both the request
 * that reaches the server and the callback the caller receives. The AnsweredSslClientFactory
 * shadow wraps the client that SslClientFactory builds with an interceptor. That interceptor
 * appends each request to the static list sent and answers it with REPLY. Each test shows a keypad
 * through the anonymous CsyktPayment and clicks digit keys found by their label. awaitRequest then
 * idles the main looper until a callback has filled postBack and turns the first recorded form
 * into a map.
 */
package dalvino.com.ixvenex.Entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import com.ixvenex.util.DeviceIdHelper;
import dalvino.com.ixvenex.Interf.CsyktPayment;
import dalvino.com.ixvenex.R;
import dalvino.com.ixvenex.ssl.SslClientFactory;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The popups end in CertPayment's request to its service, whose stand-in (standin.CertService)
 * takes no recharge or password setting: the client SslClientFactory makes (with the downloaded
 * certificate) gets an interceptor that records the request and answers it, so nothing leaves the
 * process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "dalvino.com.ixvenex.ssl",
        shadows = MhKeyboardHelperTest.AnsweredSslClientFactory.class)
public class MhKeyboardHelperTest {

    /**
     * Static because the shadow's interceptor, not the test instance, appends to it. It is cleared
     * in setUp and again mid-test, so sent.get(0) always belongs to the current step.
     */
    static final List<Request> sent = new ArrayList<>();
    /**
     * Body of every intercepted answer; the tests expect each postback to carry it verbatim after
     * the callback's prefix.
     */
    static final String REPLY = "{\"RETURN_CODE\":\"0\"}";

    /**
     * SslClientFactory is an app class, hence isInAndroidSdk = false; the instrumentedPackages
     * entry in Config is what lets Robolectric shadow it.
     */
    @Implements(value = SslClientFactory.class, isInAndroidSdk = false)
    public static class AnsweredSslClientFactory {
        @RealObject
        SslClientFactory real;

        @Implementation
        protected OkHttpClient createClient() {
            // The reflector's @Direct call runs the real createClient rather than this shadow, so
            // the method does not recurse. newBuilder keeps that client's settings and only adds
            // the interceptor.
            return reflector(Real.class, real).createClient().newBuilder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) {
                    // chain.proceed is never called, so no connection is opened; the request is
                    // only recorded.
                    sent.add(chain.request());
                    // OkHttp's build rejects a response without a request, protocol or message, so
                    // all three are set.
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), REPLY)).build();
                }
            }).build();
        }

        @ForType(SslClientFactory.class)
        interface Real {
            @Direct
            OkHttpClient createClient();
        }
    }

    /**
     * JUnit makes a new test instance per test method, so each test gets a fresh activity and
     * postBack.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * One-element array so the anonymous callbacks can write to it. It stays null until a callback
     * runs, which is the condition awaitRequest polls.
     */
    private final String[] postBack = new String[1];
    /**
     * Each callback prefixes its JSON with the flow name, so an assertion also shows which
     * callback fired.
     */
    private final CsyktPayment payment = new CsyktPayment() {
        public MhKeyboardHelper onKeyboardShow(String parameters) {
            return MhKeyboardHelper.getInstance(parameters);
        }

        public void onCenterPayPostBack(String json) {
            postBack[0] = "pay " + json;
        }

        public void onCardRechargePostBack(String json) {
            postBack[0] = "recharge " + json;
        }

        public void onPwdModifyPostBack(String json) {
            postBack[0] = "modify " + json;
        }
    };

    /** The certificate CertPayment downloads on first use is already there (an empty PKCS12 under its password). */
    @Before
    public void setUp() throws Exception {
        sent.clear();
        activity.setContentView(new FrameLayout(activity));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cert = new File(Environment.getExternalStorageDirectory(), activity.getPackageName() + "/cert/"
                + DeviceIdHelper.getUuid(activity) + ".pfx");
        // FileOutputStream does not create missing directories, so the cert folder must exist
        // first.
        cert.getParentFile().mkdirs();
        KeyStore pkcs12 = KeyStore.getInstance("PKCS12");
        // load(null, null) initialises an empty keystore; store throws on one that was never
        // loaded.
        pkcs12.load(null, null);
        try (FileOutputStream out = new FileOutputStream(cert)) {
            pkcs12.store(out, "PFX_PASSWORD_PLACEHOLDER".toCharArray());
        }
    }

    private static String md5(String s) throws Exception {
        // Upper-case hex MD5 of the UTF-8 bytes. Signum 1 keeps the digest positive, and %032X
        // restores the leading zeros that BigInteger drops. For example, a digest starting 0x00
        // 0x1F still gives 32 characters, beginning "001F".
        return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    private static View popup() {
        // Content view of the newest PopupWindow the application shadow recorded, which is the
        // keypad just shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void type(GridView keys, String digits) {
        for (char digit : digits.toCharArray()) {
            for (int position = 0; position < keys.getCount(); position++) {
                // Keys are matched by their "name" label, not by position, because the recharge
                // keypad is shuffled. Every key whose label equals the digit is clicked.
                if (String.valueOf(digit).equals(((Map<?, ?>) keys.getAdapter().getItem(position)).get("name"))) {
                    keys.performItemClick(null, position, position);
                }
            }
        }
    }

    private Map<String, String> awaitRequest() throws Exception {
        // Runs up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s in all. It
        // stops as soon as a callback sets postBack.
        for (int i = 0; i < 500 && postBack[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Throws if nothing was sent, and the cast fails if the body is not a form. When a name
        // repeats, the map keeps its last value.
        FormBody body = (FormBody) sent.get(0).body();
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < body.size(); i++) {
            form.put(body.name(i), body.value(i));
        }
        return form;
    }

    /**
     * Recharge (Fm_nfc_pay): shuffled keypad, six digits, their MD5, and the signed request CertPayment posts;
     * an order missing a signed field is refused.
     */
    @Test
    public void rechargePasswordIsSentAsMd5WithItsSignature() throws Exception {
        // AMOUNT 1250 is expected on screen divided by 100, as ￥12.50.
        String order = "{\"USER_NAME\":\"u1\",\"MOBILE\":\"13800000000\",\"PRINT_NO\":\"P9\",\"LOGIC_NO\":\"L7\","
                + "\"AMOUNT\":\"1250\",\"APP_SIGN\":\"AS\",\"ORDER\":\"O5\",\"APP_SOURCE\":\"01\"}";
        payment.onKeyboardShow(order).showMhkeyboard(MhKeyboardHelper.CARD_RECHARGE_STYLE, activity, payment);
        View popup = popup();
        GridView keys = popup.findViewById(R.id.gv_keybord);
        ListAdapter adapter = keys.getAdapter();
        TreeSet<String> digits = new TreeSet<>();
        // Positions 9 and 11 are left out, and the other ten are expected to be the digits. Ten
        // entries in a TreeSet equal to 0–9 prove each digit appears exactly once, whatever the
        // shuffle.
        for (int position : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 10}) {
            digits.add((String) ((Map<?, ?>) adapter.getItem(position)).get("name"));
        }

        assertEquals("￥12.50", ((TextView) popup.findViewById(R.id.textAmount)).getText().toString());
        assertEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8, 9]", digits.toString());
        type(keys, "135790");
        // No submit press: the request is expected after the sixth digit.
        Map<String, String> form = awaitRequest();
        assertEquals("recharge " + REPLY, postBack[0]);
        assertEquals("/whxf_inf/services", sent.get(0).url().encodedPath());
        assertEquals(md5("135790"), form.get("PAY_PWD"));
        // PAY_SIGN is the MD5 of all eight order fields, sorted by name and joined as name=value&.
        assertEquals(md5("AMOUNT=1250&APP_SIGN=AS&APP_SOURCE=01&LOGIC_NO=L7&MOBILE=13800000000&ORDER=O5"
                + "&PRINT_NO=P9&USER_NAME=u1"), form.get("PAY_SIGN"));
        assertEquals("L7", form.get("LOGIC_NO"));

        // an order without its ORDER: the caller is told the request is wrong, nothing is sent
        sent.clear();
        // Removes the ORDER entry. The refusal (RETURN_CODE 2) comes through the same recharge
        // callback and is checked straight after typing, with no looper idling.
        payment.onKeyboardShow(order.replace("\"ORDER\":\"O5\",", "")).showMhkeyboard(MhKeyboardHelper.CARD_RECHARGE_STYLE, activity, payment);
        type(popup().findViewById(R.id.gv_keybord), "135790");
        assertEquals("recharge {\"RETURN_CODE\":\"2\",\"RETURN_MSG\":\"请求参数错误！\"}", postBack[0]);
        assertTrue(sent.isEmpty());
    }

    /** Setting the pay password (OP_TYPE 01): the two entries must match; then both go as MD5. */
    @Test
    public void settingThePayPasswordNeedsTwoEqualEntries() throws Exception {
        String request = "{\"INTERFACE_CODE\":\"GS10004\",\"USER_NAME\":\"138\",\"MOBILE\":\"138\",\"SOURCE\":\"01\","
                + "\"OP_TYPE\":\"01\"}";
        // Digits go to whichever entry field holds focus, so the test moves focus before typing
        // each entry.
        payment.onKeyboardShow(request).showMhModifyKeyborad(MhKeyboardHelper.PWD_MODIFY_STYLE, activity, payment);
        View popup = popup();
        GridView keys = popup.findViewById(R.id.gv_keybord);
        popup.findViewById(R.id.mh_et_first).requestFocus();
        type(keys, "246810");
        popup.findViewById(R.id.mh_et_second).requestFocus();
        type(keys, "246811");
        popup.findViewById(R.id.mh_btn_submit).performClick();

        // After the mismatched submit, mh_ll_native is expected hidden, a toast is shown, and
        // nothing is sent.
        assertEquals(View.GONE, popup.findViewById(R.id.mh_ll_native).getVisibility());
        assertEquals("请确认密码是否一致!", ShadowToast.getTextOfLatestToast());
        assertFalse(sent.size() > 0);
        // Position 11 removes the last digit of the focused second entry, so 246811 becomes 24681.
        // Typing "0" then makes it 246810, matching the first entry.
        keys.performItemClick(null, 11, 11);
        type(keys, "0");
        popup.findViewById(R.id.mh_btn_submit).performClick();
        Map<String, String> form = awaitRequest();
        assertEquals("modify " + REPLY, postBack[0]);
        assertEquals(md5("246810"), form.get("NEW_PWD"));
        // With OP_TYPE 01, FORMER_PWD carries the same MD5 as NEW_PWD.
        assertEquals(md5("246810"), form.get("FORMER_PWD"));
        assertEquals("01", form.get("OP_TYPE"));
    }
}
