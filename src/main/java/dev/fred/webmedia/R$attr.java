package dev.fred.webmedia;

/**
 * Generated resource ids for attributes; this app defines none.
 */
public final class R$attr {
}
