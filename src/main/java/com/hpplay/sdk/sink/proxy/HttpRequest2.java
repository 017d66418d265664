/*
 * Parses one raw buffer as an HTTP or RTSP-style message. The constructor does all the parsing: it
 * splits the bytes at the first blank line into header text and a body byte array, then scans the
 * header lines into parallel name and value vectors and copies a few headers into their own
 * fields. If no known start line or no blank line is found, the whole buffer is kept as data and
 * the request is marked invalid. After construction, appendData can grow the stored body bytes;
 * the other methods only read the stored state.
 */
package com.hpplay.sdk.sink.proxy;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpRequest2 {
    private String requestLine = "";
    private String rawHeader = null;
    private String uri = null;
    private String protocolVersion = "HTTP/1.1";
    private String requestMethod = null;
    private String body = null;
    private long contentLength = 0L;
    private String userAgent = null;
    private String sessionId = null;
    private String contentType = "";
    private int bodyLength = 0;
    private int dataLength = 0;
    private int headerCount = 0;
    private boolean parsed = false;
    private boolean matched = true;
    /**
     * headerNames and headerValues stay index-aligned; getHeader finds a name's position in the
     * first vector and reads the same position in the second, so a repeated header resolves to its
     * first occurrence.
     */
    private Vector<String> headerNames;
    private Vector<String> headerValues;
    private byte[] data;

    /**
     * dataLength is the count of valid bytes in rawData, and the body runs from just past the
     * header terminator up to that count. Example: with dataLength 100 and "\r\n\r\n" at index 60,
     * bodyLength is 100 - 60 - 4 = 36.
     */
    public HttpRequest2(byte[] rawData, int dataLength) {
        this.dataLength = dataLength;
        this.headerNames = new Vector();
        this.headerValues = new Vector();
        // The buffer is decoded with the platform default charset, and indexes found in this
        // string are then used as byte offsets into rawData, so the header part is expected to be
        // single-byte text.
        String text = new String(rawData);
        // 42 = CASE_INSENSITIVE | MULTILINE | DOTALL
        Pattern startPattern = Pattern.compile("(^HTTP)/+.*|(^EVENT)/+.*|(^GET) /.*|(^POST) /.*|(^PUT) /.*|(^SETUP) .*/.*|(^GET_PARAMETER) .*/.*|(^RECORD) .*/.*|(^SET_PARAMETER) .*/.*|(^FLUSH) .*/.*|(^TEARDOWN) .*/.*", 42);
        // find() scans the whole text, and with MULTILINE set, ^ matches at any line start, so a
        // recognized start line anywhere in the buffer is accepted, not only on the first line.
        Matcher startMatcher = startPattern.matcher(text);
        int headerEnd = text.indexOf("\r\n\r\n");
        // Both a recognized start line and a header terminator are required; otherwise the else
        // branch keeps the raw buffer unparsed.
        if (startMatcher.find() && headerEnd >= 0) {
            this.bodyLength = this.dataLength - headerEnd - 4;
            this.data = new byte[this.bodyLength];
            System.arraycopy(rawData, headerEnd + 4, this.data, 0, this.dataLength - headerEnd - 4);
            this.body = new String(this.data);
            // The header copy keeps the trailing "\r\n\r\n" so that every header line, including
            // the last, ends with the CRLF the header pattern needs.
            byte[] headerBytes = new byte[headerEnd + 4];
            System.arraycopy(rawData, 0, headerBytes, 0, headerEnd + 4);
            this.rawHeader = new String(headerBytes);
            this.rawHeader = this.rawHeader.replace("\\r\\n\\r\\n", "\\r\\n");
            int lineCount = this.rawHeader.split("\\r\\n").length;
            if (lineCount > 0) {
                // requestLine is the text before the first CRLF.
                this.requestLine = this.rawHeader.split("\\r\\n")[0];
                this.parsed = true;
            }
            // Flag 8 is MULTILINE. Each match is one "Name: Value" line, and the greedy first
            // group runs to the last ": " on that line, so a value that itself contains ": " is
            // split at that point.
            Pattern headerPattern = Pattern.compile("(.+): (.+)\\r\\n", 8);
            Matcher headerMatcher = headerPattern.matcher(this.rawHeader);

            while (headerMatcher.find()) {
                // Names are compared case-sensitively, so a "content-length" line leaves
                // contentLength at 0 while still being stored in the vectors.
                if (headerMatcher.group(1).contentEquals("Content-Type")) {
                    this.contentType = headerMatcher.group(2).trim();
                }

                if (headerMatcher.group(1).contentEquals("Content-Length")) {
                    // Long.valueOf throws NumberFormatException on a non-numeric value, and the
                    // exception leaves the constructor.
                    this.contentLength = Long.valueOf(headerMatcher.group(2).trim());
                }

                if (headerMatcher.group(1).contentEquals("User-Agent")) {
                    this.userAgent = headerMatcher.group(2).trim();
                }

                if (headerMatcher.group(1).contentEquals("X-Apple-Session-ID")) {
                    this.sessionId = headerMatcher.group(2).trim();
                }

                this.headerNames.add(headerMatcher.group(1));
                this.headerValues.add(headerMatcher.group(2).trim());
            }

            // When the message carried no session header, one is added with a fixed value so that
            // getHeader returns non-null for it; the sessionId field stays null in that case.
            if (this.getHeader("X-Apple-Session-ID") == null) {
                this.headerNames.add("X-Apple-Session-ID");
                this.headerValues.add("00000000-0000-0000-0000-000000000000");
            }

            this.headerCount = headerMatcher.groupCount();
        } else {
            // On a mismatch, data is the caller's own array and bodyLength stays 0, so a later
            // appendData replaces it instead of extending it.
            this.data = rawData;
            this.matched = false;
        }
    }

    public boolean isParsed() {
        return this.parsed;
    }

    public boolean isValid() {
        return this.matched;
    }

    public long getContentLength() {
        return this.contentLength;
    }

    public int getBodyLength() {
        return this.bodyLength;
    }

    /**
     * Builds a new array holding the first bodyLength bytes of data followed by the chunk, then
     * adds chunk.length to bodyLength. Example: 36 body bytes plus a 20-byte chunk gives a 56-byte
     * array and bodyLength 56. body and contentLength are not updated, so getBody still returns
     * only the text parsed in the constructor.
     */
    public void appendData(byte[] chunk) {
        byte[] previous;
        if (this.bodyLength > 0) {
            previous = new byte[this.bodyLength];
            System.arraycopy(this.data, 0, previous, 0, this.bodyLength);
            this.data = null;
            this.data = new byte[chunk.length + this.bodyLength];
            System.arraycopy(previous, 0, this.data, 0, this.bodyLength);
        } else {
            this.data = new byte[chunk.length];
        }

        System.arraycopy(chunk, 0, this.data, this.bodyLength, chunk.length);
        this.bodyLength += chunk.length;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getBody() {
        return this.body;
    }

    public String getRequestLine() {
        return this.requestLine;
    }

    public String getRawHeader() {
        return this.rawHeader;
    }

    public String getProtocolVersion() {
        return this.protocolVersion;
    }

    public String getUri() {
        return this.uri;
    }

    /**
     * Returns 200 whatever was parsed.
     */
    public int getStatusCode() {
        return 200;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public int getDataLength() {
        return this.dataLength;
    }

    public byte[] getData() {
        return this.data;
    }

    /**
     * Matches the name exactly and case-sensitively; returns null when it is absent.
     */
    public String getHeader(String name) {
        int index = this.headerNames.indexOf(name);
        return index == -1 ? null : (String) this.headerValues.elementAt(index);
    }

    @Override
    public String toString() {
        return this.rawHeader;
    }
}
