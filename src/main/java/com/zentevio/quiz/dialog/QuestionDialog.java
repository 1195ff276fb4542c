/*
 * Full-screen quiz dialog that reuses one inflated layout for four screens: start, correct answer,
 * wrong answer and final statistics. Each show method records the state and the callback, toggles
 * the icons, title and hint, and swaps the continue button's background. Clicks go back to that
 * callback. Continue calls onConfirm, logging an analytics event on the start and finish screens,
 * and back calls onBack and then dismisses.
 */
package com.zentevio.quiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentevio.api.Question;
import com.zentevio.dialog.DialogCallback;
import com.zentevio.util.Analytics;
import com.zentevio.util.ScreenUtil;
import com.zentevio.weread.R;

public class QuestionDialog extends Dialog implements View.OnClickListener {

    /**
     * These codes are only compared against state, which stays 0 until a show method runs.
     */
    final int STATE_START = 101;
    final int STATE_FINISH = 303;
    final int STATE_CORRECT = 202;
    final int STATE_WRONG = 404;

    private Context context = null;
    private LayoutInflater inflater = null;
    private LinearLayout rootView = null;

    private WindowManager.LayoutParams windowParams = null;

    private DialogCallback listener = null;
    private TextView titleView;
    private TextView contentView;
    private TextView hintView;
    private Button continueButton;
    private Button backButton;
    private Question currentQuestion = null;
    private ImageView correctIcon;
    private ImageView wrongIcon;

    private int state = 0;

    private String message = "";

    public QuestionDialog(Context context) {
        super(context, R.style.qadialogNobackground);
        this.context = context;
        // Neither the back key nor an outside touch closes the dialog, so the back button is the
        // only path here that dismisses it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        initViews();

        // x and y of 0 plus MATCH_PARENT on both axes make the window cover the screen.
        windowParams = getWindow().getAttributes();
        windowParams.x = 0;
        windowParams.y = 0;
        onWindowAttributesChanged(windowParams);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

    }

    private void initViews() {
        inflater = LayoutInflater.from(context);
        rootView = (LinearLayout) inflater.inflate(R.layout.dialog_question,
                null);
        setContentView(rootView);
        contentView = (TextView) rootView.findViewById(R.id.tv_content);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        hintView = (TextView) rootView.findViewById(R.id.tv_hint);

        backButton = (Button) rootView.findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        continueButton = (Button) rootView.findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(this);
        // The continue button is half the screen wide and 0.35 of that high: a 1080-pixel screen
        // gives 540 by 189.
        ViewGroup.LayoutParams params = continueButton.getLayoutParams();
        int buttonWidth = (int) (ScreenUtil.getScreenWidth() * 0.5);
        int buttonHeight = (int) (buttonWidth * 0.35);

        // A view that has no layout params yet gets new ones of the computed size.
        if (params == null) {
            params = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        } else {
            params.width = buttonWidth;
            params.height = buttonHeight;
        }
        continueButton.setLayoutParams(params);

        wrongIcon = (ImageView) rootView.findViewById(R.id.iv_wrong);
        correctIcon = (ImageView) rootView.findViewById(R.id.iv_correct);

    }

    /**
     * question must be non-null, since its content fills the text view.
     */
    public void showCorrect(DialogCallback callback, Question question) {
        this.state = STATE_CORRECT;
        this.listener = callback;
        this.currentQuestion = question;
        correctIcon.setVisibility(View.VISIBLE);
        wrongIcon.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);

        contentView.setText(question.content);
        hintView.setVisibility(View.GONE);
        continueButton.setBackgroundResource(R.drawable.button_next_selector);

    }

    /**
     * Hides the hint as the correct and wrong screens do; showFinish leaves the hint's visibility
     * as it was.
     */
    public void showStart(DialogCallback callback, String message) {
        this.state = STATE_START;
        this.listener = callback;

        correctIcon.setVisibility(View.GONE);
        wrongIcon.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("天天問");
        contentView.setText(message);
        hintView.setVisibility(View.GONE);
        continueButton.setBackgroundResource(R.drawable.button_start_selector);
    }

    public void showWrong(DialogCallback callback, Question question) {
        this.state = STATE_WRONG;
        this.listener = callback;
        this.currentQuestion = question;
        correctIcon.setVisibility(View.GONE);
        wrongIcon.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        contentView.setText(question.content);
        hintView.setVisibility(View.GONE);
        continueButton.setBackgroundResource(R.drawable.button_next_selector);
    }

    public void showFinish(DialogCallback callback,String message) {
        this.state = STATE_FINISH;
        this.listener = callback;
        correctIcon.setVisibility(View.GONE);
        wrongIcon.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("統計");
        contentView.setText(message);
        // Centered gravity stays on the content view afterwards, since no other show method sets
        // gravity.
        contentView.setGravity(Gravity.CENTER);
        continueButton.setBackgroundResource(R.drawable.button_finish_selector);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Continue does not dismiss the dialog; the callback decides what follows. A show method
        // must run before any click, because listener starts null.
        if (id == continueButton.getId()) {
            if (state == STATE_START) {
                Analytics.getInstance().trackEvent("開始遊戲", "click");
            } else if (state == STATE_FINISH) {
                Analytics.getInstance().trackEvent("答題結束", "click");
            }
            listener.onConfirm(this);


        } else if (id == backButton.getId()) {
            listener.onBack(this);
            // onBack runs before dismiss, while the dialog is still showing.
            dismiss();
        }
    }

}
