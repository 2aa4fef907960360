/*
 * Backend stand-in, live classroom endpoints.
 */
package backend;

class ClassroomApi {

    static void register(Backend b) {
    }
}
