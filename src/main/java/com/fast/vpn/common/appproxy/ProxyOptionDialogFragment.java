/*
 * Bottom-anchored dialog with three actions: cancel, import a proxy configuration from the
 * clipboard's first item, or export the current configuration to the clipboard. Import is passed
 * to ProxyConfigStore.restoreProxyConfig. Its callbacks clear isImporting, move to the main
 * thread, notify the host listener, toast and dismiss. The host must register that listener with
 * setOnImportProxyConfigListener before showing the dialog for it to be told. Export copies
 * ProxyConfigStore.exportConfig as plain text and dismisses at once.
 */
package com.fast.vpn.common.appproxy;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.fast.vpn.base.widget.BaseDialogFragment;
import com.fast.vpn.common.R;

public class ProxyOptionDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Ignores extra import taps until restoreProxyConfig reports back; both callbacks clear it
     * before checking whether the dialog is still attached.
     */
    private boolean isImporting = false;
    private ProxyConfigStore.ProxyImportListener mOnImportProxyConfigListener;

    private void initBundle() {
        Bundle bundle = getArguments();
        if(bundle == null){
            return;
        }
    }

    /**
     * Returns the first clip item's text, or "" when the clipboard service, a clip, or non-empty
     * text is missing.
     */
    private String getClipContent() {
        ClipboardManager systemService = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if(systemService == null){
            return "";
        }
        if (systemService.hasPrimaryClip() &&
            systemService.getPrimaryClip().getItemCount() > 0) {
            String content = String.valueOf(systemService.getPrimaryClip().getItemAt(0).getText());
            if(!TextUtils.isEmpty(content)){
                return content;
            }
        }
        return "";
    }

    private void copy(String str){
        ClipboardManager cmb = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the whole primary clip with a single plain-text item labelled "Proxy Config".
        ClipData clip = ClipData.newPlainText("Proxy Config", str);
        cmb.setPrimaryClip(clip);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window attributes are applied here because getDialog() has a window by this point.
        initWindowParams();
        initView(getView()); // 其实调用这个方法，view已经被创建了
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.rl_proxy_option_cancel){
            ProxyOptionDialogFragment.this.dismiss();
        }else if (id == R.id.rl_proxy_option_import) {
            if (this.isImporting) {
                return;
            } else {
                this.isImporting = true;
                // The clipboard is read at tap time, so whatever was copied last is what gets
                // imported.
                ProxyConfigStore.restoreProxyConfig(getContext(), getClipContent(), new ProxyConfigStore.ProxyImportListener() {
                    @Override
                    public void onFailure() {
                        isImporting = false;
                        // getActivity() is called from the callback thread and is null if the
                        // dialog has been detached by then; nothing is shown in that case.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(mOnImportProxyConfigListener != null){
                                    // On failure the host is still sent onSuccess, so the
                                    // screen reloads in both cases; onFailure is never
                                    // forwarded.
                                    mOnImportProxyConfigListener.onSuccess();
                                }
                                Toast.makeText(activity, "Import Failed! Please Try Again.", Toast.LENGTH_SHORT).show();
                                dismiss();
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        isImporting = false;
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(mOnImportProxyConfigListener != null){
                                    mOnImportProxyConfigListener.onSuccess();
                                }
                                Toast.makeText(activity, "Import Successful", Toast.LENGTH_SHORT).show();
                                dismiss();
                            }
                        });
                    }
                });
            }
        } else if (id == R.id.rl_proxy_option_output) {
            // Export needs no callback; the toast and dismissal happen right after the copy.
            this.copy(ProxyConfigStore.exportConfig(getContext()));
            Toast.makeText(getContext(), "copy success", Toast.LENGTH_SHORT).show();
            this.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No title bar, and a transparent window background so only the layout's own background
        // shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 加载布局文件
        return inflater.inflate(R.layout.dialog_proxy_option, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View view) {
        view.findViewById(R.id.rl_proxy_option_cancel).setOnClickListener(this);
        view.findViewById(R.id.rl_proxy_option_import).setOnClickListener(this);
        view.findViewById(R.id.rl_proxy_option_output).setOnClickListener(this);
    }

    private void initWindowParams() {
        Window window= getDialog().getWindow();
        if(window == null){
            return;
        }

        // Bottom gravity with full width and content height makes the dialog a sheet along the
        // bottom edge.
        WindowManager.LayoutParams lp = window.getAttributes();

        // 设置Dialog的Gravity(显示的位置)
        lp.gravity = Gravity.BOTTOM;

        // 设置Dialog的宽度以及高度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }

    public void setOnImportProxyConfigListener(ProxyConfigStore.ProxyImportListener importListener) {
        this.mOnImportProxyConfigListener = importListener;
    }
}
