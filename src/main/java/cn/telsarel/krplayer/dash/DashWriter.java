/*
 * Writes a static, single-Period DASH MPD that describes MP4 streams addressed by byte range.
 * writeMpd sorts entries by MIME type into audio and video and ignores any other MIME type. It
 * writes an audio AdaptationSet with id 1 and a video one with id 2, each holding one
 * Representation per entry. Each Representation carries its codec and size details plus a BaseURL
 * and a SegmentBase with the index and initialization byte ranges. Null or empty attribute values
 * are left out rather than written.
 */
package cn.telsarel.krplayer.dash;

import android.text.TextUtils;
import android.util.Xml;

import cn.telsarel.krplayer.bean.DashDetailBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class DashWriter {

    public static DashDetailBean writeMpd(File file, List<DashDetailBean> detailList) {
        FileOutputStream output = null;
        DashDetailBean mainRepresentation = null;
        try {
            if (detailList == null || detailList.size() == 0) {
                return null;
            }
            List<DashDetailBean> audios = new ArrayList<>();
            List<DashDetailBean> videos = new ArrayList<>();
            for (int i = 0; i < detailList.size(); i++) {
                if (TextUtils.equals("video/mp4", detailList.get(i).getMime())) {
                    videos.add(detailList.get(i));
                } else if (TextUtils.equals("audio/mp4", detailList.get(i).getMime())) {
                    audios.add(detailList.get(i));
                }
            }
            // The stream is opened only after the empty-list check, and the finally block closes
            // it however the write ends.
            output = new FileOutputStream(file);
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(output, "UTF-8");
            // Declares UTF-8 encoding and standalone="yes" in the XML prolog.
            serializer.startDocument("UTF-8", true);
            startTag(serializer, "MPD");
            writeAttribute(serializer, "minBufferTime", "PT1.500S");
            writeAttribute(serializer, "type", "static");
            // Both durations come from the first entry of the whole list, audio or video, with its
            // getDuration value inserted as is: a value of 215 gives PT215S.
            writeAttribute(serializer, "mediaPresentationDuration", "PT" + detailList.get(0).getDuration() + "S");
            startTag(serializer, "Period");
            writeAttribute(serializer, "duration", "PT" + detailList.get(0).getDuration() + "S");
            // Audio is written before video, and a type with no entries gets no AdaptationSet at
            // all.
            if (audios.size() > 0) {
                writeAdaptationSet(serializer, audios, 1, "audio/mp4");
            }
            if (videos.size() > 0) {
                writeAdaptationSet(serializer, videos, 2, "video/mp4");
            }
            endTag(serializer, "Period");
            endTag(serializer, "MPD");
            serializer.endDocument();
            serializer.flush();
            // Reached only after the document has been flushed; the first video entry becomes the
            // return value, and any of the caught exceptions leaves the return null.
            mainRepresentation = videos.get(0);
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mainRepresentation;
    }

    private static void writeAdaptationSet(XmlSerializer serializer, List<DashDetailBean> detailList, int id, String mime) throws IOException {
        if (detailList == null || detailList.size() == 0) {
            return;
        }
        startTag(serializer, "AdaptationSet");
        writeAttribute(serializer, "id", String.valueOf(id));
        writeAttribute(serializer, "mimeType", mime); // audio/mp4、video/mp4等
        // Representation ids are the set id times 100 plus the entry's index in its set, so the
        // third video entry gets 202 and the first audio entry gets 100.
        for (int i = 0; i < detailList.size(); i++) {
            if (mime.startsWith("audio")) {
                writeAudioRepresentation(serializer, detailList.get(i), id * 100 + i);
            } else {
                writeVideoRepresentation(serializer, detailList.get(i), id * 100 + i);
            }
        }
        endTag(serializer, "AdaptationSet");
    }

    private static void writeAudioRepresentation(XmlSerializer serializer, DashDetailBean detail, int id) throws IOException {
        startTag(serializer, "Representation");
        writeAttribute(serializer, "id", String.valueOf(id));
        writeAttribute(serializer, "codecs", detail.getAudio_codecs());
        // Numeric fields pass through String.valueOf and so are never empty and always written;
        // string fields such as codecs or sar drop out when empty.
        writeAttribute(serializer, "audioSamplingRate", String.valueOf(detail.getAudio_sample_rate()));
        writeAttribute(serializer, "bandwidth", String.valueOf(detail.getBandwidth()));
        writeAttribute(serializer, "sar", detail.getSar());
        writeSegments(serializer, detail);
        endTag(serializer, "Representation");
    }

    private static void writeVideoRepresentation(XmlSerializer serializer, DashDetailBean detail, int id) throws IOException {
        startTag(serializer, "Representation");
        writeAttribute(serializer, "id", String.valueOf(id));
        writeAttribute(serializer, "codecs", detail.getVideo_codecs());
        writeAttribute(serializer, "width", String.valueOf(detail.getWidth()));
        writeAttribute(serializer, "height", String.valueOf(detail.getHeight()));
        writeAttribute(serializer, "bandwidth", String.valueOf(detail.getBandwidth()));
        writeAttribute(serializer, "frameRate", String.valueOf(detail.getFps()));
        writeAttribute(serializer, "sar", detail.getSar());
        writeSegments(serializer, detail);
        endTag(serializer, "Representation");
    }

    private static void writeSegments(XmlSerializer serializer, DashDetailBean detail) throws IOException {
        startTag(serializer, "BaseURL");
        // The attribute must come before the URL text, because an XmlSerializer accepts attributes
        // only directly after startTag.
        writeAttribute(serializer, "yt:contentLength", String.valueOf(detail.getSize()));
        writeText(serializer, detail.getUrl());
        endTag(serializer, "BaseURL");
        // SegmentBase gives the byte range of the segment index, with Initialization nested inside
        // giving the byte range of the init data within the BaseURL file.
        startTag(serializer, "SegmentBase");
        writeAttribute(serializer, "indexRange", detail.getIndex_range());
        startTag(serializer, "Initialization");
        writeAttribute(serializer, "range", detail.getInit_range());
        endTag(serializer, "Initialization");
        endTag(serializer, "SegmentBase");
    }

    private static void writeAttribute(XmlSerializer serializer, String attr, String value) throws IOException {
        // Skipping null or empty values keeps a null attribute value away from the serializer and
        // leaves the element without that attribute.
        if (serializer == null || TextUtils.isEmpty(attr) || TextUtils.isEmpty(value)) {
            return;
        }
        serializer.attribute(null, attr, value);
    }

    private static void startTag(XmlSerializer serializer, String tag) throws IOException {
        // Every element is written with no namespace.
        serializer.startTag(null, tag);
    }

    private static void endTag(XmlSerializer serializer, String tag) throws IOException {
        serializer.endTag(null, tag);
    }

    private static void writeText(XmlSerializer serializer, String text) throws IOException {
        serializer.text(text);
    }

}
