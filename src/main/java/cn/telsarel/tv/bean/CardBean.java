/*
 * Holds one content card as Gson fills it from keys such as materiel_id, title and pic_url, plus a
 * layout flag and jump-target fields. toString and toCardBean form a hand-written JSON round trip
 * over only seven of the fields. That round trip writes and reads the album id under the key
 * albumId rather than the album_id Gson uses. A card rebuilt from its string therefore loses
 * play_url, the jump fields and the big-card flag. Equality between cards rests only on a
 * non-empty materiel id.
 */
package cn.telsarel.tv.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CardBean implements Serializable {
    /**
     * Serves as the card's identity in equals and is the one key toCardBean requires to be
     * present.
     */
    @SerializedName("materiel_id")
    protected String materielId;
    @SerializedName("title")
    protected String title;
    @SerializedName("sub_title")
    protected String subTitle;
    @SerializedName("pic_url")
    protected String picUrl;
    @SerializedName("episodes_release_dec")
    protected String episodesReleaseDec;
    @SerializedName("video_id")
    protected String videoID;
    @SerializedName("album_id")
    protected String albumId;
    /**
     * The JSON key play_url lands in videoUrl, which toString does not write, so it does not
     * survive the string round trip.
     */
    @SerializedName("play_url")
    protected String videoUrl;

    /**
     * Has no SerializedName, so Gson matches it by its own field name isBigCard.
     */
    protected boolean isBigCard;

    /**
     * The jump fields are read by Gson but are absent from both toString and toCardBean.
     */
    @SerializedName("jump_type")
    private int jumpType;
    @SerializedName("jump_pic_url")
    private String jumpPicUrl;
    @SerializedName("jump_title")
    private String jumpTitle;
    @SerializedName("jump_head")
    private String jumpHead;

    public CardBean() {
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpPicUrl() {
        return jumpPicUrl;
    }

    public void setJumpPicUrl(String jumpPicUrl) {
        this.jumpPicUrl = jumpPicUrl;
    }

    public String getJumpTitle() {
        return jumpTitle;
    }

    public void setJumpTitle(String jumpTitle) {
        this.jumpTitle = jumpTitle;
    }

    public String getJumpHead() {
        return jumpHead;
    }

    public void setJumpHead(String jumpHead) {
        this.jumpHead = jumpHead;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public boolean isBigCard() {
        return isBigCard;
    }

    public void setBigCard(boolean bigCard) {
        isBigCard = bigCard;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getMaterielId() {
        return materielId;
    }

    public void setMaterielId(String materielId) {
        this.materielId = materielId;
    }

    public String getEpisodesReleaseDec() {
        return episodesReleaseDec;
    }

    public void setEpisodesReleaseDec(String episodesReleaseDec) {
        this.episodesReleaseDec = episodesReleaseDec;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        // Writes seven fields as a JSON object; if put throws, the stack trace is printed and the
        // method returns null instead of a string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("materiel_id", materielId);
            jsonObject.put("title", title);
            jsonObject.put("sub_title", subTitle);
            jsonObject.put("pic_url", picUrl);
            jsonObject.put("episodes_release_dec", episodesReleaseDec);
            jsonObject.put("video_id", videoID);
            // Uses the key albumId, not album_id, which matches what toCardBean reads back but not
            // the key Gson reads.
            jsonObject.put("albumId", albumId);

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for null input, and also when the text is not valid JSON, because the exception
     * then comes before the card is created. Optional fields use optString, which gives an empty
     * string when a key is absent.
     */
    public static CardBean toCardBean(String cardBean) {
        CardBean cardBean1 = null;
        if (cardBean != null) {
            try {
                JSONObject jsonObject = new JSONObject(cardBean);
                cardBean1 = new CardBean();
                // materiel_id is read with getString, so when it is missing the JSONException is
                // caught after the card was already created, and the method returns a CardBean
                // with no fields set rather than null.
                cardBean1.setMaterielId(jsonObject.getString("materiel_id"));
                cardBean1.setTitle(jsonObject.optString("title"));
                cardBean1.setSubTitle(jsonObject.optString("sub_title"));
                cardBean1.setPicUrl(jsonObject.optString("pic_url"));
                cardBean1.setEpisodesReleaseDec(jsonObject.optString("episodes_release_dec"));
                cardBean1.setVideoID(jsonObject.optString("video_id"));
                cardBean1.setAlbumId(jsonObject.optString("albumId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cardBean1;
    }

    @Override
    public boolean equals(Object obj) {
        boolean same = false;
        if (!(obj instanceof CardBean)) {
            return false;
        }
        CardBean card = (CardBean) obj;

        if (!TextUtils.isEmpty(card.getMaterielId()) && TextUtils.equals(card.getMaterielId(), this.getMaterielId())) {
            same = true;
        }
        return same;
    }
}
