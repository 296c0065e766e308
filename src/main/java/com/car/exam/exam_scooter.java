/*
 * Runs a timed practice exam. The button starts an exam, then marks each answer and shows the next
 * question. This continues until the last question or until the ten-minute timer ends the exam,
 * after which the button offers a restart. start_exam reads the settings file, draws up to twenty
 * shuffled questions from parts() and starts the countdown. show_question and mark then walk
 * current through that draw, sharing score, questions and the views. current also acts as the
 * mode: below zero the button starts an exam, otherwise it marks one.
 */
package com.car.exam;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Scooter Exam: a timed practice exam of questions drawn from the question arrays. Each question
 * reads "answer|sign|text": the answer is O, X, or A to D, the sign names a drawable or is empty.
 */
public class exam_scooter extends Activity
{
	/**
	 * Must match setting.CONFIG_FILE_NAME, whose first three fields are vib, notif and corr.
	 */
	final String CONFIG_FILE_NAME="config.txt";
	/**
	 * Questions per exam; fewer are asked when the pooled arrays hold fewer than this.
	 */
	static final int QUESTIONS=20;
	/**
	 * Ten minutes in milliseconds, 600000, the countdown's length.
	 */
	static final long EXAM_TIME=10*60*1000;
	protected static final int MENU_RESTART = Menu.FIRST;
	protected static final int MENU_GAME = Menu.FIRST+1;
	protected static final int MENU_Quit = Menu.FIRST+2;

	/** "0" is off, as on the settings screen; all are on when no config file exists. */
	String vib="1",notif="1",corr="1";
	List<String> questions;
	/** The question shown; -1 before the first exam and after an exam ends. */
	int current=-1;
	/**
	 * Right answers in the running exam; start_exam resets it and only a right answer raises it.
	 */
	int score;
	/**
	 * Kept so a restart or an early end can cancel the timer before it calls end_exam on its own.
	 */
	CountDownTimer countdown;

	TextView score2p,timer,mean,result;
	ImageView sign;
	RadioGroup myanswer;
	Button button1;

	/** The exam's question arrays: the scooter exam's four parts. */
	int[] parts() {
		return new int[]{R.array.part1q, R.array.part2q, R.array.part3q, R.array.part4q};
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Has to come before setContentView; Android rejects window features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exam);

		score2p=(TextView)findViewById(R.id.score2p);
		timer=(TextView)findViewById(R.id.timer);
		mean=(TextView)findViewById(R.id.mean);
		result=(TextView)findViewById(R.id.result);
		sign=(ImageView)findViewById(R.id.sign);
		myanswer=(RadioGroup)findViewById(R.id.myanswer);
		button1=(Button)findViewById(R.id.button1);

