/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku): gives the loader for a data format; the
 * loader keeps the stream's text as its data source (written for this app from its callers).
 */
package master.flame.danmaku.danmaku.loader.android;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class DanmakuLoaderFactory {
    public static final String TAG_BILI = "bili";

    public static ILoader create(String tag) {
        // Only "bili" gets a loader here; the library also answers "acfun", which gives null in
        // this stub.
        if (!TAG_BILI.equalsIgnoreCase(tag)) {
            return null;
        }
        return new ILoader() {
            private String mData;

            @Override
            public void load(InputStream in) throws IllegalDataException {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    // The stream is kept as one String, while the library's bili source hands the
                    // stream itself on.
                    mData = out.toString("UTF-8");
                } catch (IOException e) {
                    throw new IllegalDataException(e);
                }
            }

            @Override
            public IDataSource<?> getDataSource() {
                return new IDataSource<String>() {
                    @Override
                    public String data() {
                        return mData;
                    }
                };
            }
        };
    }
}
