/*
 * Runs a ring of eight prize cells, moving a highlight one cell per step in a spin that speeds up,
 * then slows and lands on a chosen cell, while a background blink swaps two images every 250 ms.
 * The two worker threads only sleep and post, and every view change and index move runs on the UI
 * thread. Shared flags tie them together: attaching starts the blink, startSpin starts the step
 * loop, stopAt sets the target and turns on slowing, and landing or detaching clears running so
 * the loop ends. The owner learns of the start and the landing through OnRotaryListener.
 */
package com.briroza.jkhbkj.core.view.rotary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.briroza.jkhbkj.core.R;
import com.briroza.jkhbkj.core.util.AppUtils;

public class LuckyRotaryView extends FrameLayout {

    private ImageView bgFirst;
    private ImageView bgSecond;

    private LinearLayout prizeLayout;
    private LuckyRotaryItemView prizeItem1;
    private LuckyRotaryItemView prizeItem2;
    private LuckyRotaryItemView prizeItem3;
    private LuckyRotaryItemView prizeItem4;
    private LuckyRotaryItemView prizeItem6;
    private LuckyRotaryItemView prizeItem7;
    private LuckyRotaryItemView prizeItem8;
    private LuckyRotaryItemView prizeItem9;

    /**
     * Ring order used by stepping and by stopAt: items[i] follows items[i-1] and wraps from 7 to
     * 0. It is offset by one from the index used by setPrizeNames and setPrizeImages, e.g.
     * stopAt(0) lands on item4, which shows names[7].
     */
    private RotaryFocusable[] items = new RotaryFocusable[8];
    /**
     * startSpin does not reset this, so each spin starts from the cell where the previous one
     * stopped.
     */
    private int currentIndex = 0;

    private int tickCount = 0;
    private int targetIndex = 0;

    private boolean blinking = false;
    private Thread blinkThread;
    private boolean running = false;
    private boolean stopping = false;
    private boolean landOnEnd = false;
    /**
     * Milliseconds slept before the next step; it stays between 80 and 300.
     */
    private int delay = 300;
    private int size;

