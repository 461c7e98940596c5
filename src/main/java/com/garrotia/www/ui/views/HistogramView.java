/*
 * Draws a vote chart with one bar per vote record, each with a count label and a heart below the
 * baseline and an avatar above the bar, and toggles a vote when a heart is tapped. setVoteRecords
 * copies the records, rebuilds the per-item arrays through init and starts GrowAnimation, which
 * fills barValues with vote counts times 100 and redraws. onDraw sizes each bar by its share of
 * all votes. onTouchEvent hit-tests the same geometry, updates the counts and reports to
 * VoteListener, but heart taps while logged out open the pre-login screen instead.
 */
package com.garrotia.www.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.garrotia.www.R;
import com.garrotia.www.bean.VoteDetailInfo;
import com.garrotia.www.ui.activitys.PreLoginActivity;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class HistogramView extends View {

    /**
     * May be null, in which case every callback is skipped.
     */
    private  VoteListener listener;
    private int padding;//边距
    private Paint linePaint;
    private Paint labelPaint;
    private int baselineY;//y坐标基准轴
    private int barWidth;//分成六份
    private int textOffset;
    private Paint barPaint;

    private final int defaultMode = 1;
    /**
     * The arrays in init() are sized from this value. The constructors call init() with records
     * still null, so every value starts at zero; setVoteRecords sizes them to the records.
     */
    private int itemCount = 1;
    /**
     * Parallel arrays indexed by record position and rebuilt by init.
     */
    private int[] voteCounts;
    private int[] votedFlags;
    private int totalVotes;
    private Bitmap emptyHeartBitmap;
    private Bitmap heartBitmap;

    private GrowAnimation animation;
    private int animationMode;
    //实际要绘制的条柱长度
    private int[] barValues;
    private boolean ready=false;//为true时不绘制
    private List<VoteDetailInfo.VoteRecordsBean> records;//投票记录
    private int[] championFlags;//冠军标记位
    private int[] labelBottoms;//头像框下方
    /**
     * init appends to both lists, so setVoteRecords clears them first to keep one entry per
     * record.
     */
    private List<String> avatarUrls=new ArrayList<>();
    private List<Bitmap> avatars;
    private List<String> voterIdStrings=new ArrayList<>();

    public HistogramView(Context context) {
        super(context);
        padding=(int) getResources().getDimension(R.dimen.x40);
        init();
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding=(int) getResources().getDimension(R.dimen.x40);
        init();
    }

    /**
     * 单位转换:根据手机的分辨率 从 dp的单位 转成为 px(像素)
     *
     * @param dpValue dp的单位值
     * @return 返回具体的像素值
     */
    private int dpToPx(int dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (scale * dpValue + 0.5f);
    }

    /**
     * 初始化
     */
    private void init() {
        voteCounts=new int[itemCount];
        votedFlags=new int[itemCount];
        barValues=new int[itemCount];
        championFlags=new int[itemCount];
        labelBottoms=new int[itemCount];

        for (int i=0;i<itemCount;i++){
            if(records!=null){
                VoteDetailInfo.VoteRecordsBean bean=records.get(i);
                // Record fields are strings; Integer.parseInt throws NumberFormatException on any
                // that is not a whole number.
                voteCounts[i]=Integer.parseInt(bean.getVoteCount());
                votedFlags[i]=Integer.parseInt(bean.getIsVote());//判断是否已经投过票
                championFlags[i]=Integer.parseInt(bean.getIsChampion());
                avatarUrls.add(bean.getPhotographerHeadUrl());
                voterIdStrings.add(bean.getPhotographerId());
            }else {
                voteCounts[i]=0;
                votedFlags[i]=0;
                championFlags[i]=0;
            }
            labelBottoms[i]=0;
            barValues[i]=0;
            // The total only accumulates here; setVoteRecords zeroes it before calling init.
            totalVotes+=voteCounts[i];
        }
        animation=new GrowAnimation();
        animation.setDuration(800);//增长动画时长800毫秒

        linePaint=new Paint();
        labelPaint=new Paint();
        barPaint=new Paint();
        linePaint.setColor(getResources().getColor(R.color.blackthree));
        linePaint.setStrokeWidth(dpToPx(1));

        labelPaint.setColor(getResources().getColor(R.color.blackthree));
        labelPaint.setTextSize(spToPx(12));

        emptyHeartBitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.emptyheart);
        heartBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.heart);
    }
    /**
     * 将sp值转换为px值，保证文字大小不变
     */
    private int spToPx(int spValue) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 画出图形
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(ready)return;
        int width=getWidth();
        int height=getHeight();
        // Leaves 80dp under the baseline for the count labels and hearts.
        baselineY=height-dpToPx(80);//基准线距离底部80dp
        canvas.drawLine(padding,baselineY,width-padding,baselineY,linePaint);
        // Six columns whatever the record count; bar i is centered at padding + barWidth * (i +
        // 1). Example: width 1000, padding 40: barWidth 153, so bar 0 is centered at 193.
        barWidth=(width-padding*2)/6;//宽度分成六份
        textOffset=spToPx(12)/2;

        for (int i=0;i<itemCount;i++){
            canvas.drawText(voteCounts[i]+"",padding+barWidth*(i+1)-textOffset+3,baselineY+padding,labelPaint);
        }

        if(barValues!=null){
            for(int i=0;i<barValues.length;i++){
                int factValue=barValues[i];
                barPaint.setAntiAlias(true);
                barPaint.setStyle(Paint.Style.FILL);
                if(championFlags[i]==1){
                    barPaint.setColor(getResources().getColor(R.color.officialpink_light));
                }else{
                    barPaint.setColor(getResources().getColor(R.color.button_blue));
                }
                Rect barRect=new Rect();
                barRect.left=padding+barWidth*(i+1)-padding/2;
                barRect.right=barRect.left+padding;
                // barValues and the total are both effectively scaled by 100, so each bar takes
                // its share of votes out of the height above three paddings. Example: baselineY
                // 600, padding 40, 3 of 12 votes: 480 * 300 / 1200 = 120, so the top is at 480.
                // With no votes the bar is flat.
                barRect.top=totalVotes!=0?(baselineY-(baselineY-padding*3)*factValue/(totalVotes*100)):baselineY;
                barRect.bottom=baselineY;
                canvas.drawRect(barRect,barPaint);
                RectF rect=new RectF();
                rect.left=barRect.left;
                rect.right=barRect.right;
                rect.bottom=barRect.top+dpToPx(22)/2;
                // A half-circle one padding wide, reaching 11dp below the bar top, rounds off the
                // bar; it is drawn only for nonzero values.
                rect.top=rect.bottom-padding ;
                if(factValue!=0){
                    canvas.drawArc(rect, 0, -180, true,barPaint);
                }

                if(avatarUrls.size()>0){
                    Rect avatarRect=new Rect();
                    // The avatar square is two paddings wide starting at barWidth * (i + 1), so
                    // its center lines up with the bar, and it sits 10dp above the rounded top.
                    avatarRect.left=barWidth*(i+1);
                    avatarRect.right=avatarRect.left+padding*2;
                    float avatarCenterX=avatarRect.left+padding;
                    avatarRect.bottom=(int) (rect.top-dpToPx(10));
                    float avatarCenterY=avatarRect.bottom-padding;
                    // Stored so onTouchEvent can hit-test avatars at their position in the last
                    // draw.
                    labelBottoms[i]=avatarRect.bottom;
                    avatarRect.top=avatarRect.bottom-padding*2;
                    if(avatars!=null){
                        Paint out=new Paint();
                        if(avatars.size()>0)
                            canvas.drawBitmap(avatars.get(i),null,avatarRect,out);
                    }

                }
                //添加小爱心
                Rect heartImageRect=new Rect();
                // The heart is padding * 5/4 wide and centered on the bar, the same box
                // onTouchEvent tests.
                heartImageRect.left=padding+barWidth*(i+1)-padding/2*5/4;
                heartImageRect.right=heartImageRect.left+padding*5/4;
                heartImageRect.top=baselineY+padding*2-textOffset*2;
                heartImageRect.bottom=heartImageRect.top+padding;

                if(votedFlags[i]==1){
                    canvas.drawBitmap(heartBitmap,null,heartImageRect,barPaint);
                }else {
                    canvas.drawBitmap(emptyHeartBitmap,null,heartImageRect,barPaint);
                }
            }
        }

    }

    /**
     * 增长动画：底部柱形Y轴逐渐增长
     */
    private class GrowAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            Log.d("HistogramView", "applyTransformation: "+interpolatedTime);
            // In mode 2 the bars grow linearly with the interpolated time, and the final frame
            // sets exact values. Example: 4 votes at time 0.5 give 200, and 400 at the end.
            if(interpolatedTime<1&&animationMode==2){
                for (int i=0;i<barValues.length;i++){
                    barValues[i]=(int) (voteCounts[i]*(interpolatedTime*100));
                }//每个数值逐级递进
            }else {
                //修复数字
                for (int i=0;i<barValues.length;i++){
                    barValues[i]=voteCounts[i]*100;
                }
            }
            // Each animation step redraws with the new bar values.
            invalidate();
        }
    }

    /**
     * 处理点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x=(int)event.getX();
        int y=(int)event.getY();
        for(int i=0;i<itemCount;i++){
            // Heart hit box: with padding 40, x runs from center-25 to center+25, over a band one
            // padding tall starting at the heart's top.
            if((x>(padding+barWidth*(i+1)-padding*5/8))&&(x<(padding+barWidth*(i+1)+padding*5/8))
                    &&(y>(baselineY+padding*2-textOffset*2))&&(y<(baselineY+padding*3-textOffset*2))){
                //在爱心内部，添加点赞取消点赞事件
                if(!PreferenceStore.getInstance(getContext()).getBoolean("loginStatus")){
                    //未登录
                    NavigationUtils.startActivity(getContext(),PreLoginActivity.class);
                    // Leaving the loop stops any further hit-tests for this event.
                    break;
                }
                if(votedFlags[i]==1){
                    votedFlags[i]=0;
                    Log.d("HistogramView", "onTouchEvent: -1");
                    voteCounts[i]--;
                    // The bar and the total change together, so every bar rescales on the next
                    // draw without running the animation again.
                    barValues[i]=barValues[i]-100;
                    totalVotes--;
                    // The index check skips the callback when no id was recorded for this bar.
                    if (listener != null && i < voterIdStrings.size()) {
                        listener.onCancelVote(voterIdStrings.get(i));
                    }
                }else{
                    votedFlags[i]=1;
                    Log.d("HistogramView", "onTouchEvent: +1");
                    voteCounts[i]++;
                    totalVotes++;
                    barValues[i]=barValues[i]+100;
                    if (listener != null && i < voterIdStrings.size()) {
                        listener.onVote(voterIdStrings.get(i));
                    }
                }

            }else if((x>barWidth*(i+1))&&(x<(barWidth*(i+1)+padding*2))
                    &&(y>(labelBottoms[i]-padding)&&(y<labelBottoms[i]))){
                Log.d("HistogramView", "onTouchEvent: photo" + i);
                if (listener != null) {
                    // The id comes from the same index as the tapped avatar.
                    listener.onPhotoClick(voterIdStrings.get(i));
                }
                return super.onTouchEvent(event);
            }

            // invalidate may only run on the main thread, so postInvalidate is used from other
            // threads.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                invalidate();
            } else {
                postInvalidate();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setmListener(VoteListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the vote records, one bar each, and grows the bars. The avatars are drawn only when
     * there is one for every record.
     */
    public void setVoteRecords(List<? extends VoteDetailInfo.VoteRecordsBean> records, List<Bitmap> avatars) {
        // The caller's list is copied. records and avatars must both be non-null, since their
        // sizes are read.
        this.records = new ArrayList<VoteDetailInfo.VoteRecordsBean>(records);
        this.avatars = avatars.size() == records.size() ? avatars : null;
        itemCount = records.size();
        totalVotes = 0;
        avatarUrls.clear();
        voterIdStrings.clear();
        init();
        // Mode 2 makes GrowAnimation grow the bars rather than setting final values at once.
        animationMode = 2;
        startAnimation(animation);
    }

    /**
     * VoteItemClickListener
     */
    public interface VoteListener {
        /**
         * Called with the photographer id of the record just voted for.
         */
        void onVote(String id);
        /**
         * Called with the photographer id of the record whose vote was withdrawn.
         */
        void onCancelVote(String id);
        void onPhotoClick(String uid);
    }
}
