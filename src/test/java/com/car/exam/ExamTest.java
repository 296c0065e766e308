/*
 * Drives the exam screen through clicks under Robolectric and checks what it shows, against the
 * app's English strings. open writes the config before building the activity; the exam reads it at
 * each start. choose picks a right or wrong answer among the visible buttons, and click presses
 * the single start, next and restart button. The timer cases advance the main looper's clock
 * instead of waiting.
 */
package com.car.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    private exam_scooter open(Class<? extends exam_scooter> exam, String config) {
        new ReadWriteFileManager().writeToFile(RuntimeEnvironment.getApplication(), config.getBytes(), "config.txt");
        return Robolectric.buildActivity(exam).setup().get();
    }

    private static String text(exam_scooter exam, int id) {
        return ((TextView) exam.findViewById(id)).getText().toString();
    }

    private static String rightAnswer(exam_scooter exam) {
        // The answer letter of the question on screen, read straight from the draw.
        return exam.questions.get(exam.current).split("\\|")[0];
    }

    /** Checks the shown choice that reads letter, or the first shown one that doesn't when wrong. */
    private static void choose(exam_scooter exam, String letter, boolean wrong) {
        RadioGroup choices = (RadioGroup) exam.findViewById(R.id.myanswer);
        for (int i = 0; i < choices.getChildCount(); i++) {
            RadioButton choice = (RadioButton) choices.getChildAt(i);
            // With wrong false this matches the visible button labelled letter. With wrong true it
            // matches the first visible button labelled otherwise, which for O or X is the other
            // one. If nothing matches, nothing is checked, and the exam marks a skip.
            if (choice.getVisibility() == View.VISIBLE && choice.getText().toString().equals(letter) != wrong) {
                choice.setChecked(true);
                return;
            }
        }
    }

    private static void click(exam_scooter exam) {
        exam.findViewById(R.id.button1).performClick();
    }

    private static boolean vibrated() {
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow reports vibrating until the requested length has run out on the main looper's
        // clock.
        return shadowOf(vibrator).isVibrating();
    }

    @Test
    public void examWithRightWrongAndSkippedAnswersEndsWithScoreAndVerdict() {
        // Vibration and correct answer off, notification on, so results read exactly Right! or
        // Wrong!.
        exam_scooter exam = open(exam_scooter.class, "0,1,0,1,1");
        assertEquals("Press Start to begin the exam.", text(exam, R.id.mean));
        assertEquals("Start", text(exam, R.id.button1));
        assertEquals(View.GONE, exam.findViewById(R.id.myanswer).getVisibility());

        click(exam);
        // Runs the timer's first tick, which shows the full ten minutes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Time left: 10:00", text(exam, R.id.timer));
        for (int i = 0; i < 20; i++) {
            String[] q = exam.questions.get(i).split("\\|", 3);
            assertEquals("Question " + (i + 1) + ": " + q[2], text(exam, R.id.mean));
            assertEquals("Next", text(exam, R.id.button1));
            assertEquals(q[1].isEmpty(), exam.findViewById(R.id.sign).getVisibility() == View.GONE);
            boolean trueFalse = q[0].equals("O") || q[0].equals("X");
            assertEquals(trueFalse, exam.findViewById(R.id.radio1).getVisibility() == View.VISIBLE);
            assertEquals(trueFalse, exam.findViewById(R.id.radiod).getVisibility() == View.GONE);

            // 15 right, 3 wrong and 2 skipped give a score of 15, which falls in the 15–17 band
            // checked below.
            if (i < 15) {
                choose(exam, q[0], false);
                click(exam);
                assertEquals("Right!", text(exam, R.id.result));
            } else if (i < 18) {
                choose(exam, q[0], true);
                click(exam);
                assertEquals("Wrong!", text(exam, R.id.result));
            } else {
                click(exam);
                assertEquals("Skipped", text(exam, R.id.result));
            }
        }
        assertEquals("Score: 15/20\nClose: a little more practice.\nThank you for practising.", text(exam, R.id.mean));
        assertEquals("Score: 15", text(exam, R.id.score2p));
        assertEquals("Restart", text(exam, R.id.button1));
        assertEquals(View.GONE, exam.findViewById(R.id.myanswer).getVisibility());

        // current is -1 after the end, so the same button starts a fresh draw with the score back
        // at 0.
        click(exam);
        assertTrue(text(exam, R.id.mean).startsWith("Question 1: "));
        assertEquals("Score: 0", text(exam, R.id.score2p));
    }

    @Test
    public void verdictFollowsTheScore() {
        // Each pair is a score and its verdict; the scores sit on both sides of the band edges at
        // 10, 18 and 20.
        int[][] cases = {{9, R.string.below10}, {10, R.string.below15}, {17, R.string.below18},
                {18, R.string.s19}, {19, R.string.s19}, {20, R.string.s20}};
        exam_scooter exam = open(exam_scooter.class, "0,0,0,1,1");
        for (int[] c : cases) {
            click(exam);
            for (int i = 0; i < 20; i++) {
                // Answers the first c[0] questions right and the rest wrong, so the score is
                // exactly c[0]; for example, 17 right and 3 wrong give below18.
                choose(exam, rightAnswer(exam), i >= c[0]);
                click(exam);
            }
            assertTrue(text(exam, R.id.mean).contains(exam.getText(c[1])));
        }
    }

    @Test
    public void vibNotifAndCorrEachChangeWhatAWrongAnswerDoes() {
        // Vibration and correct answer on, notification off: a wrong answer vibrates and shows
        // only the letter in brackets.
        exam_scooter exam = open(exam_scooter.class, "1,0,1,1,1");
        click(exam);
        String answer = rightAnswer(exam);
        choose(exam, answer, true);
        click(exam);
        assertTrue(vibrated());
        assertEquals("(" + answer + ")", text(exam, R.id.result));

        exam = open(exam_scooter.class, "0,1,0,1,1");
        // Lets the first exam's 300 ms vibration run out; the vibrator is the application's and is
        // shared by both screens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(exam);
        choose(exam, rightAnswer(exam), true);
        click(exam);
        assertFalse(vibrated());
        assertEquals("Wrong!", text(exam, R.id.result));
    }

    @Test
    public void runningOutOfTimeEndsTheExam() {
        exam_scooter exam = open(exam_scooter.class, "1,1,1,1,1");
        click(exam);
        choose(exam, rightAnswer(exam), false);
        click(exam);
        // Nine minutes in, the timer has not finished, so the exam still waits on question 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertTrue(text(exam, R.id.mean).startsWith("Question 2: "));
        // The tenth minute reaches onFinish: the clock reads 0:00, and the one right answer gives
        // 1/20 in the lowest band.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("Time left: 0:00", text(exam, R.id.timer));
        assertTrue(text(exam, R.id.mean).startsWith("Score: 1/20\nKeep studying"));
        assertEquals("Restart", text(exam, R.id.button1));
    }

    @Test
    public void carExamAsksCarQuestions() {
        exam_scooter exam = open(exam_car.class, "1,1,1,1,1");
        click(exam);
        List<String> car = new ArrayList<>();
        for (int part : new int[]{R.array.cpart1q, R.array.cpart2q, R.array.cpart3q, R.array.cpart4q, R.array.cpart5q}) {
            car.addAll(Arrays.asList(exam.getResources().getStringArray(part)));
        }
        assertEquals(20, exam.questions.size());
        // With 20 questions drawn, equal sets mean every car question was drawn. This holds only
        // while the five car arrays hold at most 20 distinct questions in all.
        assertEquals(new HashSet<>(car), new HashSet<>(exam.questions));
    }

    @Test
    public void menuRestartsOpensTheSpeedometerAndExits() {
        exam_scooter exam = open(exam_scooter.class, "1,1,1,1,1");
        // Starts an exam from the menu without the button.
        shadowOf(exam).clickMenuItem(exam_scooter.MENU_RESTART);
        assertTrue(text(exam, R.id.mean).startsWith("Question 1: "));
        shadowOf(exam).clickMenuItem(exam_scooter.MENU_GAME);
        assertEquals(game.class.getName(), shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
        shadowOf(exam).clickMenuItem(exam_scooter.MENU_Quit);
        assertTrue(exam.isFinishing());
    }
}
