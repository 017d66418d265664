/*
 * Holds one favourite record and converts it to and from a JSON string. toHistoryBean parses a
 * string into a new bean, and toString writes the same eight keys back, so the key names in both
 * methods must stay identical for a saved record to read back unchanged.
 */
package cn.telsarel.tv.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class FavBean extends CardBean implements RecordBean{

    private long saveTime;

    public static FavBean toHistoryBean(String json) {
        // A null json string returns null without any parsing.
        FavBean bean = null;
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);

                bean = new FavBean();
                // materiel_id is the only required key: getString throws JSONException when it is
                // absent, and the catch turns that into a null result, as it does for malformed
                // JSON.
                bean.setMaterielId(jsonObject.getString("materiel_id"));
                bean.setTitle(jsonObject.optString("title"));
                bean.setSubTitle(jsonObject.optString("sub_title"));
                bean.setPicUrl(jsonObject.optString("pic_url"));
                bean.setEpisodesReleaseDec(jsonObject.optString("episodes_release_dec"));
                bean.setVideoID(jsonObject.optString("video_id"));
                // optLong gives 0 when saveTime is missing, and the optString calls above give
                // their default for any missing key.
                bean.setSaveTime(jsonObject.optLong("saveTime"));
                bean.setAlbumId(jsonObject.optString("albumId"));

            } catch (JSONException e) {
                e.printStackTrace();
                bean = null;
            }
        }
        return bean;
    }

    @Override
    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    @Override
    public String toString() {
        JSONObject content = new JSONObject();
        try {
            content.put("materiel_id", materielId);
            content.put("title", title);
            content.put("sub_title", subTitle);
            content.put("pic_url", picUrl);
            content.put("episodes_release_dec", episodesReleaseDec);
            content.put("video_id", videoID);
            content.put("saveTime", saveTime);
            content.put("albumId", albumId);
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns null instead of a string if a put fails.
            return null;
        }
        return content.toString();
    }
}
