/*
 * Checks the SDK rules its screens rest on: the event and hook order of the hierarchical
 * StateMachine, how SquareTask delivers results to the main thread, SquareUtil's server date and
 * list formats, and the JSON parsing of SquareUserProfile and SquareErrorResponse. The state test
 * builds a parent with two children that write to one shared log, then reads the hook order back
 * from it. The task test posts work on SquareThread's handler and waits for a latch posted after
 * that work. It then idles the main looper so the results posted there are delivered before the
 * assertion.
 */
package jp.synotia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the SDK's screens and network tasks rest on. */
@RunWith(RobolectricTestRunner.class)
public class SdkFrameworkTest {

    /** A state that logs its hooks; event 1 moves to next, event 2 ends this sub-machine. */
    static class LogState extends StateMachine.State {
        final String name;
        final List<String> log;
        StateMachine.State next;

        LogState(StateMachine.State parent, String name, List<String> log) {
            super(parent);
            this.name = name;
            this.log = log;
        }

        /**
         * Returning false passes the event up to the parent state; the test relies on this for A,
         * whose next is null.
         */
        @Override public boolean handleEvent(int eventId, Object object) {
            if (eventId == 1 && next != null) {
                transitTo(next);
                return true;
            }
            if (eventId == 2) {
                // An event sent while one is being handled is dropped.
                getStateMachine().sendEvent(1, null);
                transitToFinalState();
                return true;
            }
            return false;
        }
        @Override public void onInit() { log.add(name + ".init"); }
        @Override public void onEntry() { log.add(name + ".entry"); }
        @Override public void onExit() { log.add(name + ".exit"); }
        @Override public void onFinal() { log.add(name + ".final"); }
    }

    @Test
    public void stateMachineEntersOuterFirstExitsInnerFirstAndReportsFinalToParent() {
        List<String> log = new ArrayList<String>();
        LogState parent = new LogState(StateMachine.STATE_ROOT, "P", log);
        LogState a = new LogState(parent, "A", log);
        LogState b = new LogState(parent, "B", log);
        // Only the parent knows B, so event 1 sent to A falls through to P, which moves to its
        // child B.
        parent.next = b; // A leaves event 1 to its parent
        StateMachine machine = new StateMachine(a);
        machine.start();
        machine.sendEvent(1, null);
        machine.sendEvent(2, null);
        // Trace: start enters P, then A, with onInit after onEntry. Event 1 exits A and enters B.
        // Event 2 makes B final, so B exits and P receives onFinal, which leaves P as the current
        // state.
        assertEquals("[P.entry, A.entry, A.init, A.exit, B.entry, B.init, B.exit, P.final]",
                log.toString());
        assertEquals(parent, machine.mCurrentState);
    }

    @Test
    public void taskDeliversValueStatusAndMessageOnMainThreadUnlessCancelled() throws Exception {
        final List<String> results = new ArrayList<String>();
        OnFinishedListener<String> listener = new OnFinishedListener<String>() {
            @Override public void onFinished(int status, String value, String message) {
                results.add(status + ":" + value + ":" + message + ":"
                        + (Looper.myLooper() == Looper.getMainLooper()));
            }
        };
        SquareTask<String> failing = new SquareTask<String>(listener) {
            @Override public String doInBackGround() {
                // fail records status 5 and the message "bad", yet the returned value is still
                // delivered, giving "5:partial:bad".
                fail(5, "bad");
                return "partial";
            }
        };
        SquareTask<String> cancelled = new SquareTask<String>(listener) {
            @Override public String doInBackGround() {
                // A cancelled task delivers nothing to the listener, which is why only one result
                // is expected.
                cancel();
                return "never";
            }
        };
        final CountDownLatch done = new CountDownLatch(1);
        SquareThread.getHandler().post(failing);
        SquareThread.getHandler().post(cancelled);
        // Posted last, so on a handler that runs its queue in order the latch opens only after
        // both tasks' background work has run.
        SquareThread.getHandler().post(new Runnable() {
            @Override public void run() { done.countDown(); }
        });
        done.await(10, TimeUnit.SECONDS);
        // Results are posted back to the main looper, which Robolectric runs only when it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The trailing true shows that the listener ran on the main looper.
        assertEquals("[5:partial:bad:true]", results.toString());
    }

    @Test
    public void serverDatesAndIdListsKeepTheServerFormat() {
        Date date = SquareUtil.stringToDate("2024-02-29 23:59:58");
        assertEquals("2024-02-29 23:59:58", SquareUtil.dateToStringForServer(date));
        // A string outside the server's pattern yields null rather than an exception.
        assertNull(SquareUtil.stringToDate("29/02/2024"));
        assertEquals("a,b,c", SquareUtil.createStringWithSepareterStringFromArray(
                Arrays.asList("a", "b", "c"), ","));
    }

    @Test
    public void profileNeedsEveryKeyAndReadsFlagsAsNonZero() throws Exception {
        String json = "{\"square_id\":\"s1\",\"nickname\":\"Ann\",\"icon\":\"i\",\"user_id\":\"u\","
                + "\"last_access_date\":\"2024-01-02 03:04:05\",\"game_user_name\":\"g\",\"regist_account\":2,"
                + "\"regist_phone_number\":0,\"agreement\":1,\"invite_url\":\"x\"}";
        SquareUserProfile profile = SquareUserProfile.createUserProfile(json);
        assertEquals("Ann", profile.getNickName());
        // regist_account is 2 here and still reads as registered, because any non-zero value
        // counts.
        assertTrue(profile.isRegisteredAccount());
        assertFalse(profile.isRegisteredPhoneNumber());
        // Any missing key throws JSONException; the icon key is removed together with its trailing
        // comma so the rest stays valid JSON.
        try {
            SquareUserProfile.createUserProfile(json.replace("\"icon\":\"i\",", ""));
            fail("a profile without icon");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void errorBodyNeedsCodeAndMessage() {
        SquareErrorResponse error =
                SquareErrorResponse.parseJSONString("{\"error_code\":7003,\"error_message\":\"m\"}");
        assertEquals(7003, error.getCode());
        assertEquals("m", error.getMessage());
        // A body without error_message, or an empty string, parses to null rather than to a
        // partial error.
        assertNull(SquareErrorResponse.parseJSONString("{\"error_code\":7003}"));
        assertNull(SquareErrorResponse.parseJSONString(""));
    }
}
