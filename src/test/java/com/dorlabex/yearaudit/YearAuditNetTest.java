/*
 * Drives the year-audit net layer in two ways. First, each of the seven presenters gets its own
 * view model and one shared Screen, so every request goes out through Retrofit and its failure
 * comes back into Screen.failures under the call's name. Second, RetrofitCallback is fed
 * hand-built replies, decoded by GsonResponseConverterFactory, to check how the envelope's code
 * chooses between onSuccess and onError. The first test has to run the main looper through
 * TestCard.idleUntil, because answers come from OkHttp's threads. The second calls onResponse
 * directly, so it runs synchronously.
 */
package com.dorlabex.yearaudit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorlabex.yearaudit.net.BaseResult;
import com.dorlabex.yearaudit.net.bean.resp.AnnualAuditCompleteResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualModifyCfileResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualMonthAddApplyResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualMonthAddConfirmResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualYearApplyResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualYearConfirmResp;
import com.dorlabex.yearaudit.net.bean.resp.WaterNoResp;
import com.dorlabex.yearaudit.net.callback.INetCallBack;
import com.dorlabex.yearaudit.net.callback.RetrofitCallback;
import com.dorlabex.yearaudit.net.converter.GsonResponseConverterFactory;
import com.dorlabex.yearaudit.net.presenter.AnnualAuditCompletePresenter;
import com.dorlabex.yearaudit.net.presenter.AnnualModifyCfilePresenter;
import com.dorlabex.yearaudit.net.presenter.AnnualMonthAddApplyPresnter;
import com.dorlabex.yearaudit.net.presenter.AnnualMonthAddConfirmPresenter;
import com.dorlabex.yearaudit.net.presenter.AnnualYearApplyPresenter;
import com.dorlabex.yearaudit.net.presenter.AnnualYearConfirmPresenter;
import com.dorlabex.yearaudit.net.presenter.GetWaterNoPresenter;
import com.dorlabex.yearaudit.net.view.IAnnualAuditCompleteView;
import com.dorlabex.yearaudit.net.view.IAnnualModifyCfileView;
import com.dorlabex.yearaudit.net.view.IAnnualMonthAddApplyView;
import com.dorlabex.yearaudit.net.view.IAnnualMonthAddConfirmView;
import com.dorlabex.yearaudit.net.view.IAnnualYearApplyView;
import com.dorlabex.yearaudit.net.view.IAnnualYearConfirmView;
import com.dorlabex.yearaudit.net.view.iGetWaterNoView;
import com.dorlabex.yearaudit.net.vm.AnnualAuditCompleteViewModel;
import com.dorlabex.yearaudit.net.vm.AnnualModifyCfileViewModel;
import com.dorlabex.yearaudit.net.vm.AnnualMonthAddApplyViewModel;
import com.dorlabex.yearaudit.net.vm.AnnualMonthAddConfirmViewModel;
import com.dorlabex.yearaudit.net.vm.AnnualYearApplyViewModel;
import com.dorlabex.yearaudit.net.vm.AnnualYearConfirmViewModel;
import com.dorlabex.yearaudit.net.vm.GetWaterNoViewModel;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The year-audit net layer: presenters → view models → Retrofit, and the reply rules (J6, J7). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YearAuditNetTest {

    /**
     * Each presenter reaches its own server call; a refused call comes to the screen as (code, msg).
     * No server stand-in runs: the test run's proxy settings send the calls to a closed local port.
     */
    @Test
    public void everyPresenterReportsARefusedCallAsCodeThenMessage() {
        // One Screen implements all seven view interfaces, so a single object collects every
        // call's failure; the same one-entry map is sent by every call below.
        Screen screen = new Screen();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("water_no", "W1");
        new GetWaterNoPresenter(new GetWaterNoViewModel()).getWaterNo(map, screen);
        new AnnualYearApplyPresenter(new AnnualYearApplyViewModel()).annualYearApply(map, screen);
        new AnnualYearConfirmPresenter(new AnnualYearConfirmViewModel()).annualYearConfirm(map, screen);
        new AnnualMonthAddApplyPresnter(new AnnualMonthAddApplyViewModel()).annualMonthAddApply(map, screen);
        new AnnualMonthAddConfirmPresenter(new AnnualMonthAddConfirmViewModel()).annualMonthAddConfirm(map, screen);
        new AnnualModifyCfilePresenter(new AnnualModifyCfileViewModel()).annualModifyCfile(map, screen);
        new AnnualAuditCompletePresenter(new AnnualAuditCompleteViewModel()).annualAuditComplete(map, screen);

        // Waits for seven entries, one for each presenter. Because failures is keyed by call name,
        // a call that reports twice overwrites its entry and cannot push the count past seven, and
        // a call that never reports makes idleUntil fail after its 10 s limit.
        TestCard.idleUntil(() -> screen.failures.size() == 7);
        // The TreeMap gives the calls in name order, and the key is passed as the assertion
        // message so that a failing check names its call.
        for (Map.Entry<String, String[]> failure : screen.failures.entrySet()) {
            // Screen stores each failure as {code, msg}. A transport failure arrives with an empty
            // code and a message that names the local address the calls were sent to.
            assertEquals(failure.getKey(), "", failure.getValue()[0]); // transport failures have no code
            assertTrue(failure.getKey(), failure.getValue()[1].contains("127.0.0.1"));
        }
    }

    /** The server's envelope: "00000" hands on data (parsed as the call's type), any other code its msg and code. */
    @Test
    public void repliesAreCheckedByTheirCode() throws Exception {
        // Asks the factory for the converter that Retrofit would request for
        // BaseResult<WaterNoResp>. The annotations and the Retrofit instance are passed as null,
        // since the converter is built directly here.
        Converter<ResponseBody, ?> converter = GsonResponseConverterFactory.create()
                .responseBodyConverter(new TypeToken<BaseResult<WaterNoResp>>() {}.getType(), null, null);
        // got[0] takes either the parsed data or the error message, and got[1] the error code.
        // Every reply writes into this same array, so each check sees what the most recent reply
        // left.
        Object[] got = new Object[2];
        INetCallBack<WaterNoResp> callBack = new INetCallBack<WaterNoResp>() {
            @Override
            public void onSuccess(WaterNoResp data) {
                got[0] = data;
            }

            @Override
            public void onError(String errMsg, String errCode) {
                got[0] = errMsg;
                got[1] = errCode;
            }
        };
        // Every onResponse call below passes a null Call, so the outcome depends only on the
        // Response and the BaseResult inside it.
        RetrofitCallback<WaterNoResp> retrofitCallback = new RetrofitCallback<>(callBack);

        // Code "00000" means the data object is decoded as WaterNoResp and handed to onSuccess;
        // onError is not called, so got[1] stays null.
        retrofitCallback.onResponse(null, Response.success(reply(converter,
                "{\"code\":\"00000\",\"msg\":\"ok\",\"data\":{\"order_status\":\"8\",\"water_no\":\"W1\",\"pay_type\":\"02\"}}")));
        WaterNoResp resp = (WaterNoResp) got[0];
        assertEquals("8", resp.getOrder_status());
        assertEquals("W1", resp.getWater_no());
        assertNull(got[1]);

        // Any other code, here "20001", goes to onError as (msg, code). That is message first, the
        // reverse of the views' (code, msg) order, so swapping them anywhere in between shows up
        // here.
        retrofitCallback.onResponse(null, Response.success(reply(converter, "{\"code\":\"20001\",\"msg\":\"未到年审期\"}")));
        assertEquals("未到年审期", got[0]);
        assertEquals("20001", got[1]);

        // A successful response with no body is reported as an error. Its message "OK" and code
        // "200" are the HTTP message and status that Response.success gives.
        retrofitCallback.onResponse(null, Response.success(null));
        assertEquals("OK", got[0]);
        assertEquals("200", got[1]);
    }

    /**
     * The factory's converter is typed with a wildcard, so this cast restores
     * BaseResult<WaterNoResp>.
     */
    @SuppressWarnings("unchecked")
    private static BaseResult<WaterNoResp> reply(Converter<ResponseBody, ?> converter, String json) throws Exception {
        // Wraps the JSON text in an application/json body, the form an HTTP reply reaches the
        // converter in.
        return (BaseResult<WaterNoResp>) converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    /** The year-audit screen's side of the seven calls: records each failure as {code, msg}. */
    private static class Screen implements iGetWaterNoView, IAnnualYearApplyView, IAnnualYearConfirmView,
            IAnnualMonthAddApplyView, IAnnualMonthAddConfirmView, IAnnualModifyCfileView, IAnnualAuditCompleteView {
        /**
         * put replaces an existing entry, so a second failure of the same call keeps the count at
         * one per call.
         */
        final Map<String, String[]> failures = new TreeMap<>();

        /**
         * Successes are ignored, since the test only counts failures.
         */
        @Override public void getWaterNoSuccess(WaterNoResp r) {}
        @Override public void getWaterNoFailure(String code, String msg) { failures.put("getWaterNo", new String[]{code, msg}); }
        @Override public void annualYearApplySuccess(AnnualYearApplyResp r) {}
        @Override public void annualYearApplyFailure(String code, String msg) { failures.put("annualYearApply", new String[]{code, msg}); }
        @Override public void annualYearConfirmSuccess(AnnualYearConfirmResp r) {}
        @Override public void annualYearConfirmFailure(String code, String msg) { failures.put("annualYearConfirm", new String[]{code, msg}); }
        @Override public void annualMonthAddApplySuccess(AnnualMonthAddApplyResp r) {}
        @Override public void annualMonthAddApplyFailure(String code, String msg) { failures.put("annualMonthAddApply", new String[]{code, msg}); }
        @Override public void annualMonthAddConfirmSuccess(AnnualMonthAddConfirmResp r) {}
        @Override public void annualMonthAddConfirmFailure(String code, String msg) { failures.put("annualMonthAddConfirm", new String[]{code, msg}); }
        @Override public void annualModifyCfileSuccess(AnnualModifyCfileResp r) {}
        @Override public void annualModifyCfileFailure(String code, String msg) { failures.put("annualModifyCfile", new String[]{code, msg}); }
        @Override public void annualAuditCompleteSuccess(AnnualAuditCompleteResp r) {}
        @Override public void annualAuditCompleteFailure(String code, String msg) { failures.put("annualAuditComplete", new String[]{code, msg}); }
    }
}
