/*
 * Checks the typing trainer. Typed text is compared with the target passage to compute words per
 * minute, accuracy and a countdown, and the tests drive the timer by advancing the main looper's
 * clock. A run ends when time runs out or the whole passage is typed; either way input is disabled
 * and a result card appears. The timer buttons, Next Passage, Try Again and Reset each start over
 * from a clean state.
 */
package dalrimex.apecs.app;

import static org.junit.Assert.*;

import android.widget.EditText;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class TypingTest extends AppTestBase {

    EditText input() {
        return view(R.id.etTypingInput);
    }

    void wait(int seconds) {
        // Advances the paused main looper's clock by this many seconds and runs every task due by
        // then, so the countdown ticks without real waiting.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    void assertMetrics(String wpm, String accuracy, String time) {
        assertEquals(wpm, text(R.id.tvTypingWpm));
        assertEquals(accuracy, text(R.id.tvTypingAccuracy));
        assertEquals(time, text(R.id.tvTypingTime));
    }

    @Test
    public void typingIsMeasuredUntilTheTimeRunsOut() {
        start();
        click(R.id.navigation_typing);
        assertEquals("Passage: Computer Fundamentals", text(R.id.tvTypingPassageTitle));
        assertTrue(text(R.id.tvTargetText).startsWith("A computer is an electronic device"));
        assertMetrics("0", "100%", "60s");

        input().setText("A comp");
        // WPM is characters/5 divided by elapsed minutes, with at least one second counted: "A
        // comp" is 6 characters, 1.2 words in 1/60 minute gives 72.
        assertMetrics("72", "100%", "60s");
        input().setText("A cxmp");
        // One wrong character in six leaves 5/6 correct, shown as 83%.
        assertMetrics("72", "83%", "60s");
        wait(10);
        // After ten seconds, 1.2 words over 1/6 minute is 7.2, shown as 7, and the time left drops
        // to 50s.
        assertMetrics("7", "83%", "50s");
        assertFalse(shown(R.id.cardTypingResult));

        wait(50);
        assertEquals("0s", text(R.id.tvTypingTime));
        assertFalse(input().isEnabled());
        assertTrue(shown(R.id.cardTypingResult));
        // After the full 60 seconds, 1.2 words in one minute rounds to 1 WPM.
        assertEquals("Speed: 1 WPM | Accuracy: 83%", text(R.id.tvTypingResultScore));
        assertTrue(text(R.id.tvTypingResultFeedback).startsWith("💡 Keep practicing regularly!"));
    }

    @Test
    public void typingTheWholePassageFinishesAtOnceWithItsBand() {
        start();
        click(R.id.navigation_typing);
        String passage = text(R.id.tvTargetText);
        input().setText(passage);
        assertFalse(input().isEnabled());
        assertTrue(shown(R.id.cardTypingResult));
        // Typed at once, the passage counts one elapsed second, so WPM is length/5 × 60, rounded.
        assertEquals("Speed: " + Math.round(passage.length() / 5.0 * 60) + " WPM | Accuracy: 100%", text(R.id.tvTypingResultScore));
        assertTrue(text(R.id.tvTypingResultFeedback).startsWith("🌟 Excellent!"));
        wait(60);
        // Finishing the passage stops the countdown, so the clock stays at 60s.
        assertEquals("60s", text(R.id.tvTypingTime));

        click(R.id.btnTypingTryAgain);
        assertTrue(input().isEnabled());
        assertEquals("", input().getText().toString());
        assertFalse(shown(R.id.cardTypingResult));
        // Every character replaced gives 0% accuracy; at the same speed this lands in a lower band
        // than the 100% run.
        input().setText(passage.replaceAll(".", "#"));
        assertTrue(text(R.id.tvTypingResultScore).endsWith("Accuracy: 0%"));
        assertTrue(text(R.id.tvTypingResultFeedback).startsWith("👍 Good typing speed!"));
    }

    @Test
    public void timerButtonsSetTheDurationAndPassagesWrap() {
        start();
        click(R.id.navigation_typing);
        click(R.id.btnTimer30);
        assertMetrics("0", "100%", "30s");
        input().setText("A");
        wait(30);
        assertTrue(shown(R.id.cardTypingResult));
        // "A" over 30 seconds is 0.2 words in half a minute, which is 0.4 and rounds to 0.
        assertEquals("Speed: 0 WPM | Accuracy: 100%", text(R.id.tvTypingResultScore));

        // Choosing a timer also clears the input, re-enables it and hides the result card.
        click(R.id.btnTimer60);
        assertMetrics("0", "100%", "60s");
        assertTrue(input().isEnabled());
        assertEquals("", input().getText().toString());
        assertFalse(shown(R.id.cardTypingResult));

        // Next Passage steps through five passages and returns to the first after the fifth.
        String[] titles = {"Touch Typing Essentials", "Spreadsheets & MS Excel", "Computerized Accounting in Tally",
            "Advanced Diploma Overview", "Computer Fundamentals"};
        for (String title : titles) {
            click(R.id.btnNextPassage);
            assertEquals("Passage: " + title, text(R.id.tvTypingPassageTitle));
        }

        input().setText("A comp");
        // Reset clears the input and stops the timer, so waiting a full minute afterwards shows no
        // result.
        click(R.id.btnResetTyping);
        assertMetrics("0", "100%", "60s");
        assertEquals("", input().getText().toString());
        wait(60);
        assertFalse(shown(R.id.cardTypingResult));
    }
}
