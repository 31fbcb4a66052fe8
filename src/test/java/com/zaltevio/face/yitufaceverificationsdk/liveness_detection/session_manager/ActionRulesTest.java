/*
 * Checks how SessionManagerImpl picks and tallies liveness actions against the native
 * facial_action verifier, which is scripted through FacialActionStandIn. Before each test, setUp
 * writes a model file into a fresh temp folder and points MODEL_PATH at it. It then resets the
 * scripted answers so that every action passes after one frame, and inits the shared factory.
 * Sessions hand out verifiers one at a time through nextVerifier, and conclude feeds the same
 * gradient frame until a verdict. SerialListManager.resetSerialLists runs before every new session
 * is built.
 */
package com.zaltevio.face.yitufaceverificationsdk.liveness_detection.session_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvirex.android.uncommon.MainLooper;
import com.zaltevio.face.FaceTestDevice;
import com.zaltevio.face.nativecode.facial_action.FacialActionStandIn;
import com.zaltevio.face.nativecode.facial_action.FacialActionVerifierFactory;
import com.zaltevio.face.nativecode.facial_action.ImageForVerifyConf;
import com.zaltevio.face.utilities.configs.ApplicationParameters;
import com.zaltevio.face.yitufaceverificationsdk.backend.SerialListManager;
import com.zaltevio.face.yitufaceverificationsdk.datatype.LivenessResult;
import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.FacialActionVerifier;
import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.FacialActionVerifier.VerifierState;
import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.TimedActionVerifier;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Semaphore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The action engine's rules: action order, time-out, and the pass and fail tally of a session. */
@RunWith(MainLooper.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FaceTestDevice.ShadowCameraProfile.class)
public class ActionRulesTest {
    private final FacialActionVerifierFactory factory = new FacialActionVerifierFactory();
    private ImageForVerifyConf format;
    private final byte[] frame = FaceTestDevice.previewFrame();

    @Before
    public void setUp() throws Exception {
        // A new folder per test, suffixed with nanoTime, keeps model files from earlier runs out
        // of the way.
        File model = new File(System.getProperty("java.io.tmpdir"), "face-model-" + System.nanoTime());
        model.mkdirs();
        try (FileWriter out = new FileWriter(new File(model, "facial_action.model"))) {
            out.write("model");
        }
        // MODEL_PATH is a static field, so it is set here before factory.init runs.
        ApplicationParameters.MODEL_PATH = model.getPath();
        FacialActionStandIn.reset();
        // decideAfter(1) overrides the three-frame default of reset, so each verifier concludes on
        // its first frame.
        FacialActionStandIn.decideAfter(1);
        factory.init();
        // The first two values match the 640x480 preview frame fed below.
        format = new ImageForVerifyConf(640, 480, 300, 400, 1f, 0f, 90, 100, false);
    }

    /** Feeds frames until the verifier has concluded, and returns its state. */
    private VerifierState conclude(FacialActionVerifier verifier) {
        // At most ten frames are fed. A verifier that is still undecided after that keeps its
        // state, and the caller's assertion catches it.
        for (int i = 0; i < 10 && !concluded(verifier.getState()); i++) {
            verifier.verifyFrame(frame, format, frame.length, i);
        }
        return verifier.getState();
    }

    private static boolean concluded(VerifierState state) {
        // NOT_SURE and every other state count as undecided.
        return state == VerifierState.PASS || state == VerifierState.FAIL || state == VerifierState.TIME_OUT;
    }

    private static boolean isHead(int action) {
        // Actions 51 to 54 are the head turns, and all other ids count as non-head.
        return action >= 51 && action <= 54;
    }

