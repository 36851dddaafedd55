// Stand-in for the PRDownloader file downloader's Error.
package com.downloader;

/**
 * Holds only a code and a message, without the library's separate server and connection error
 * flags.
 */
public class Error {
    /** HTTP status of a server error, or 0 for a connection or file error. */
    public final int responseCode;
    public final String message;

    public Error(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error(" + responseCode + ", " + message + ")";
    }
}
