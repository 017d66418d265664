/*
 * An exception that carries an error code, a message, a video id and a URL as strings, each filled
 * in through its setter. The class has only the implicit no-argument constructor, so Throwable's
 * own message stays null. getMsgDes and getRetCd return the same values as getPlayErrorMessage and
 * getPlayErrorCode.
 */
package cn.telsarel.tv.player;

public class PlayException extends Exception {
    /**
     * Each of the four fields starts as null and changes only through its setter.
     */
    private String mPlayErrorCode;
    private String mPlayErrorMessage;

    private String mErrorVideoId;
    private String mErrorVideoUrl;


    public String getPlayErrorMessage() {
        return mPlayErrorMessage;
    }

    public void setPlayErrorMessage(String mPlayErrorMessage) {
        this.mPlayErrorMessage = mPlayErrorMessage;
    }

    public String getPlayErrorCode() {
        return mPlayErrorCode;
    }

    public void setPlayErrorCode(String mPlayErrorCode) {
        this.mPlayErrorCode = mPlayErrorCode;
    }

    public String getErrorVideoId() {
        return mErrorVideoId;
    }

    public void setErrorVideoId(String mErrorVideoId) {
        this.mErrorVideoId = mErrorVideoId;
    }

    public String getErrorVideoUrl() {
        return mErrorVideoUrl;
    }

    public void setErrorVideoUrl(String mErrorVideoUrl) {
        this.mErrorVideoUrl = mErrorVideoUrl;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, for example mErrorVideoId='null'.
        return "PlayException{" +
                "mPlayErrorCode='" + mPlayErrorCode + '\'' +
                ", mPlayErrorMessage='" + mPlayErrorMessage + '\'' +
                ", mErrorVideoId='" + mErrorVideoId + '\'' +
                ", mErrorVideoUrl='" + mErrorVideoUrl + '\'' +
                '}';
    }

    public String getMsgDes() {
        return mPlayErrorMessage;
    }

    public String getRetCd() {
        return mPlayErrorCode;
    }

}
