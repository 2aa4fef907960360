/*
 * Backend stand-in, grab-lesson, salary, cash, bank card, leave and feedback endpoints.
 */
package backend;

class MoneyApi {

    static void register(Backend b) {
    }
}
