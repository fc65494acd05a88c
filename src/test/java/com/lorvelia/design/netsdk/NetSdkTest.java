/*
 * Calls the network layer's APIs against the backend replacement that BackendApplication starts
 * for each test. It checks which listener callbacks fire, in what order, on which thread and with
 * what content. Backend.await idles the main looper until the awaited call shows up, so callbacks
 * posted from request threads get delivered.
 */
package com.lorvelia.design.netsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lorvelia.Backend;
import com.lorvelia.backend.BackendServer;
import com.lorvelia.design.netsdk.api.THomeAPI;
import com.lorvelia.design.netsdk.api.TLoginAPI;
import com.lorvelia.design.netsdk.api.TProDetailFooterAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.Production;
import com.lorvelia.design.netsdk.entity.TRelatedPro;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetSdkTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // This is the server Backend.start created for this test, so stopping it affects only this
        // test.
        server = Backend.server();
    }

    /** Records what a request delivers, and that it arrives on the main thread, finalize last. */
    static class Recorder implements TResponseListener<Object> {
        TBaseResult<Object> result;
        TErrorEntity error;
        final List<String> calls = new ArrayList<>();

        @Override
        public void onResponse(TBaseResult<Object> result) {
            this.result = result;
            record("response");
        }

        @Override
        public void onErrorResponse(TErrorEntity error) {
            this.error = error;
            record("error");
        }

        @Override
        public void onFinalizeResponse() {
            record("finalize");
        }

        private void record(String call) {
            // Each callback must run on the main thread, and a call is recorded only after that
            // check passes.
            assertTrue(Looper.getMainLooper().isCurrentThread());
            calls.add(call);
        }
    }

    @Test
    public void listPageComesWithItsTotal() {
        Recorder recorder = new Recorder();
        // Page 4 of size 10 out of 36 rows holds rows 31 to 36, which gives the six items and
        // first pid 31 asserted below.
        THomeAPI.getHomeData(4, 10, recorder);
        Backend.await(() -> recorder.calls.contains("finalize"));

        // A success delivers exactly one response and then finalize, with no error callback
        // between them.
        assertEquals(List.of("response", "finalize"), recorder.calls);
        assertEquals(36, recorder.result.getAllRow());
        List<?> page = (List<?>) recorder.result.getData();
        assertEquals(6, page.size());
        Production first = (Production) page.get(0);
        assertEquals(31, first.getPid());
    }

    @Test
    public void relatedWorksReachTheirListenerAsAList() {
        List<List<TRelatedPro>> delivered = new ArrayList<>();
        TProDetailFooterAPI.getProDetailFooterData(1, new TResponseListener<List<TRelatedPro>>() {
            @Override
            public void onResponse(TBaseResult<List<TRelatedPro>> result) {
                delivered.add(result.getData());
            }

            @Override
            public void onErrorResponse(TErrorEntity error) {
            }

            @Override
            public void onFinalizeResponse() {
            }
        });
        // Only onResponse records anything, so the wait ends at the first delivery; six related
        // works are expected, none of them work 1 itself.
        Backend.await(() -> !delivered.isEmpty());
        assertEquals(6, delivered.get(0).size());
        assertTrue(delivered.get(0).get(0).getPid() != 1);
    }

    @Test
    public void serverErrorCodeReachesOnErrorResponse() {
        Recorder recorder = new Recorder();
        // The backend rejects this verification code, so the listener gets error code 1003 and its
        // message, and no result.
        TLoginAPI.getLoginData("13800000000", "000000", recorder);
        Backend.await(() -> recorder.calls.contains("finalize"));

        assertEquals(List.of("error", "finalize"), recorder.calls);
        assertEquals(1003, recorder.error.getErrorCode());
        assertEquals("验证码错误", recorder.error.getErrorMsg());
        assertNull(recorder.result);
    }

    @Test
    public void unreachableServerReachesOnErrorResponse() {
        // With the server stopped, the request fails before any reply, and the error code is
        // negative, unlike server codes such as 1003.
        server.stop();
        Recorder recorder = new Recorder();
        THomeAPI.getHomeData(1, 10, recorder);
        Backend.await(() -> recorder.calls.contains("finalize"));

        assertEquals(List.of("error", "finalize"), recorder.calls);
        assertTrue(recorder.error.getErrorCode() < 0);
    }
}
