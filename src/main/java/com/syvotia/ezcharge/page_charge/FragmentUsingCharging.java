/*
 * Shows live charging progress: a wave ball, a circular progress view and three stage indicators
 * whose icon, colour and spin follow the battery percentage. onCreateView inflates the layout and
 * takes context from the container. initViews then binds the views, starts the wave, schedules a
 * repeating timer and draws the starting level from the batteryOrigin preference. updateProgress
 * maps a percentage to a stage and keeps at most one icon spinning through the single
 * rotationAnimator field. onDetach stops the spin, the timer and the wave.
 */
package com.syvotia.ezcharge.page_charge;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.framework.AppFrameworkFragment;
import com.syvotia.ezcharge.utils.CircleProgressView;

import java.util.Timer;

import me.itangqi.waveloadingview.WaveLoadingView;

/*充电中*/
public class FragmentUsingCharging extends AppFrameworkFragment {
    String lastBattery = "";
    String lastStage = "";
    String lastDeviceId = "";
    String lastMac = "";
    String lastTime = "";
    String lastStatus = "";
    String lastNote = "";

    Context context;
    PreferenceStore prefs;
    public TextView percentText;
    public TextView remainingTimeText;
    public TextView stage1Text;
    public TextView stage2Text;
    public TextView stage3Text;
    ImageView statusIcon1;
    ImageView statusIcon2;
    ImageView statusIcon3;
    ImageView recordButton;

    public WaveLoadingView waveView;   //波浪球
    public CircleProgressView circleProgress;   //进度条

    Timer timer;
    LinearLayout stageLayout1;
    LinearLayout stageLayout2;

    /**
     * This is the one running spin; startRotation and updateProgress end it before replacing or
     * clearing it, so only one icon turns at a time.
     */
    private ObjectAnimator rotationAnimator;

    private View rootView;

    /**
     * The transaction is only committed, and it runs later, so the returned fragment's public
     * views stay null until onCreateView has run.
     */
    public static FragmentUsingCharging addToActivity(AppCompatFrameworkActivity activity, int contentId) {
        FragmentUsingCharging instance = new FragmentUsingCharging();
        FragmentTransaction tx = activity.getSupportFragmentManager().beginTransaction();
        tx.replace(contentId, instance);
        tx.commit();
        return instance;
    }

    private void initViews() {
        // Each view creation also sets the host's bottom navigation item, through the static
        // UsingChargingActivity.instance cast to that class.
        prefs = new PreferenceStore(getActivity());
        ((UsingChargingActivity) UsingChargingActivity.instance).navigation.setSelectedItemId(R.id.qrscanning_charging);  // 底部navigation启动后默认显示"扫码"
        remainingTimeText = (TextView) rootView.findViewById(R.id.tv_remaingtime);
        percentText = (TextView) rootView.findViewById(R.id.tv_percent);
        statusIcon1 = (ImageView) rootView.findViewById(R.id.iv_status1);
        statusIcon2 = (ImageView) rootView.findViewById(R.id.iv_status2);
        statusIcon3 = (ImageView) rootView.findViewById(R.id.iv_status3);
        stageLayout1 = (LinearLayout) rootView.findViewById(R.id.ll_1);
        stageLayout2 = (LinearLayout) rootView.findViewById(R.id.ll_2);
        recordButton = (ImageView) rootView.findViewById(R.id.iv_charge_record);
        recordButton.setOnClickListener(new UsingChargingRecordListener(this));
        stage1Text = (TextView) rootView.findViewById(R.id.tv_stage1);
        stage2Text = (TextView) rootView.findViewById(R.id.tv_stage2);
        stage3Text = (TextView) rootView.findViewById(R.id.tv_stage3);

        //波浪球
        waveView = (WaveLoadingView) rootView.findViewById(R.id.waveLoadingView);
        waveView.setShapeType(me.itangqi.waveloadingview.WaveLoadingView.ShapeType.CIRCLE);
        waveView.setAmplitudeRatio(60);
        // context must already be set by onCreateView, since the wave colour is read from its
        // resources.
        waveView.setWaveColor(context.getResources().getColor(R.color.colorWhite));
        waveView.setAnimDuration(3000L);   //浪的流动速度
        waveView.startAnimation();

        //进度条
        circleProgress = (CircleProgressView) rootView.findViewById(R.id.circleProgressView);

        // The Handler is created on the thread running onCreateView, which binds it to that
        // thread's looper; the timer's tasks run on the Timer's own background thread.
        Handler progressHandler = new Handler();
        ProgressCompleteRunnable runnable = new ProgressCompleteRunnable(this);
        timer = new Timer();
        // The first run comes after 3000 ms and then every 3000 ms, until onDetach cancels the
        // timer.
        timer.schedule(new HandlerPostTimerTask(this, progressHandler, runnable), 3000, 3000);
        if (prefs.getValue("batteryOrigin").toString().isEmpty()) {   //充电前没有电池电量则不显示
            percentText.setText("");
        } else {   //充电前有电池电量则要显示电池电量
            // For example "65" shows "65%", fills the circle to 100, sets the wave to 65 and
            // selects stage two; text that is not an integer makes Integer.valueOf throw.
            percentText.setText(prefs.getValue("batteryOrigin") + "%");
            circleProgress.setCurrentProgress(100);
            waveView.setProgressValue(Integer.valueOf(prefs.getValue("batteryOrigin").toString()));
            updateProgress(Integer.valueOf(prefs.getValue("batteryOrigin").toString()));
        }
    }

