/*
 * Backend stand-in, home tab, 教务 and 我的 tab endpoints (today's lessons, news, teaching figures).
 */
package backend;

class HomeApi {

    static void register(Backend b) {
    }
}
