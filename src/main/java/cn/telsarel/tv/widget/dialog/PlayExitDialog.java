/*
 * Shows a full-screen exit dialog that lists cards in a TvRecyclerView with a focus effect and has
 * exit and cancel buttons. The DialogType given at construction picks texts and icon when onCreate
 * runs. APP_EXIT also decodes a background bitmap on TaskExecutor and hands it back through
 * handler message 1. Picking a card dismisses the dialog and reports it to
 * PlayExitListener.onCardClick. The exit button and the Back key call onExitConfirmed and leave
 * dismissal to the listener, while cancel only dismisses. showWithFocus shows the dialog, then
 * resets the list to its first item and re-enables button focus after a delay.
 */
package cn.telsarel.tv.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.CardBean;
import cn.telsarel.tv.module.common.task.TaskExecutor;
import cn.telsarel.tv.module.common.config.ConfigKeys;
import cn.telsarel.tv.module.common.config.ConfigManager;
import cn.telsarel.tv.module.common.player.cover.ChannelPlayCover;
import cn.telsarel.tv.module.common.player.view.menuview.MenuVideoListAdapter;
import cn.telsarel.tv.tools.WeakHandler;

import com.owen.tvrecyclerview.focus.b;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PlayExitDialog extends Dialog implements View.OnClickListener, TvRecyclerView.c {

    private Context context;
    private TvRecyclerView recyclerView;
    private MenuVideoListAdapter adapter;
    private Button exitButton;
    private Button cancelButton;
    /**
     * Filled by copying the constructor list, so later changes to the caller's list don't reach
     * the adapter. A null list leaves it empty.
     */
    private List<CardBean> cards = new ArrayList<>();
    private PlayExitListener listener;
    /**
     * Built once by setupFocusEffect and then reused for every focused item.
     */
    private b focusEffect;
    private DialogType type;
    private ImageView titleIcon;
    private TextView titleHint;
    /**
     * Written by the TaskExecutor job and read by the handler.
     */
    private Bitmap backgroundBitmap;
    private ImageView backgroundImage;

    // what == 1: background bitmap loaded; what == 2: show the dialog
    @SuppressLint("HandlerLeak")
    private WeakHandler<ChannelPlayCover> handler = new WeakHandler(this) {
        @Override
        public void onHandleMessage(Object ref, Message msg) {
            if (msg.what == 1) {
                // BitmapFactory.decodeStream returns null when it cannot decode, so the image is
                // only set for a real bitmap.
                if (backgroundBitmap != null) {
                    backgroundImage.setImageBitmap(backgroundBitmap);
                }
            } else if (msg.what == 2) {
                PlayExitDialog.this.show();
            }
        }
    };

    public enum DialogType {
        APP_EXIT,
        SHOW_EXIT
    }

    /**
     * The view fields stay null until onCreate runs initViews on the first show; showWithFocus
     * checks them for null for this reason.
     */
    public PlayExitDialog(@NonNull Context context, List<CardBean> list, DialogType type, PlayExitListener listener) {
        super(context, R.style.KCornerDialog);
        this.context = context;
        this.listener = listener;
        this.type = type;
        if (list != null) {
            cards.addAll(list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setCanceledOnTouchOutside(true);

        View view = View.inflate(context, R.layout.play_exit_dialog, null);
        setContentView(view);
        // With cancelable false the default Back handling does not cancel the dialog. Back is
        // instead handled in dispatchKeyEvent.
        setCancelable(false);

        // A transparent window background with MATCH_PARENT size lets the inflated layout fill the
        // screen. requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        recyclerView = view.findViewById(R.id.hint_video_list);
        cancelButton = view.findViewById(R.id.btn_cancel);
        exitButton = view.findViewById(R.id.btn_exit);
        titleIcon = view.findViewById(R.id.ic_title);
        titleHint = view.findViewById(R.id.title_hint);
        backgroundImage = view.findViewById(R.id.background);

        // Must come after the findViewById calls, because it writes to the buttons, title and
        // icon. Focus effect setup comes before the adapter and item listener.
        applyDialogType();

        setupFocusEffect();

        setupAdapter();

        recyclerView.setSpacingWithMargins(40, 40);
        recyclerView.setOnItemListener(this);
        cancelButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    private void applyDialogType() {
        // type must be non-null, since switching on a null enum throws NullPointerException.
        switch (type) {
            case APP_EXIT:
                exitButton.setText(getContext().getString(R.string.common_exit_app));
                cancelButton.setText(getContext().getString(R.string.common_looking_while));
                titleHint.setText(getContext().getString(R.string.common_app_exit_hint));
                titleIcon.setImageResource(R.mipmap.ic_exit_dialog_fire);
                // The decode runs off the UI thread. It is passed the string of this dialog's
                // hashCode as its second argument.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Skips decoding when a bitmap is already held.
                        if (backgroundBitmap == null) {
                            backgroundBitmap = loadBitmap(R.mipmap.bg_dialog_exit);
                        }
                        // Sent even if decoding failed. The handler then sees a null bitmap and
                        // does nothing.
                        handler.sendEmptyMessage(1);
                    }
                }, String.valueOf(hashCode()));
                break;
            case SHOW_EXIT:
                exitButton.setText(getContext().getString(R.string.common_exit_play));
                cancelButton.setText(getContext().getString(R.string.common_cancel));
                titleHint.setText(getContext().getString(R.string.common_play_exit_hint));
                titleIcon.setImageResource(R.mipmap.ic_exit_dialog_heart);
                break;
        }
    }

    private Bitmap loadBitmap(int id) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, so a 1920x1080 image takes
        // about 4.1 MB instead of about 8.3 MB.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        InputStream stream = getContext().getResources().openRawResource(id);
        return BitmapFactory.decodeStream(stream, null, options);
    }

    private void setupAdapter() {
        adapter = new MenuVideoListAdapter(context);
        adapter.setData(cards);
        recyclerView.setAdapter(adapter);
        // Starts the selection on the first card.
        recyclerView.setSelectPosition(0);
    }

    @Override
    public void a(TvRecyclerView parent, View itemView, int position) {
        applyFocusEffect(itemView);
    }

    @Override
    public void c(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public void b(TvRecyclerView parent, View itemView, int position) {
        dismiss();
        listener.onCardClick((CardBean) adapter.getItem(position));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_exit:
                listener.onExitConfirmed(this);
                break;
        }
    }

    public interface PlayExitListener {
        void onCardClick(CardBean bean);

        void onExitConfirmed(PlayExitDialog dialog);
    }

    public void showWithFocus() {
        // Any exception from show is printed, and the focus steps below still run.
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Views exist only after onCreate has run, so every step is skipped if show failed before
        // creating them. When the list lacks focus, it is scrolled and selected back to item 0.
        if (recyclerView != null && !recyclerView.hasFocus()) {
            ((V7LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 1);
            if (recyclerView != null) {
                recyclerView.setSelection(0);
            }
        }
        if (exitButton != null && !exitButton.hasFocus()) {
            // Focusability on both buttons is set 300 ms after show, and only if that button did
            // not already have focus.
            exitButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (exitButton != null) {
                        exitButton.setFocusable(true);
                        exitButton.setFocusableInTouchMode(true);
                    }
                }
            }, 300);
        }
        if (cancelButton != null && !cancelButton.hasFocus()) {
            cancelButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (cancelButton != null) {
                        cancelButton.setFocusable(true);
                        cancelButton.setFocusableInTouchMode(true);
                    }
                }
            }, 300);
        }
    }

    private void setupFocusEffect() {
        // The early return keeps the effect from being built more than once.
        if (focusEffect != null) {
            return;
        }
        // Each config value is cast to a boxed Integer or Float, so a stored value of another type
        // throws ClassCastException.
        b.a builder = new b.a()
                .a()
                .b(((Integer) ConfigManager.get(ConfigKeys.TV_RECYCLER_VIEW_BORDER)).intValue())
                .a(((Integer) ConfigManager.get(ConfigKeys.TV_RECYCLER_VIEW_SHADOW)).intValue())
                .b(1, ((Float) ConfigManager.get(ConfigKeys.TV_RECYCLER_VIEW_BORDER_WIDTH)).floatValue())
                .a(1, ((Float) ConfigManager.get(ConfigKeys.TV_RECYCLER_VIEW_SHADOW_WIDTH)).floatValue());
        // The constructor context must be an Activity, or this cast throws.
        focusEffect = builder.a((Activity) context);
    }

    private void applyFocusEffect(View itemView) {
        float roundRadius = com.owen.tvrecyclerview.focus.a.a().a(0f);
        // If no focus effect was built, a focused item gets no effect.
        if (focusEffect != null) {
            focusEffect.onFocus(itemView, b.d.a(1.230f, 1.230f, roundRadius));
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if (isShowing()) {
            int keyCode = event.getKeyCode();
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK: {
                        if (listener != null) {
                            listener.onExitConfirmed(this);
                            return true;
                        }
                        break;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

}
