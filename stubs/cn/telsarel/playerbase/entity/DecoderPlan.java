/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.entity;

/** One decoder plan: id, decoder class name (loaded by reflection) and a description. */
public class DecoderPlan {

    private final int id;
    private final String classPath;
    private final String desc;

    public DecoderPlan(int id, String classPath, String desc) {
        this.id = id;
        this.classPath = classPath;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public String getClassPath() {
        return classPath;
    }

    public String getDesc() {
        return desc;
    }
}