    @Test
    public void actionsAreRandomAndNeverRepeatedNorFollowedByTheOppositeHeadTurn() {
        // The array has size 55 so that action ids up to 54 index it directly.
        boolean[] firstSeen = new boolean[55];
        for (int round = 0; round < 60; round++) {
            SerialListManager.resetSerialLists();
            SessionManagerImpl session = new SessionManagerImpl(factory, 3, 1, new Semaphore(0), true);
            FacialActionVerifier first = session.nextVerifier();
            assertEquals(VerifierState.PASS, conclude(first));
            int a = first.getActionId();
            firstSeen[a] = true;
            int b = session.nextVerifier().getActionId();
            assertNotEquals(a, b);
            // The pairs 51/52 and 53/54 are opposite head turns. The second action may be neither
            // the first again nor its opposite turn.
            assertTrue(a + " then " + b, !(a == 51 && b == 52) && !(a == 52 && b == 51)
                    && !(a == 53 && b == 54) && !(a == 54 && b == 53));
        }
        // Over 60 rounds, every candidate must have come first at least once. A first pick that
        // never varies fails here.
        for (int action : ApplicationParameters.ACTION_CANDIDATE_LIST) {
            assertTrue("action " + action + " came first at least once", firstSeen[action]);
        }
    }

    @Test
    public void theLastPassNeededIsOfTheKindNotYetPassed() {
        for (int round = 0; round < 30; round++) {
            SerialListManager.resetSerialLists();
            SessionManagerImpl session = new SessionManagerImpl(factory, 2, 0, new Semaphore(0), true);
            FacialActionVerifier first = session.nextVerifier();
            conclude(first);
            FacialActionVerifier second = session.nextVerifier();
            // With two passes needed, the session must draw one head action and one non-head
            // action, in either order.
            assertNotEquals(isHead(first.getActionId()), isHead(second.getActionId()));
            conclude(second);
            // Once the needed passes are reached, nextVerifier hands out nothing more.
            assertNull(session.nextVerifier());
            assertEquals(2, session.getPassCount());
            assertEquals(LivenessResult.IS_LIVENESS, session.getLivenessResult());
        }
    }

    @Test
    public void failuresBeyondTheAllowedEndTheSessionAsNotLive() {
        for (int action : ApplicationParameters.ACTION_CANDIDATE_LIST) {
            // Every candidate is scripted to fail, so whichever action is drawn fails.
            FacialActionStandIn.answer(action, FacialActionStandIn.FAIL);
        }
        SerialListManager.resetSerialLists();
        SessionManagerImpl session = new SessionManagerImpl(factory, 3, 1, new Semaphore(0), true);
        assertEquals(VerifierState.FAIL, conclude(session.nextVerifier()));
        FacialActionVerifier second = session.nextVerifier();
        // One failure is still within what this session allows, so the result stays UNKNOWN while
        // a second verifier is handed out.
        assertEquals(LivenessResult.UNKNOWN, session.getLivenessResult());
        assertEquals(VerifierState.FAIL, conclude(second));
        // The second failure goes beyond the allowance: no further verifier is given and the
        // result becomes NOT_LIVENESS.
        assertNull(session.nextVerifier());
        assertEquals(2, session.getFailCount());
        assertEquals(0, session.getPassCount());
        assertEquals(LivenessResult.NOT_LIVENESS, session.getLivenessResult());
    }

    @Test
    public void anUndecidedActionTimesOut() throws Exception {
        FacialActionStandIn.answer(53, FacialActionStandIn.NOT_SURE);
        // The 250 ms sleep below outlasts the 200 given here, after which the verifier reads
        // TIME_OUT with no time remaining.
        TimedActionVerifier verifier = new TimedActionVerifier(factory.getActionSession(), 53, new Semaphore(0), 200,
                false);
        // A single frame scripted NOT_SURE leaves the verifier undecided, so only the clock can
        // end it.
        verifier.verifyFrame(frame, format, frame.length, 1);
        assertEquals(VerifierState.NOT_SURE, verifier.getState());
        Thread.sleep(250);
        assertEquals(VerifierState.TIME_OUT, verifier.getState());
        assertEquals(0, verifier.getRemainingTime());
    }
}
