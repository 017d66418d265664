package cn.braletor.sdk.advert.bean;

/**
 * Reply of the terminal registration and of the monitor reports: a code and the terminal id.
 */
public class AuthentResultBean {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private long tid;

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }
    }
}
