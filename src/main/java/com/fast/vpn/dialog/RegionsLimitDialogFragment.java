/*
 * Shows a non-cancelable full-screen notice that the user's region is limited. A static helper
 * creates a fresh instance each time and shows it with the class's simple name as tag.
 * onCreateView inflates the layout. onActivityCreated then finds the OK and secondary text views
 * and attaches click and long-click listeners, so it needs that order. Tapping OK passes the host
 * activity to TimeUtils.onOkClicked, and any throwable is caught, so a failure there only prints a
 * stack trace.
 */
package com.fast.vpn.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.fast.vpn.R;
import com.fast.vpn.TimeUtils;
import com.fast.vpn.dialog.base.BaseFullScreenDialogFragment;

public class RegionsLimitDialogFragment extends BaseFullScreenDialogFragment implements View.OnClickListener, View.OnLongClickListener {

    private TextView mOkBtnTv;
    private TextView mWhiteUserTv;
    private int clickNum = 0;
    private boolean uidIsShow;

    public static RegionsLimitDialogFragment showRegionsLimitDialogFragment(FragmentManager fragmentManager) {
        RegionsLimitDialogFragment fragment = new RegionsLimitDialogFragment();
        fragment.show(fragmentManager, RegionsLimitDialogFragment.class.getSimpleName());
        return fragment;
    }

    private View mView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back presses and outside touches cannot close the dialog; only explicit dismiss calls
        // do.
        setCancelable(false);
        mOkBtnTv = mView.findViewById(R.id.dialog_regions_limit_ok);
        mWhiteUserTv = mView.findViewById(R.id.tv_white_user);
        mOkBtnTv.setOnClickListener(this);
        mOkBtnTv.setOnLongClickListener(this);
        mWhiteUserTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_regions_limit_ok:
                try {
                    // The cast assumes the host is an AppCompatActivity; if it is not, the cast
                    // failure is caught below like any other throwable.
                    TimeUtils.onOkClicked((AppCompatActivity) getActivity());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.dialog_regions_limit, container);
        return mView;
    }


    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.dialog_regions_limit_ok) {
            // A long press closes the dialog only when clickNum equals 9. Returning true marks the
            // long press as consumed in every case, so no ordinary click follows it.
            if (clickNum == 9) {
                dismiss();
            }
        }
        return true;
    }
}
