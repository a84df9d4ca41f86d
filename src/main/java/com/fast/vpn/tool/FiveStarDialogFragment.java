/*
 * Shows a non-cancelable rating dialog near the top of the screen with five star buttons. After
 * creation, the activity hook binds the stars, wires their clicks and sizes the window, in that
 * order. A tap records in preferences that rating happened, fills the tapped star and every lower
 * one, and locks all stars. Half a second later it routes four or five stars to the store guide
 * and one to three stars to feedback, then dismisses.
 */
package com.fast.vpn.tool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.fast.vpn.R;
import com.fast.vpn.base.app.BaseApplication;
import com.fast.vpn.base.app.MainThreadHandler;
import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.base.widget.BaseDialogFragment;
import com.fast.vpn.base.widget.RatingGuideToast;
import com.fast.vpn.common.config.HomeStorageKeys;
import com.fast.vpn.common.more.feedback.FeedbackActivity;

/**
 * Star rating dialog: high ratings lead to the store, low ratings to feedback.
 */
public class FiveStarDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private Context mContext;
    private ImageView mOneStarLikeButton;
    private ImageView mTwoStarLikeButton;
    private ImageView mThreeStarLikeButton;
    private ImageView mFourStarLikeButton;
    private ImageView mFiveStarLikeButton;

    /**
     * Must run after initView, because it dereferences the star fields and reads getView() without
     * a null check.
     */
    private void initEvent() {
        getView().findViewById(R.id.star_close_btn).setOnClickListener(v -> {
            dismiss();
        });
        mOneStarLikeButton.setOnClickListener(this);
        mTwoStarLikeButton.setOnClickListener(this);
        mThreeStarLikeButton.setOnClickListener(this);
        mFourStarLikeButton.setOnClickListener(this);
        mFiveStarLikeButton.setOnClickListener(this);
    }

    /**
     * With no view it returns early and leaves every star field null.
     */
    private void initView() {
        if (getView() == null) {
            return;
        }
        mOneStarLikeButton = (ImageView) getView().findViewById(R.id.one_call_result_imageView);
        mTwoStarLikeButton = (ImageView) getView().findViewById(R.id.two_call_result_imageView);
        mThreeStarLikeButton = (ImageView) getView().findViewById(R.id.three_call_result_imageView);
        mFourStarLikeButton = (ImageView) getView().findViewById(R.id.four_call_result_imageView);
        mFiveStarLikeButton = (ImageView) getView().findViewById(R.id.five_call_result_imageView);
    }

    private void initWindowParams() {
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        // The dialog width is 80% of the display width; for example, 1080 px gives 864 px.
        params.width = dm.widthPixels * 8 / 10;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With TOP gravity, a vertical margin of 0.25 moves the dialog down by a quarter of the
        // available height.
        params.verticalMargin = 0.25f;
        window.setAttributes(params);
    }

    /**
     * Locking all five stars stops a second tap from queuing another delayed navigation during the
     * 500 ms wait.
     */
    private void setDisable() {
        mFiveStarLikeButton.setEnabled(false);
        mFourStarLikeButton.setEnabled(false);
        mThreeStarLikeButton.setEnabled(false);
        mTwoStarLikeButton.setEnabled(false);
        mOneStarLikeButton.setEnabled(false);
    }

    /**
     * The class's simple name is used as the fragment tag for show().
     */
    public static FiveStarDialogFragment showFiveStarsDialogFragment(Context context, FragmentManager fm) {
        FiveStarDialogFragment mFiveStarDialogFragment = new FiveStarDialogFragment();
        mFiveStarDialogFragment.setCallBackListener(context);
        mFiveStarDialogFragment.show(fm, FiveStarDialogFragment.class.getSimpleName());
        return mFiveStarDialogFragment;
    }

    /**
     * Runs after onCreateView, so getView() is populated here. Because setCancelable(false) blocks
     * back press and outside touches, the close button and the star taps are the only ways out.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initEvent();
        setCancelable(false);
        initWindowParams();
    }

    @Override
    public void onClick(View v) {

        // The flag is saved before the rating is known, so any star counts as having rated.
        PrefsStore.putUnencrypted(HomeStorageKeys.SP_RATE, true);
        // No break until the one-star case, so cases fall through. Tapping the third star fills
        // stars three, two and one.
        switch (v.getId()) {
            case R.id.five_call_result_imageView:
                mFiveStarLikeButton.setImageResource(R.mipmap.fast_ic_star_selected);
            case R.id.four_call_result_imageView:
                mFourStarLikeButton.setImageResource(R.mipmap.fast_ic_star_selected);
            case R.id.three_call_result_imageView:
                mThreeStarLikeButton.setImageResource(R.mipmap.fast_ic_star_selected);
            case R.id.two_call_result_imageView:
                mTwoStarLikeButton.setImageResource(R.mipmap.fast_ic_star_selected);
            case R.id.one_call_result_imageView:
                mOneStarLikeButton.setImageResource(R.mipmap.fast_ic_star_selected);
                break;
        }
        setDisable();
        // The delay lets the filled stars show before leaving. The id of the captured view picks
        // the destination.
        MainThreadHandler.getHandler().postDelayed(() -> {
            switch (v.getId()) {
                //like
                case R.id.five_call_result_imageView:
                case R.id.four_call_result_imageView:
                    RatingGuideToast.go(getActivity(), "free.vpn.hotspot.proxy.fast");
                    break;
                //dislike
                case R.id.three_call_result_imageView:
                case R.id.two_call_result_imageView:
                case R.id.one_call_result_imageView:
                    // Opens feedback with the application instance as the context, not the hosting
                    // activity.
                    FeedbackActivity.open(BaseApplication.Companion.getInstance());
                    break;
            }
            // Dismisses after either branch, and also for an id that matches neither.
            dismiss();
        }, 500);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removing the title and making the window background transparent leaves only the inflated
        // layout visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_five_star, container, false);
    }

    /**
     * Stores the context and returns this so the call can chain.
     */
    public FiveStarDialogFragment setCallBackListener(Context context) {
        this.mContext = context;
        return this;
    }

}
