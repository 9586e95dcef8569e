/*
 * Part of the backend stand-in (see Backend): the endpoints of the enterprise jobs.
 */
package backend;

public class EnterpriseApi {

    static void register(final Backend b) {
    }
}
