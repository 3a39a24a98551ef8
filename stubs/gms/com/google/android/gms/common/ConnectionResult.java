// Stand-in for Google Play services (see README): the result handed to a failed connection.
package com.google.android.gms.common;

public class ConnectionResult {
}
