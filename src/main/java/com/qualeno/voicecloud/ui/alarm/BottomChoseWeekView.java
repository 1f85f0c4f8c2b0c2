/*
 * Shows an inflated week picker with seven tappable images and a save text, keeping the selection
 * in the parallel mChoose array. onClick maps each image id to its index, and setClickIcon toggles
 * the check drawable at that index but refuses to clear the only remaining choice. Taps on the
 * save text go to a ClickSaveListener. setIcon(boolean[]) loads a selection and getChooseStates
 * reads it back. All entries start false, so no image shows a check until a selection is loaded or
 * tapped.
 */
package com.qualeno.voicecloud.ui.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualeno.voicecloud.R;

public class BottomChoseWeekView extends FrameLayout implements View.OnClickListener {
    private TextView mTvSave;
    private ImageView[] mImgWeek;
    /**
     * The order of these ids sets the index used for both mImgWeek and mChoose.
     */
    private int[] mImgId = {R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6, R.id.img_7};
    private boolean[] mChoose = new boolean[7];
    ClickSaveListener mClickSaveListener;

    public BottomChoseWeekView(Context context) {
        this(context, null);
    }

    public BottomChoseWeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomChoseWeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImgWeek = new ImageView[7];
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bottom_chose_week, this, true);
        mTvSave = (TextView) findViewById(R.id.tv_save);
        for (int i = 0; i < mImgId.length; i++) {
            mImgWeek[i] = (ImageView) findViewById(mImgId[i]);
            mImgWeek[i].setOnClickListener(this);
        }
        mTvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set through setOnClickSaveListener before the save text is
                // tapped, because the field is called without a null check.
                mClickSaveListener.onSaveClick();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_1:
                setClickIcon(0);
                break;
            case R.id.img_2:
                setClickIcon(1);
                break;
            case R.id.img_3:
                setClickIcon(2);
                break;
            case R.id.img_4:
                setClickIcon(3);
                break;
            case R.id.img_5:
                setClickIcon(4);
                break;
            case R.id.img_6:
                setClickIcon(5);
                break;
            case R.id.img_7:
                setClickIcon(6);
                break;
        }
    }

    private void setClickIcon(int position) {
        // j counts the selected entries and now ends as the highest selected index; with indices 2
        // and 5 selected, j is 2 and now is 5.
        int j = 0;
        int now = 0;
        for (int i = 0; i < mChoose.length; i++) {
            if (mChoose[i]) {
                j++;
                now = i;
            }
        }
        if (mChoose[position]) {
            // In this branch position is selected, so j is at least 1, and the test holds only
            // when position is the sole selection: with only index 3 chosen, tapping 3 shows the
            // toast and leaves it selected.
            if (j <= 1 && now == position) {
                Toast.makeText(getContext(), "至少选择一个日期", Toast.LENGTH_SHORT).show();
            } else {
                mImgWeek[position].setImageDrawable(null);
                mChoose[position] = !mChoose[position];
            }
        } else {
            mImgWeek[position].setImageDrawable(getResources().getDrawable(R.drawable.ok));
            mChoose[position] = !mChoose[position];
        }
    }

    private void setIcon(int position) {
        if (mChoose[position]) {
            mImgWeek[position].setImageDrawable(getResources().getDrawable(R.drawable.ok));
        } else {
            mImgWeek[position].setImageDrawable(null);
        }
    }

    public void setIcon(boolean[] choose){
        // Copies choose.length entries, so an array longer than seven throws and a shorter one
        // leaves the remaining entries unchanged.
        for (int i=0;i<choose.length;i++){
            mChoose[i]=choose[i];
            setIcon(i);
        }
    }

    public boolean[] getChooseStates() {
        // Returns the internal array itself, so changes the caller makes alter the state without
        // redrawing the icons.
        return mChoose;
    }

    public void setOnClickSaveListener(ClickSaveListener clickSaveListener) {
        mClickSaveListener = clickSaveListener;
    }

    public interface ClickSaveListener {
        public void onSaveClick();
    }
}