    public LuckyRotaryView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        startBlink();
    }

    @Override
    protected void onDetachedFromWindow() {
        reset();
        super.onDetachedFromWindow();
    }

    public LuckyRotaryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Called on the spin thread before each step. While not stopping, the first seven ticks keep
     * 300 ms, then each tick cuts 100 ms down to a floor of 80, so ticks 8, 9 and 10 give 200, 100
     * and 80. Once stopping, each tick adds 20 ms up to 300, so from 80 it takes eleven ticks to
     * get back to 300.
     */
    private long nextDelay() {
        tickCount++;

        if (stopping) {
            delay += 20;

            if (delay > 300) {
                delay = 300;
            }
        } else {
            if (tickCount / items.length > 0) {
                delay -= 100;
            }

            if (delay < 80) {
                delay = 80;
            }
        }
        return delay;
    }

    private void findViews() {
        bgFirst = findViewById(R.id.bg_1);
        bgSecond = findViewById(R.id.bg_2);
        prizeLayout = findViewById(R.id.lucky_prize_layout);
        // The prize grid is inset from the frame by a third of the icon size on every side, e.g.
        // 90 px gives 30 px.
        int margin = size / 3;
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl.setMargins(margin, margin, margin, margin);
        prizeLayout.setLayoutParams(rl);
        prizeItem1 = findViewById(R.id.item1);
        prizeItem2 = findViewById(R.id.item2);
        prizeItem3 = findViewById(R.id.item3);
        prizeItem4 = findViewById(R.id.item4);
        prizeItem6 = findViewById(R.id.item6);
        prizeItem7 = findViewById(R.id.item7);
        prizeItem8 = findViewById(R.id.item8);
        prizeItem9 = findViewById(R.id.item9);

        items[0] = prizeItem4;
        items[1] = prizeItem1;
        items[2] = prizeItem2;
        items[3] = prizeItem3;
        items[4] = prizeItem6;
        items[5] = prizeItem9;
        items[6] = prizeItem8;
        items[7] = prizeItem7;
    }


    private void startBlink() {
        blinking = true;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (blinking && blinkThread == Thread.currentThread()) {
                    try {
                        Thread.sleep(250);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Visibility is toggled on the UI thread through post; the blink thread itself
                    // touches no views.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (bgFirst != null && bgSecond != null) {
                                if (bgFirst.getVisibility() == VISIBLE) {
                                    bgFirst.setVisibility(GONE);
                                    bgSecond.setVisibility(VISIBLE);
                                } else {
                                    bgFirst.setVisibility(VISIBLE);
                                    bgSecond.setVisibility(GONE);
                                }
                            }
                        }
                    });
                }
            }
        });

        // A thread left from an earlier attach stops once it sees it is not the latest one.
        blinkThread = thread;
        thread.start();
    }

    private void reset() {
        // Clearing the flags ends both worker loops after their current sleep; currentIndex and
        // the focused cell are kept.
        blinking = false;
        running = false;
        stopping = false;
    }

    /**
     * names[0] to names[2] go to items 1 to 3, names[3] to names[6] go to items 6, 9, 8 and 7, and
     * names[7] goes to item4.
     */
    public void setPrizeNames(@Size(8) String[] names) {
        prizeItem1.setName(names[0]);
        prizeItem2.setName(names[1]);
        prizeItem3.setName(names[2]);
        prizeItem4.setName(names[7]);
        prizeItem6.setName(names[3]);
        prizeItem7.setName(names[6]);
        prizeItem8.setName(names[5]);
        prizeItem9.setName(names[4]);
    }

    public LuckyRotaryView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_lucky_rotary, this);
        size = AppUtils.getAppIconSize(context);
        findViews();
    }

    public void setPrizeImages(@Size(8) String[] imageUrls) {
        // This local size shadows the field, so images load at three fifths of the icon size,
        // matching the cell's image view.
        int size = this.size * 3 / 5;
        for (int i = 0; i < imageUrls.length; i++) {
            setPrize(i, size, imageUrls[i]);
        }

    }

    private void setPrize(int position, int size, String url) {
        LuckyRotaryItemView luckyRotaryItemView = null;
        switch (position) {
            case 0:
                luckyRotaryItemView = prizeItem1;
                break;
            case 1:
                luckyRotaryItemView = prizeItem2;
                break;
            case 2:
                luckyRotaryItemView = prizeItem3;
                break;
            case 3:
                luckyRotaryItemView = prizeItem6;
                break;
            case 4:
                luckyRotaryItemView = prizeItem9;
                break;
            case 5:
                luckyRotaryItemView = prizeItem8;
                break;
            case 6:
                luckyRotaryItemView = prizeItem7;
                break;
            case 7:
                luckyRotaryItemView = prizeItem4;
                break;
        }

        // The value "hb" selects the built-in prize drawable instead of a network load.
        if (url.equals("hb")) {
            luckyRotaryItemView.setDefaultImage();
        } else {
            luckyRotaryItemView.loadImage(size, url);
        }
    }

    /**
     * onSpinStarted runs on the caller's thread before the step thread starts. The loop then runs
     * until a posted step clears running on landing, or until reset runs on detach.
     */
    public void startSpin() {
        running = true;
        stopping = false;
        delay = 300;
        tickCount = 0;

        if (listener != null) {
            listener.onSpinStarted();
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        Thread.sleep(nextDelay());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The index update and focus change run on the UI thread through post,
                            // so currentIndex is only touched there. A step posted after the spin
                            // has landed moves nothing.
                            if (!running) return;
                            int oldIndex = currentIndex;
                            currentIndex++;
                            if (currentIndex >= items.length) {
                                currentIndex = 0;
                            }

                            items[oldIndex].setFocused(false);
                            items[currentIndex].setFocused(true);

                            // Landing needs both conditions: delay back at 300, which can take up
                            // to eleven slowed ticks from full speed, and the highlight on the
                            // target. After slowing ends it may therefore step up to seven more
                            // cells at 300 ms.
                            if (stopping && delay == 300 && targetIndex == currentIndex) {
                                running = false;
                                if (listener != null) {
                                    if (landOnEnd) {
                                        listener.onPrizeStopped();
                                    } else {
                                        listener.onAnimationEnd();
                                    }
                                }

                            }
                        }
                    });
                }
            }
        });

        thread.start();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Out-of-range targets are clamped, e.g. 9 becomes 7 and -1 becomes 0, and landOnEnd then
     * makes the landing call onPrizeStopped instead of onAnimationEnd. A call made before
     * startSpin has no effect on stopping, since startSpin sets stopping back to false.
     */
    public void stopAt(@IntRange(from = 0, to = 7) int targetIndex) {
        if (targetIndex >= items.length) {
            this.targetIndex = items.length - 1;
            landOnEnd = true;
        } else if (targetIndex < 0) {
            this.targetIndex = 0;
            landOnEnd = true;
        } else {
            landOnEnd = false;
            this.targetIndex = targetIndex;
        }

        stopping = true;
    }

    /**
     * Package-private and may be null; it is checked before each call.
     */
    OnRotaryListener listener;

    public void setListener(OnRotaryListener listener) {
        this.listener = listener;
    }

    public interface OnRotaryListener {
        /**
         * 开始自动旋转
         */
        void onSpinStarted();

        /**
         * 旋转结束 目标位置超出范围
         */
        void onPrizeStopped();

        /**
         * 旋转结束 落到指定位置
         */
        void onAnimationEnd();
    }
}
