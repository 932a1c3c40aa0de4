// Replacement server (see Server): endpoints of assets.
package server;

class Assets {
    static void register(Server s) {
    }
}
