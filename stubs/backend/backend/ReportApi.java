/*
 * Backend stand-in, after-class report endpoints and file upload.
 */
package backend;

class ReportApi {

    static void register(Backend b) {
    }
}
