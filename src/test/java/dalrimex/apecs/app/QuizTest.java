/*
 * Drives the practice quiz opened from the home card. Submitting without a choice shows a toast.
 * Answering shows an explanation, locks the options and updates the score, and Next moves on.
 * After all fifteen questions a result card shows the score and a feedback band, and Restart
 * resets everything. CORRECT holds the right option index for each question and drives takeQuiz.
 */
package dalrimex.apecs.app;

import static org.junit.Assert.*;

import android.widget.RadioButton;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class QuizTest extends AppTestBase {
    static final int[] OPTIONS = {R.id.rbOptionA, R.id.rbOptionB, R.id.rbOptionC, R.id.rbOptionD};
    /**
     * One entry per question, in order; its length of 15 sets how many questions takeQuiz answers.
     */
    static final int[] CORRECT = {0, 1, 2, 1, 1, 0, 1, 1, 2, 1, 2, 1, 2, 1, 1};

    void answer(int option) {
        ((RadioButton) view(OPTIONS[option])).setChecked(true);
        click(R.id.btnSubmitAnswer);
    }

    void assertOptionsEnabled(boolean enabled) {
        for (int id : OPTIONS) {
            assertEquals(enabled, view(id).isEnabled());
        }
    }

    @Test
    public void answersAreCheckedAndScored() {
        openFromHome(R.id.cardPracticeTest);
        assertEquals("Question 1 of 15", text(R.id.tvQuestionProgress));
        assertEquals("What does CPU stand for in computer systems?", text(R.id.tvQuestionText));
        assertEquals("Central Processing Unit", text(R.id.rbOptionA));
        assertEquals("Central Program Utility", text(R.id.rbOptionD));
        assertFalse(shown(R.id.btnNextQuestion));

        // With nothing selected, submit shows a toast and no explanation.
        click(R.id.btnSubmitAnswer);
        assertEquals("Please select an answer option", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.cardExplanation));

        answer(0);
        assertEquals("Correct Answer! ✓", text(R.id.tvExplanationTitle));
        assertEquals("Score: 1", text(R.id.tvQuizScoreTracker));
        assertOptionsEnabled(false);
        assertFalse(shown(R.id.btnSubmitAnswer));

        click(R.id.btnNextQuestion);
        assertEquals("Question 2 of 15", text(R.id.tvQuestionProgress));
        assertFalse(shown(R.id.cardExplanation));
        assertOptionsEnabled(true);
        answer(0);
        // A wrong answer names the right option and leaves the score at 1.
        assertEquals("Incorrect. Correct: RAM (Random Access Memory)", text(R.id.tvExplanationTitle));
        assertEquals("Score: 1", text(R.id.tvQuizScoreTracker));
    }

    /** Answers every question, the first rightAnswers of them correctly, and returns the score line. */
    String takeQuiz(int rightAnswers) {
        for (int i = 0; i < CORRECT.length; i++) {
            // A wrong pick is (CORRECT[i] + 1) % 4, the next option wrapping after D; for example,
            // a correct index of 3 becomes 0, so the pick always differs from the right one.
            answer(i < rightAnswers ? CORRECT[i] : (CORRECT[i] + 1) % 4);
            click(R.id.btnNextQuestion);
        }
        assertTrue(shown(R.id.cardQuizResult));
        assertFalse(shown(R.id.containerActiveQuestion));
        return text(R.id.tvFinalScore);
    }

    @Test
    public void resultBandsFollowThePercentageAndRestartBeginsAgain() {
        openFromHome(R.id.cardPracticeTest);
        // 12/15 is 80%, 9/15 is 60% and 8/15 is 53.3%, shown as 53%; these land in the
        // Outstanding, Good and Keep-practicing bands in turn.
        assertEquals("Your Score: 12 / 15 (80%)", takeQuiz(12));
        assertTrue(text(R.id.tvFinalFeedback).startsWith("🌟 Outstanding!"));

        // Restart must set the score to 0, question 1, enabled options and a hidden result card
        // before the next run.
        click(R.id.btnRestartQuiz);
        assertEquals("Question 1 of 15", text(R.id.tvQuestionProgress));
        assertEquals("Score: 0", text(R.id.tvQuizScoreTracker));
        assertOptionsEnabled(true);
        assertFalse(shown(R.id.cardQuizResult));
        assertEquals("Your Score: 9 / 15 (60%)", takeQuiz(9));
        assertTrue(text(R.id.tvFinalFeedback).startsWith("👍 Good performance!"));

        click(R.id.btnRestartQuiz);
        assertEquals("Your Score: 8 / 15 (53%)", takeQuiz(8));
        assertTrue(text(R.id.tvFinalFeedback).startsWith("💡 Keep practicing!"));
    }
}
