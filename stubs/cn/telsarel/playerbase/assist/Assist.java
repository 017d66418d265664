/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.assist;

/** What an AssistEventHandler can ask of the player it handles covers' requests for. */
public interface Assist {

    void requestPause();

    void requestResume();

    void requestSeek(int msc);

    void requestRetry(int msc);

    void requestSpeed(float speed);
}
