/*
 * Immutable description of the program being played, used in playback logs; toString lists every
 * field.
 */
package cn.braletor.terminalsdk.bean;

/**
 * 播放日志中的节目描述
 */
public class PlayerClientBean {

	private final String videoId;
	private final String videoType;
	private final String videoName;
	private final int definition;
	private final String playUrl;
	private final int playType;

	public PlayerClientBean(String videoId, String videoType, String videoName, int definition, String playUrl, int playType) {
		this.videoId = videoId;
		this.videoType = videoType;
		this.videoName = videoName;
		this.definition = definition;
		this.playUrl = playUrl;
		this.playType = playType;
	}

	@Override
	public String toString() {
		// For example, new PlayerClientBean("v1", "movie", "N", 2, "u", 0) prints
		// PlayerClientBean{videoId=v1, videoType=movie, videoName=N, definition=2, playUrl=u,
		// playType=0}.
		return "PlayerClientBean{videoId=" + videoId + ", videoType=" + videoType + ", videoName=" + videoName
				+ ", definition=" + definition + ", playUrl=" + playUrl + ", playType=" + playType + '}';
	}
}
