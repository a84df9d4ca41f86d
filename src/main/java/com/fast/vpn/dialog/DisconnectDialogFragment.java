/*
 * Full-screen dialog that asks the user to confirm a disconnect while showing a native ad for the
 * disconnect scene. The static factory creates it, stores the caller's listener and shows it.
 * onCreateView inflates the layout into mView, which onActivityCreated then uses to wire both
 * buttons and start the ad load. Either button reports to the listener and closes the dialog, and
 * dismiss takes the ad-load listener off the banner manager.
 */
package com.fast.vpn.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.fast.vpn.R;
import com.fast.vpn.dialog.base.BaseFullScreenDialogFragment;
import com.telsavio.handler.adcache.FastNativeAdLoader;
import com.telsavio.handler.adcache.NativeAdLoader;
import com.telsavio.telsavio.ad.cache.BannerAdManager;
import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.listener.AdLoadListener2;

public class DisconnectDialogFragment extends BaseFullScreenDialogFragment  implements View.OnClickListener {
    /**
     * Set only by the factory, so it stays null if the fragment is created any other way; onClick
     * checks it before each callback.
     */
    private DisconnectDialogListener mListener;
    private View mView;
    private ViewGroup mAdViewContainer;
    private ProgressBar mLoadingPb;

    private void setListener(DisconnectDialogListener listener) {
        this.mListener = listener;
    }

    public static DisconnectDialogFragment showDisconnectDialogFragment(FragmentManager fragmentManager, DisconnectDialogListener listener) {
        DisconnectDialogFragment dialogFragment = new DisconnectDialogFragment();
        dialogFragment.setListener(listener);
        dialogFragment.show(fragmentManager, dialogFragment.getClass().getSimpleName());
        return dialogFragment;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss(); the listener removed is the same field instance handed to
        // every loadAd call in this class.
        BannerAdManager.getInstance().removeLoadListener(mIAdLoadListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mView must already be set by onCreateView; these lookups depend on that lifecycle order.
        mView.findViewById(R.id.dialog_disconnect_ok).setOnClickListener(this);
        mView.findViewById(R.id.dialog_disconnect_no).setOnClickListener(this);
        mAdViewContainer = mView.findViewById(R.id.fl_native_ad_container);
        mLoadingPb = mView.findViewById(R.id.loadPb);
        // Uses the application context and the container found above; the loading bar stays
        // visible until mNativeListener.onShow hides it.
        FastNativeAdLoader.loadAd(mView.getContext().getApplicationContext(), mAdViewContainer, "ad_scenes_disconnect",  mIAdLoadListener, mNativeListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_disconnect_no) {
            if (mListener != null) {
                mListener.onCancel();
            }
            this.dismiss();
        } else if (id == R.id.dialog_disconnect_ok) {
            if (mListener != null) {
                mListener.onConfirm();
            }
            this.dismiss();
        }

    }

    private AdLoadListener2 mIAdLoadListener = new AdLoadListener2() {
        @Override
        public void onAdLoaded(Context context, AdObject adObject, String platformType, int priority) {
            // Reloads into the container only while the fragment is attached and visible, so a
            // late callback after closing leaves the views alone.
            if (!isDetached() && isVisible()) {
                String message = "show native == ;;" + platformType;
                FastNativeAdLoader.loadAd(context, mAdViewContainer, "ad_scenes_disconnect", mIAdLoadListener, mNativeListener);
            }
        }

        @Override
        public void onAdLoadFailed(Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
            String message = "onLoadFailed ;;" + platformType;
        }
    };

    private NativeAdLoader.NativeAdListener mNativeListener = new NativeAdLoader.NativeAdListener() {
        @Override
        public void onShow() {
            // Guards against a show callback that arrives before onActivityCreated has found the
            // progress bar.
            if (mLoadingPb != null)
                mLoadingPb.setVisibility(View.GONE);
        }

        @Override
        public void onClick() {

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.dialog_disconnect, container);
        return mView;
    }
}
