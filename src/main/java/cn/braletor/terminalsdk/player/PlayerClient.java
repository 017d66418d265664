/*
 * Singleton that keeps the current program, play URL, position and time tick, and logs each
 * playback event through Lg, so nothing is written unless logging is enabled. The setters update
 * state; start, pause, setOnCompletion, setOnInfo and setErrorLogCatch only log, using the last
 * url, program or tick stored.
 */
package cn.braletor.terminalsdk.player;

import cn.braletor.terminalsdk.base.utils.Lg;
import cn.braletor.terminalsdk.bean.PlayerClientBean;

/**
 * 播放日志：记录当前节目、播放地址、进度与播放事件
 */
public class PlayerClient {

	private static final String TAG = "PlayerClient";

	private static final PlayerClient instance = new PlayerClient();

	private PlayerClientBean videoDisc;
	private String url;
	private long position;
	/**
	 * Changed only by setTimeTick; the start, pause, completion and info logs print this last
	 * value.
	 */
	private int timeTick;

	public static PlayerClient getInstance() {
		return instance;
	}

	public void setVideoDisc(PlayerClientBean bean) {
		videoDisc = bean;
		Lg.d(TAG, "video " + bean);
	}

	public void setPlayDataSource(String url, long position) {
		this.url = url;
		this.position = position;
		Lg.d(TAG, "dataSource " + url + " at " + position);
	}

	public void setTimeTick(int tick) {
		timeTick = tick;
	}

	public void seekTo(int target, int position) {
		// Stores the target. The position argument is only printed as the starting point:
		// seekTo(5000, 1000) logs "seek 1000 -> 5000".
		this.position = target;
		Lg.d(TAG, "seek " + position + " -> " + target + " of " + url);
	}

	public void start() {
		Lg.d(TAG, "start " + url + " at " + timeTick);
	}

	public void pause() {
		Lg.d(TAG, "pause " + url + " at " + timeTick);
	}

	public void setOnCompletion(int code) {
		Lg.d(TAG, "completion " + code + " of " + videoDisc + " at " + timeTick);
	}

	public void setOnInfo(int what) {
		Lg.d(TAG, "info " + what + " of " + url + " at " + timeTick);
	}

	public void setErrorLogCatch(String code, String message, int extra) {
		Lg.d(TAG, "error " + code + " " + message + " " + extra + " of " + url);
	}
}
