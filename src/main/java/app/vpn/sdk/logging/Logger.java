package app.vpn.sdk.logging;

import android.util.Log;

/**
 * Writes messages under a tag through the shared output, which goes to android.util.Log unless a
 * caller sets another.
 */
public class Logger {

    public interface Output {
        void log(String tag, String message);
    }

    /**
     * Static and shared by every Logger, so replacing it redirects all tags at once.
     */
    public static Output output = Log::d;

    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        output.log(tag, message);
    }

    public void error(Throwable e) {
        // Logs the full stack trace, not only the message.
        output.log(tag, Log.getStackTraceString(e));
    }
}