    //图标旋转
    private void startRotation(ImageView imageView) {   //当图标在转时进行同步的暂停和开启动画
        // Ends any earlier spin so the previous icon stops before a new one starts; end moves it
        // to 360 degrees, which looks the same as its start.
        if (rotationAnimator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                rotationAnimator.pause();   //4.4以前没有
            }
            rotationAnimator.end();
            rotationAnimator = null;
        }

        // Rotates from 0 to 360 degrees every 1000 ms.
        rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        rotationAnimator.setDuration(1000);
        rotationAnimator.setInterpolator(new LinearInterpolator());   //不停顿
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);  //一直循环
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);  //重新开始，默认值
        rotationAnimator.start();
    }

    /**
     * Up to 50 is stage one, 51 to 80 is stage two, 81 to 99 is stage three, and 100 or more
     * finishes all stages, so 80 lands in stage two and 81 in stage three. Drawables and colours
     * change only on API 21 and up, where Context.getDrawable exists; older devices only get the
     * change of spin.
     */
    public void updateProgress(int battery) {   //显示当前进度
        if (battery <= 50) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusIcon1.setImageDrawable(context.getDrawable(R.drawable.img_109));
                stage1Text.setTextColor(context.getResources().getColor(R.color.colorSkyBlue));  //变蓝色

                // In stage one the first connector layout stays grey; a stage's layout turns sky
                // blue only once that stage has been passed.
                stageLayout1.setBackgroundColor(context.getResources().getColor(R.color.pale_grey));

                //当进行第一阶段时
                statusIcon2.setImageDrawable(context.getDrawable(R.drawable.img_100));
                // Waiting stages get a grey colour filter over the img_100 icon; the ImageView
                // keeps its filter when the drawable changes, so later branches clear it.
                statusIcon2.setColorFilter(context.getResources().getColor(R.color.pale_grey));
                stage2Text.setTextColor(context.getResources().getColor(R.color.pale_grey));

                stageLayout2.setBackgroundColor(context.getResources().getColor(R.color.pale_grey));

                statusIcon3.setImageDrawable(context.getDrawable(R.drawable.img_100));
                statusIcon3.setColorFilter(context.getResources().getColor(R.color.pale_grey));
                stage3Text.setTextColor(context.getResources().getColor(R.color.pale_grey));
            }
            // This call sits outside the API check, so the active stage spins on every version.
            startRotation(statusIcon1);

        } else if (battery > 50 && battery <= 80) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusIcon1.setImageDrawable(context.getDrawable(R.drawable.img_108));
                stageLayout1.setBackgroundColor(context.getResources().getColor(R.color.colorSkyBlue));
                stage1Text.setTextColor(context.getResources().getColor(R.color.colorSkyBlue));

                statusIcon2.setImageDrawable(context.getDrawable(R.drawable.img_109));
                // the grey of a waiting stage goes once the stage is reached
                statusIcon2.clearColorFilter();
                stage2Text.setTextColor(context.getResources().getColor(R.color.colorSkyBlue));

                stageLayout2.setBackgroundColor(context.getResources().getColor(R.color.pale_grey));

                statusIcon3.setImageDrawable(context.getDrawable(R.drawable.img_100));
                statusIcon3.setColorFilter(context.getResources().getColor(R.color.pale_grey));
                stage3Text.setTextColor(context.getResources().getColor(R.color.pale_grey));
            }
            startRotation(statusIcon2);

        } else if (battery > 80 && battery < 100) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusIcon1.setImageDrawable(context.getDrawable(R.drawable.img_108));
                stageLayout1.setBackgroundColor(context.getResources().getColor(R.color.colorSkyBlue));
                stage1Text.setTextColor(context.getResources().getColor(R.color.colorSkyBlue));

                statusIcon2.setImageDrawable(context.getDrawable(R.drawable.img_108));
                statusIcon2.clearColorFilter();
                stageLayout2.setBackgroundColor(context.getResources().getColor(R.color.colorSkyBlue));
                stage2Text.setTextColor(context.getResources().getColor(R.color.colorSkyBlue));

                statusIcon3.setImageDrawable(context.getDrawable(R.drawable.img_109));
                statusIcon3.clearColorFilter();
                stage3Text.setTextColor(context.getResources().getColor(R.color.colorSkyBlue));
                stage3Text.setTextColor(context.getResources().getColor(R.color.colorSkyBlue));
            }

            // Stage three keeps spinning until a reading of 100 or more arrives.
            startRotation(statusIcon3);

        } else {
            // This branch is also reached for values above 100, which are treated as complete.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusIcon1.setImageDrawable(context.getDrawable(R.drawable.img_108));
                stageLayout1.setBackgroundColor(context.getResources().getColor(R.color.colorSkyBlue));
                stage1Text.setTextColor(context.getResources().getColor(R.color.colorSkyBlue));

                statusIcon2.setImageDrawable(context.getDrawable(R.drawable.img_108));
                statusIcon2.clearColorFilter();
                stageLayout2.setBackgroundColor(context.getResources().getColor(R.color.colorSkyBlue));
                stage2Text.setTextColor(context.getResources().getColor(R.color.colorSkyBlue));

                statusIcon3.setImageDrawable(context.getDrawable(R.drawable.img_108));
                statusIcon3.clearColorFilter();
                stage3Text.setTextColor(context.getResources().getColor(R.color.colorSkyBlue));
            }

            if (rotationAnimator != null) { // 停止动画
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    rotationAnimator.pause();
                }

                // After clearing, rotationAnimator is null, so a later reading below 100 starts a
                // fresh spin.
                rotationAnimator.end();
                rotationAnimator = null;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_using_charging, container, false);
        initHelpers(rootView);
        // context comes from the container and must be set before initViews, which reads colours
        // and drawables through it.
        context = container.getContext();
        initViews();   //初始化控件的一些操作在这里

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 停止动画
        if (rotationAnimator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                rotationAnimator.pause();
            }

            rotationAnimator.end();
            rotationAnimator = null;
        }

        // Cancelling the timer stops further scheduled ticks once the fragment leaves its
        // activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // The wave is paused, cancelled and nulled, so later code must check waveView for null.
        if (waveView != null) {
            waveView.pauseAnimation();
            waveView.cancelAnimation();
            waveView = null;
        }
    }
}