		mean.setText(R.string.press2start);
		button1.setText(R.string.start);
		myanswer.setVisibility(View.GONE);
		sign.setVisibility(View.GONE);

		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(current<0)
					start_exam();
				else
					mark();
			}
		});
	}

	public void start_exam() {
		String profile=new ReadWriteFileManager().readFromFile(this, CONFIG_FILE_NAME);
		// A missing file leaves the fields as they were: all on at first, or whatever an earlier
		// start read. Only the first three comma-separated fields are read, and any further fields
		// are ignored.
		if(profile!=null){
			String[] config=profile.split(",");
			vib=config[0];
			notif=config[1];
			corr=config[2];
		}

		List<String> all=new ArrayList<String>();
		// Every part's questions go into one pool before the shuffle, so a draw mixes parts.
		for(int part : parts())
			Collections.addAll(all, getResources().getStringArray(part));
		Collections.shuffle(all);
		// The draw is a view on the shuffled pool: with 35 pooled questions it keeps the first 20,
		// with 12 it keeps all 12.
		questions=all.subList(0, Math.min(QUESTIONS, all.size()));
		current=0;
		score=0;
		result.setText("");
		score2p.setText(getText(R.string.score)+" "+score);

		// Matters for a menu restart mid-exam: without it the old timer would still reach onFinish
		// and end the new exam early.
		if(countdown!=null) countdown.cancel();
		countdown=new CountDownTimer(EXAM_TIME, 1000) {
			@Override
			public void onTick(long left) {
				// Minutes, then seconds padded to two digits: left 599000 gives 599000/60000 = 9
				// and 599 % 60 = 59, so 9:59; left 65000 gives 1:05.
				timer.setText(getText(R.string.timeleft)+" "+left/60000+":"+String.format("%02d", left/1000%60));
			}
			@Override
			public void onFinish() {
				// The last tick can still show time left, so 0:00 is set here before the exam
				// ends.
				timer.setText(getText(R.string.timeleft)+" 0:00");
				end_exam();
			}
		}.start();

		show_question();
	}

	void show_question() {
		// The limit of 3 keeps any '|' inside the text in q[2]; "O||text" gives O, an empty sign
		// and text.
		String[] q=questions.get(current).split("\\|", 3);
		mean.setText(getText(R.string.question)+" "+(current+1)+": "+q[2]);

		if(q[1].length()>0){
			// Looks the sign up by name as a drawable resource of this app's package.
			sign.setImageResource(getResources().getIdentifier(q[1], "drawable", getPackageName()));
			sign.setVisibility(View.VISIBLE);
		}
		else sign.setVisibility(View.GONE);

		// O and X for a true or false question, A to D for a multiple choice.
		int truefalse=(q[0].equals("O")||q[0].equals("X"))?View.VISIBLE:View.GONE;
		int choice=(truefalse==View.VISIBLE)?View.GONE:View.VISIBLE;
		// mark compares the checked button's label with the answer letter, so these buttons'
		// labels must read O, X and A to D exactly.
		findViewById(R.id.radio0).setVisibility(truefalse);
		findViewById(R.id.radio1).setVisibility(truefalse);
		findViewById(R.id.radioa).setVisibility(choice);
		findViewById(R.id.radiob).setVisibility(choice);
		findViewById(R.id.radioc).setVisibility(choice);
		findViewById(R.id.radiod).setVisibility(choice);
		// Clears the previous choice, so an untouched group reads -1 and is marked as skipped.
		myanswer.clearCheck();
		myanswer.setVisibility(View.VISIBLE);
		button1.setText(R.string.next);
	}

	/** Marks the chosen answer of the question shown, then moves to the next question. */
	void mark() {
		String answer=questions.get(current).split("\\|", 3)[0];
		// -1 when nothing is checked.
		int checked=myanswer.getCheckedRadioButtonId();

		if(checked==-1)
			result.setText(R.string.skip);
		else if(((RadioButton)findViewById(checked)).getText().toString().equals(answer)){
			score++;
			// With notif "0" the line stays empty, but the point still counts.
			result.setText(notif.equals("0")?"":getText(R.string.youareright));
		}
		else{
			// Only a wrong answer vibrates, for 300 ms; a skip neither vibrates nor shows the
			// answer.
			if(!vib.equals("0")){
				Vibrator vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
				vibrator.vibrate(300);
			}
			String said=notif.equals("0")?"":getText(R.string.youarewrong).toString();
			// trim drops the leading space when notif is off, so notif "0" with corr on shows just
			// "(X)".
			if(!corr.equals("0"))
				said=(said+" ("+answer+")").trim();
			result.setText(said);
		}
		score2p.setText(getText(R.string.score)+" "+score);

		// Advances after every mark, skips included; past the last question the exam ends instead.
		current++;
		if(current<questions.size())
			show_question();
		else
			end_exam();
	}

	/** Shows the score out of the questions asked, and its verdict. */
	void end_exam() {
		// Stops the countdown when the last answer ends the exam early.
		countdown.cancel();
		int verdict;
		// Bands by right answers: 0–9, 10–14, 15–17, 18–19, then 20 or more; 15 right falls in
		// below18.
		if(score<10) verdict=R.string.below10;
		else if(score<15) verdict=R.string.below15;
		else if(score<18) verdict=R.string.below18;
		else if(score<20) verdict=R.string.s19;
		else verdict=R.string.s20;

		// The score is over the questions actually drawn, such as 15/20.
		mean.setText(getText(R.string.score)+" "+score+"/"+questions.size()+"\n"
				+getText(verdict)+"\n"+getText(R.string.thankyouforusing));
		myanswer.setVisibility(View.GONE);
		sign.setVisibility(View.GONE);
		button1.setText(R.string.restart);
		// Back to start mode, so the button restarts rather than marks.
		current=-1;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

		menu.add(0, MENU_RESTART, 0, R.string.tool_restart).setIcon(android.R.drawable.ic_menu_rotate);
		menu.add(0, MENU_GAME, 0, R.string.tool_startgame).setIcon(android.R.drawable.ic_menu_compass);
		menu.add(0, MENU_Quit, 0, R.string.tool_exit).setIcon(android.R.drawable.ic_menu_revert);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);

		// Restart works at any moment, mid-exam included, since start_exam cancels the old timer.
		switch (item.getItemId())
		{
			case MENU_RESTART:
				start_exam();
				break;

			case MENU_GAME:
				startActivity(new Intent().setClass(this, game.class));
				break;

			case MENU_Quit:
				finish();
				break;
		}

		// Every item is reported as handled, including ones not listed.
		return true;
	}
}
