/*
 * Sends real calls built by ApiClient through ApiHelper.request to a fresh BackendStub for each
 * test, then checks which ApiCallback method fires and with what values. The callback only records
 * what it receives. Each test waits with Wait.until because the answer arrives off the test
 * thread.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ralbenex.batterymanager.bean.BaseModel;
import com.ralbenex.batterymanager.net.bean.LoginModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.ApiClient;
import backend.BackendStub;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class ApiHelperTest {
    private BackendStub backend;
    private BaseModel success;
    /**
     * Boxed so that null means no failure has arrived yet. The waits rely on that.
     */
    private Integer failureCode;
    private String failureMessage;

    private final ApiCallback callback = new ApiCallback() {
        @Override
        public void onSuccess(BaseModel model) {
            success = model;
        }

        @Override
        public void onFailure(int code, String msg) {
            failureCode = code;
            failureMessage = msg;
        }
    };

    @Before
    public void startBackend() {
        backend = BackendStub.start();
        // Sets the system properties that name this server's address before any call is built.
        backend.pointAppAtMe();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void successReachesAWithTheParsedModel() {
        ApiHelper.request(ApiClient.getInstance().sendCode("13800000001"), callback);
        Wait.until(() -> success != null);
        // Reset so the next wait is for the login answer, not the earlier sendCode answer.
        success = null;
        // lastCode reads the code the backend issued for this phone, so the login succeeds.
        ApiHelper.request(ApiClient.getInstance().loginByCode("13800000001", backend.lastCode("13800000001")), callback);
        Wait.until(() -> success != null);
        assertNotNull(((LoginModel) success).data.token);
    }

    @Test
    public void refusalReachesVWithTheServersCodeAndMessage() {
        // No code was sent for this phone, so the backend refuses with 400 and "wrong code" inside
        // an HTTP 200 body. The callback receives that code and message unchanged.
        ApiHelper.request(ApiClient.getInstance().loginByCode("13800000002", "000000"), callback);
        Wait.until(() -> failureCode != null);
        assertEquals(400, (int) failureCode);
        assertEquals("wrong code", failureMessage);
    }

    @Test
    public void deadServerReachesVWithAFailure() {
        // The server is stopped before the call, so the connection fails and the callback gets -1
        // with a message.
        backend.stop();
        ApiHelper.request(ApiClient.getInstance().getVipStatus("t"), callback);
        Wait.until(() -> failureCode != null);
        assertEquals(-1, (int) failureCode);
        assertNotNull(failureMessage);
    }
}
