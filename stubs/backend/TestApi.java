/*
 * Part of the backend stand-in (see Backend): the endpoints of the test jobs.
 */
package backend;

public class TestApi {

    static void register(final Backend b) {
    }
}
