/*
 * Part of the backend stand-in (see Backend): the endpoints of the reading jobs.
 */
package backend;

public class ReadingApi {

    static void register(final Backend b) {
    }
}
