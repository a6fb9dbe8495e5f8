// Stand-in for Google Play services' Api handle, which can't be had here: it only marks the API
// that a client is built for.
package com.google.android.gms.common.api;

public final class Api {
}
