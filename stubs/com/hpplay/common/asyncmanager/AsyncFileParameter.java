/* Stand-in for the Lelink cast receiver SDK (not served by any registry): a file download: url and target path in, result type out (8 = finished). */
package com.hpplay.common.asyncmanager;

public class AsyncFileParameter {
    public static final int RESULT_FINISHED = 8;
    public static final int RESULT_FAILED = 2;

    public final In in = new In();
    public final Out out = new Out();

    public AsyncFileParameter(String url, String path) {
        in.fileUrl = url;
        in.localPath = path;
    }

    public static class In {
        public String fileUrl;
        public String localPath;
    }

    public static class Out {
        public int resultType;
    }
}
