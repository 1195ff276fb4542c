/*
 * Plays the daily quiz from the sample data: open waits for the intro QuestionDialog titled 天天問,
 * and that same dialog object is then used for each answer's result and for the final statistics.
 * play answers all five questions, right for the first correctCount and wrong after, and returns
 * the closing text, which the tests match against the score bands. Further tests cover right and
 * wrong feedback, picking an option by swipe, the leave prompt, and closing when the load fails.
 */
package com.zentevio.quiz;

import static com.zentevio.Api.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zentevio.Api;
import com.zentevio.activity.question.Question_Activity;
import com.zentevio.quiz.dialog.QuestionDialog;
import com.zentevio.weread.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {
    /** The sample's right options, question by question. */
    private static final int[] ANSWERS = {1, 2, 1, 2, 2};

    private Question_Activity quiz;
    /**
     * Kept from open on; next and play rely on every later step of the quiz showing in this same
     * dialog.
     */
    private Dialog dialog;

    @Before
    public void open() throws Exception {
        Api.useSample();
        quiz = Robolectric.buildActivity(Question_Activity.class).setup().get();
        // The load and the dialog may come after setup, so the wait requires the dialog to be a
        // QuestionDialog, showing, and titled for the intro.
        await(() -> ShadowDialog.getLatestDialog() instanceof QuestionDialog && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog(), R.id.tv_title).equals("天天問"));
        dialog = ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    private void next() {
        // Moves the quiz one step on: past the intro, past a result, or out of the statistics.
        dialog.findViewById(R.id.btn_continue).performClick();
    }

    /** Plays the whole quiz getting the first correctCount right, and returns the result text. */
    private String play(int correctCount) {
        // Closes the intro before the first question.
        next();
        for (int i = 0; i < ANSWERS.length; i++) {
            assertEquals((i + 1) + "/5", text(R.id.tv_index));
            // The wrong pick is the other of the two options: 3 - 1 = 2 and 3 - 2 = 1.
            int option = i < correctCount ? ANSWERS[i] : 3 - ANSWERS[i];
            quiz.findViewById(option == 1 ? R.id.btn_option1 : R.id.btn_option2).performClick();
            // Each answer shows its result in the dialog before next moves on.
            assertTrue(dialog.isShowing());
            next();
        }
        // After the fifth result, continuing shows the statistics.
        assertEquals("統計", text(dialog, R.id.tv_title));
        return text(dialog, R.id.tv_content);
    }

    @Test
    public void wholeQuizEndsInItsBandsText() {
        assertEquals("五題科學小測驗，左滑選第一個答案，右滑選第二個。", text(dialog, R.id.tv_content));
        assertEquals("1/5", text(R.id.tv_index));
        assertEquals("水在海平面的沸點是幾度？", text(R.id.tv_title));
        assertEquals("100°C", ((TextView) quiz.findViewById(R.id.btn_option1)).getText().toString());
        assertEquals("科學達人！", play(5));
        // Continuing from the statistics ends the quiz and finishes the activity.
        next();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void scoreBandsSplitAtTheirBoundaries() throws Exception {
        // 2 of 5 is 0.4, the top of the lowest band; 4 of 5 is 0.8, the bottom of the third.
        String[] texts = {"再接再厲！", "還不錯！", "很厲害！"};
        // Three quizzes in one test, with 2, 3 and 4 right; each play ends its quiz, so open
        // builds a fresh activity before every round but the first, and 3 of 5, 0.6, falls in the
        // middle band.
        for (int correct = 2; correct <= 4; correct++) {
            if (correct > 2) {
                open();
            }
            assertEquals("correct " + correct, texts[correct - 2], play(correct));
        }
    }

    @Test
    public void rightAndWrongAnswersShowTheirDialogWithTheExplanation() {
        next();
        // Option 2 is wrong for question 1, whose right option in ANSWERS is 1.
        quiz.findViewById(R.id.btn_option2).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_wrong).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_correct).getVisibility());
        // The result shows the explanation in the dialog's content text.
        assertEquals("海平面氣壓下水在100°C沸騰。", text(dialog, R.id.tv_content));
        next();
        assertEquals("2/5", text(R.id.tv_index));
        // Question 2's right option is 2.
        quiz.findViewById(R.id.btn_option2).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_correct).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_wrong).getVisibility());
    }

    @Test
    public void swipeLeftPicksOptionOneAndRightPicksOptionTwo() {
        next();
        // Start and end x: 300 to 20 is a leftward swipe and picks option 1, right for question 1;
        // 20 to 300 picks option 2, right for question 2 and wrong for question 3, whose answer is
        // 1.
        Api.swipe(quiz, 300, 20);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_correct).getVisibility());
        next();
        Api.swipe(quiz, 20, 300);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_correct).getVisibility());
        next();
        Api.swipe(quiz, 20, 300);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_wrong).getVisibility());
    }

    private AlertDialog backPrompt() {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        return prompt;
    }

    @Test
    public void backAsksToConfirmLeaving() {
        // The dialog's back button and the hardware back key both bring up the prompt; as on the
        // home screen, positive stays and negative leaves.
        dialog.findViewById(R.id.btn_back).performClick();
        AlertDialog prompt = backPrompt();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Api.later();
        assertFalse(quiz.isFinishing());
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        backPrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Api.later();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void failedLoadShowsTheErrorAndCloses() throws Exception {
        Api.useNoServer();
        // With no server the quiz load fails; the activity shows the error toast and finishes
        // itself.
        Question_Activity failed = Robolectric.buildActivity(Question_Activity.class).setup().get();
        await(() -> failed.isFinishing());
        assertEquals("網路連線失敗，請稍後再試！", ShadowToast.getTextOfLatestToast());
    }
}
