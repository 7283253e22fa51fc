/*
 * Drives the app's NetRequest through its own callback interface. Each request gets a fresh
 * Answer, the test waits until either the data or the server-code callback has fired, and then it
 * checks the result. One test sends an SMS code, registers with it and logs in by password, then
 * looks the new user up through the inherited backend. The other test expects a wrong password and
 * a wrong code to come back as server codes.
 */
package com.sm.cxhclient.http;

import com.sm.cxhclient.AppTestBase;
import com.sm.cxhclient.android.bean.UserBean;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.utils.FastJsonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class NetRequestTest extends AppTestBase {

    /** What one request answered, through the app's own callback. */
    static class Answer implements HttpGetPostCommonCallback {
        /**
         * Each callback sets done, so a wait ends on a server code as well as on data; the fields
         * of the branch that did not fire stay null.
         */
        String data, code, message;
        boolean done;

        @Override
        public void onStart() {
        }

        @Override
        public void onMessageRequest(String ob) {
            data = ob;
            done = true;
        }

        @Override
        public void onMessageCode(String code, String message) {
            this.code = code;
            this.message = message;
            done = true;
        }

        @Override
        public void onFinish() {
        }
    }

    private final NetRequest net = new NetRequest(RuntimeEnvironment.getApplication());

    /**
     * Blocks through the inherited waitFor until either callback has run, so the request must
     * already have been started, as answerOf does.
     */
    private Answer await(Answer answer) {
        waitFor(() -> answer.done);
        return answer;
    }

    @Test
    public void registersWithSmsCodeThenLogsInByPassword() {
        String phone = "13900000101";
        // Passes only when no server code arrived, because code is set by onMessageCode alone.
        assertNull(await(answerOf(a -> net.sengCode(phone, 1, a))).code);
        Answer registered = await(answerOf(a -> net.Register(phone, "pass01", lastCode(phone, "1"), "", a)));
        // Asserts that code is null and uses the server's message as the failure text, so a
        // rejected registration shows why it failed.
        assertNull(registered.message, registered.code);

        Answer login = await(answerOf(a -> net.login(phone, "pass01", a)));
        // Parses the login payload; the new account's nickname is expected to equal the phone
        // number.
        UserBean user = FastJsonUtils.getPerson(login.data, UserBean.class);
        assertEquals(phone, user.getNickname());
        assertNotNull(backend.find("users", "userId", user.getUserId()));
    }

    @Test
    public void wrongPasswordAndWrongCodeArriveAsServerCodes() {
        assertEquals("40001", await(answerOf(a -> net.login("13800000001", "wrong1", a))).code);
        assertEquals("10002", await(answerOf(a -> net.loginByCode("13800000001", "000000x", a))).code);
    }

    /**
     * The Answer exists before the request starts, so a callback that fires right away still has
     * somewhere to write.
     */
    private Answer answerOf(java.util.function.Consumer<Answer> request) {
        Answer answer = new Answer();
        request.accept(answer);
        return answer;
    }
}
