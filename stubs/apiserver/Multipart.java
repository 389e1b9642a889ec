/*
 * Splits a multipart/form-data body at the boundary taken from the Content-Type header. Parts with
 * a filename go to files and fileNames, and the other parts go to fields as UTF-8 text. Any other
 * content type leaves all three maps empty.
 */
package apiserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A small multipart/form-data parser: the text fields and file parts of one request body. */
final class Multipart {
    private static final byte[] HEAD_END = {'\r', '\n', '\r', '\n'};

    final Map<String, String> fields = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();

    Multipart(String contentType, byte[] body) {
        String type = contentType == null ? "" : contentType;
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!type.toLowerCase().startsWith("multipart/form-data") || !boundary.find())
            return;
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
                break;
            int headEnd = indexOf(body, HEAD_END, start);
            int next = indexOf(body, delimiter, start);
            if (headEnd < 0 || next < 0 || headEnd > next)
                break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attribute(head, "name"), fileName = attribute(head, "filename");
            if (name != null && fileName != null) {
                files.put(name, content);
                fileNames.put(name, fileName);
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j])
                    continue outer;
            return i;
        }
        return -1;
    }
}
