/*
 * Part of the backend stand-in (see Backend): the endpoints of the booking jobs.
 */
package backend;

public class BookingApi {

    static void register(final Backend b) {
    }
}
