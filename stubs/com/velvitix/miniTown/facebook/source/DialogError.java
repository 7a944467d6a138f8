package com.velvitix.miniTown.facebook.source;

/** Stand-in for the Facebook client's login dialog error (a sign-in service). */
public class DialogError extends Throwable {
}
