// Stand-in for the Facebook SDK's GraphResponse statics as GraphRequestHelper.kt names them (r1.i; unreached).
// The Java files' r1.i (an ActionBar) points at actionbar.TitleBar instead.
package r1;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public final class i {
    /** One error response per request. */
    public static ArrayList j(List requests, HttpURLConnection connection, q1.o_2 error) {
        ArrayList<Object> responses = new ArrayList<>();
        for (int n = 0; n < requests.size(); n++) {
            responses.add(error);
        }
        return responses;
    }

    /** Responses read from the server's answer: no Graph API server is reached here. */
    public static ArrayList l(InputStream stream, HttpURLConnection connection, q1.D_2 requests) {
        return j(requests, connection, new q1.o_2("No Graph API server is reachable here"));
    }
}
