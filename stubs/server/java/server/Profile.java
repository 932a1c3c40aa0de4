// Replacement server (see Server): endpoints of the team hierarchy, awards and warnings.
package server;

class Profile {
    static void register(Server s) {
    }
}
