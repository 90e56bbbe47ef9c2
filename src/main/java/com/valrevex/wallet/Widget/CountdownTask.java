/*
 * Counts a button down by one per timer tick and keeps it disabled until the count passes zero.
 * run executes on the timer's thread and only decrements time and posts a message. The handler,
 * bound to the main looper, does all view work and cancels the task when the count runs out.
 */
package com.valrevex.wallet.Widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;

import com.valrevex.wallet.R;
import com.valrevex.wallet.util.AppUtils;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {

    private CountdownHandler countdownHandler;
    private int time;
    private int initialTime;
    private Button btnCode;
    public CountdownTask(int time, Button btnCode) {
        this.time = time;
        this.initialTime = time;
        this.btnCode = btnCode;
        countdownHandler = new CountdownHandler(this);
    }

    @Override
    public void run() {
        // time is written here on the timer thread, and the handler reads and resets it on the
        // main thread.
        time--;
        Message msg = new Message();

        msg.what = 1;
        countdownHandler.sendMessage(msg);

    }
    class CountdownHandler extends Handler {
        private CountdownTask owner;

        private boolean running = false;
        public CountdownHandler(CountdownTask owner) {
            // The main looper makes button updates run on the UI thread, whatever thread calls
            // run.
            super(Looper.getMainLooper());
            this.owner = owner;
        }
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        btnCode.setText(time + "s");
                        // Example with time 3: the first three ticks show 2s, 1s and 0s with the
                        // button gray and disabled. The fourth tick sets -1s and cancels the task,
                        // and updateButton at once replaces that text with the get-code label.
                        if (time < 0) {
                            if (owner != null) {
                                owner.cancel();
                                owner = null;
                            }
                            running = false;
                        } else {
                            running = true;
                        }
                        updateButton();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void updateButton() {
            if(running) {
                btnCode.setBackgroundResource(R.drawable.btn_gray_bg);
                btnCode.setEnabled(false);
            } else {
                // Restoring initialTime lets the button count down from the full value again, but
                // that needs a new task, because a cancelled TimerTask cannot be scheduled again.
                time = initialTime;
                btnCode.setEnabled(true);
                btnCode.setBackgroundResource(R.drawable.selector_oval_button);
                btnCode.setText(AppUtils.getString(R.string.auth_phone_get_code));
            }
        }
    }
}
