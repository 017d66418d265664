/*
 * Shows an update prompt filled from the given upgrade info and hands the actual download to a
 * caller-supplied callback. onCreate inflates the layout, fills the text views, wires both buttons
 * and then calls refreshButtons, which sets labels, visibility and cancelability from the upgrade
 * type and the downloading flag. The callback receives the progress bar and this dialog, so it can
 * advance progress and call setDownloading. Upgrade type 2 makes the dialog non-dismissable, and
 * its cancel button ends the process.
 */
package cn.telsarel.tv.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telsarel.tv.R;
import cn.telsarel.tv.tools.FormatUtils;

import com.tencent.bugly.beta.UpgradeInfo;

import java.text.SimpleDateFormat;

public class UpdateDialog extends Dialog {

    Context context;

    /**
     * Must be non-null before the confirm button is tapped; onCancelDownload is only called while
     * a download is running.
     */
    private DownloadCallback callback;
    private UpgradeInfo upgradeInfo;

    /**
     * Changed only through setDownloading and read by refreshButtons and the cancel listener.
     */
    private boolean downloading = false;

    private Button confirmButton;
    private Button cancelButton;
    private TextView titleView;
    private TextView upgradeInfoView;
    private TextView featureView;
    private ProgressBar progressBar;

    public UpdateDialog(Context context, DownloadCallback callback, UpgradeInfo upgradeInfo) {
        super(context, R.style.KCornerDialog);
        this.context = context;
        this.callback = callback;
        this.upgradeInfo = upgradeInfo;
    }

    /**
     * Uses both button fields, so it is only valid after onCreate has assigned them, including
     * when reached through setDownloading.
     */
    private void refreshButtons() {
        // Upgrade type 2 is forced: the dialog can't be dismissed and cancelling exits the app
        if (upgradeInfo != null && upgradeInfo.upgradeType == 2) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            cancelButton.setText("退出APP");
        } else {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            cancelButton.setVisibility(View.VISIBLE);
            // Hiding confirm while downloading stops a second download from being started; cancel
            // then aborts the running one.
            if (downloading) {
                cancelButton.setText("取消");
                confirmButton.setVisibility(View.GONE);
            } else {
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setText("下次再说");
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindUpgradeInfo() {
        if (upgradeInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(upgradeInfo.title)) {
            titleView.setText(upgradeInfo.title);
        }

        // The info line needs all three values, so a zero publish time or size leaves the layout's
        // default text; publishTime is formatted as epoch milliseconds.
        if (upgradeInfo.publishTime != 0 && upgradeInfo.fileSize != 0 && !TextUtils.isEmpty(upgradeInfo.versionName)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String versionName = upgradeInfo.versionName;
            String fileSize = FormatUtils.formatFileSize(upgradeInfo.fileSize);
            String publishTime = sdf.format(upgradeInfo.publishTime);
            upgradeInfoView.setText("版本：v" + versionName + "\n文件大小：" + fileSize + "\n发布时间：" + publishTime);
        }

        if (!TextUtils.isEmpty(upgradeInfo.newFeature)) {
            featureView.setText(upgradeInfo.newFeature);
        }
    }

    /**
     * refreshButtons makes a non-forced dialog cancelable again, so the lock below must come after
     * it to keep the dialog open during a download.
     */
    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
        refreshButtons();
        if (this.downloading) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overridden by refreshButtons at the end of onCreate.
        setCanceledOnTouchOutside(true);
        View view = View.inflate(context, R.layout.upgrade_dialog, null);
        setContentView(view);

        confirmButton = view.findViewById(R.id.beta_confirm_button);
        cancelButton = view.findViewById(R.id.beta_cancel_button);
        titleView = view.findViewById(R.id.beta_title);
        upgradeInfoView = view.findViewById(R.id.beta_upgrade_info);
        featureView = view.findViewById(R.id.beta_upgrade_feature);
        progressBar = view.findViewById(R.id.progressBar);

        bindUpgradeInfo();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero progress marks a download not yet started, so once the callback advances
                // the bar, further taps are ignored.
                if (progressBar.getProgress() == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    callback.onStartDownload(progressBar, UpdateDialog.this);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (upgradeInfo != null && upgradeInfo.upgradeType == 2) {
                    System.exit(0);
                } else {
                    // The callback is told to cancel only when a download is running; the dialog
                    // closes either way.
                    if (downloading) {
                        callback.onCancelDownload();
                    }

                    UpdateDialog.this.dismiss();
                }
            }
        });

        // Runs last, after every view is assigned and the listeners are set.
        refreshButtons();
    }

    public interface DownloadCallback {
        void onStartDownload(ProgressBar progressBar, UpdateDialog updateDialog);

        void onCancelDownload();
    }
}
