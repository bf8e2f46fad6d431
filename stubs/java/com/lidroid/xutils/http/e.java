// Stand-in for the response stream of the xUtils 2.x fork (obfuscated name kept as the caller
// uses it); no registry serves that fork.
package com.lidroid.xutils.http;

import java.io.IOException;
import java.io.InputStream;

public class e {

    private final InputStream in;
    private final String charset;

    public e(InputStream in, String charset) {
        this.in = in;
        this.charset = charset;
    }

    /** Reads the whole body as text and closes the stream. */
    public String a() throws IOException {
        try {
            return new String(in.readAllBytes(), charset);
        } finally {
            in.close();
        }
    }
}
