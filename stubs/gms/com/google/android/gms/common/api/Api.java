// Stand-in for Google Play services (see README): the name of a service API a client asks for.
package com.google.android.gms.common.api;

public final class Api {
}
