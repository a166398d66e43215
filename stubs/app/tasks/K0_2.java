// Stand-in for the Facebook SDK's GraphRequest.Serializer (used by GraphRequestHelper, unreached).
package app.tasks;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class K0_2 implements q1.z_2 {
    /** Where the body goes. */
    public OutputStream c;
    /** Request log. */
    public F1.B_2 d;
    /** True until the first parameter is written. */
    public boolean a;
    /** True to write url-encoded form data, false for multipart parts. */
    public boolean b;

    public K0_2() {
    }

    /** Writes one string parameter. */
    @Override
    public void a(String key, String value) {
        try {
            if (b) {
                write((a ? "" : "&") + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
            } else {
                write("--" + q1.B_2.j_2 + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n" + value + "\r\n");
            }
            a = false;
            if (d != null) {
                d.a(value, "    " + key);
            }
        } catch (IOException e) {
            throw new q1.o_2(e);
        }
    }

    /** Writes one parameter of any kind the request carries; values other than plain ones are written as text. */
    public void i(String key, Object value, q1.B_2 request) throws IOException {
        a(key, String.valueOf(value));
    }

    private void write(String text) throws IOException {
        c.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
