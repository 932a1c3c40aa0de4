// Stand-in for Google Play services' Api (the client library only talks to the Play services app, which isn't
// here): the token that LocationServices.API is.
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
